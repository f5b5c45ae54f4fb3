/*
 * Tests of LaunchActivity after the process singletons are cleared. The first checks that app
 * start set up logging, the SDKs and one sync request, and that the progress bar gives way to the
 * start button after a real wait. The second taps that button and expects GameActivity to start.
 */
package com.drararen.thisorthat;

import android.accounts.Account;
import android.content.Context;
import android.view.View;

import com.drararen.thisorthat.game.GameActivity;
import com.drararen.thisorthat.launch.LaunchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLog;

import timber.log.Timber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

    @Before
    public void setUp() throws Exception {
        Host.newProcess();
    }

    @Test
    public void theAppStartsAndTheLaunchScreenShowsTheStartButtonAfterTheTimeout() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        View startButton = activity.findViewById(R.id.button_start_game);
        View progress = activity.findViewById(R.id.progress_bar);

        // GlobalApplication started the logging tree, crash reporting and the SDKs.
        assertEquals(1, Timber.treeCount());
        // Log output under each SDK's tag shows that SDK was started.
        assertFalse(ShadowLog.getLogsForTag("AppLovin").isEmpty());
        assertFalse(ShadowLog.getLogsForTag("Facebook").isEmpty());
        // App-open report and the question sync request.
        assertFalse(ShadowLog.getLogsForTag("MoPub").isEmpty());
        // The sync account is named after the app; exactly one sync request is recorded for it
        // under the content authority.
        Account account = new Account(app.getString(R.string.app_name), app.getString(R.string.sync_account_type));
        assertEquals(1, ShadowContentResolver.getStatus(account, app.getString(R.string.content_authority)).syncRequests);

        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.GONE, startButton.getVisibility());
        // A real sleep passes the launch timeout; the idle after it runs the main-thread work that
        // became due.
        Thread.sleep(2500);
        Host.idle(100);
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(View.VISIBLE, startButton.getVisibility());
    }

    @Test
    public void theStartButtonOpensTheGame() throws Exception {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Thread.sleep(2500);
        Host.idle(100);
        View startButton = activity.findViewById(R.id.button_start_game);
        assertEquals(View.VISIBLE, startButton.getVisibility());

        // Host.click idles afterwards, so the started activity is recorded before it is read.
        Host.click(startButton);
        assertEquals(GameActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
