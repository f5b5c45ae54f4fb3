/*
 * Robolectric tests of GameActivity driven by touch events on the game background. Setup clears
 * the process singletons, builds the activity to the resumed state and idles the main looper so
 * the first question shows. A tap a quarter of the way down votes 1 and one three quarters down
 * votes 2; the tests then check stored votes, saved progress, the archive after ten questions, the
 * landscape layout and sharing.
 */
package com.drararen.thisorthat;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.drararen.thisorthat.archive.ArchiveActivity;
import com.drararen.thisorthat.components.GameBackgroundView;
import com.drararen.thisorthat.data.Question;
import com.drararen.thisorthat.data.source.local.LocalDataSource;
import com.drararen.thisorthat.data.source.local.LocalDataSourceImpl;
import com.drararen.thisorthat.game.GameActivity;
import com.drararen.thisorthat.util.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {

    /**
     * Kept so a test can move the same activity on through later lifecycle steps such as pause.
     */
    private ActivityController<GameActivity> controller;
    private GameActivity activity;
    private TextView top;
    private TextView bottom;
    private GameBackgroundView background;

    @Before
    public void setUp() throws Exception {
        Host.newProcess();
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        Host.idle(2000);
        top = activity.findViewById(R.id.text_top_keyword);
        bottom = activity.findViewById(R.id.text_bottom_keyword);
        background = activity.findViewById(R.id.view_game_background);
    }

    private void tapThis() {
        // A quarter of the height from the top; the tests read vote 1 after this tap and vote 2
        // after tapThat's three quarters.
        Host.tap(background, background.getWidth() / 2f, background.getHeight() / 4f);
    }

    private void tapThat() {
        Host.tap(background, background.getWidth() / 2f, background.getHeight() * 3 / 4f);
    }

    @Test
    public void aVoteIsStoredAndTheNextTapShowsTheNextQuestion() {
        String thisText = top.getText().toString();
        // The first tap on a question casts the vote and stores it together with that question's
        // text.
        tapThat();
        assertEquals(2, background.getVote());
        List<Question> voted = votedQuestions();
        assertEquals(1, voted.size());
        assertEquals(thisText, voted.get(0).getThisText());
        assertEquals(2, voted.get(0).getVote());

        // A second tap on an answered question moves on: the vote is back to 0 and the top text
        // changes.
        tapThat();
        Host.idle(2000);
        assertEquals(0, background.getVote());
        assertNotEquals(thisText, top.getText().toString());
    }

    @Test
    public void progressIsSavedWhenTheScreenPausesAndReadBack() throws Exception {
        // One vote and one advance leave the game standing on question 2.
        tapThis();
        tapThis();
        controller.pause();
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(2, AppPreferences.getGameProgress(app).getQuestionNumber());
        // With the singleton cleared, the new data source has to read the progress from storage,
        // not from memory.
        Host.newProcess();
        assertEquals(2, LocalDataSourceImpl.getInstance(app).getGameProgress().getQuestionNumber());
    }

    @Test
    public void theEndOfABlockOpensTheArchive() {
        // Nine vote-and-advance rounds start nothing; the tenth opens the archive, so a block is
        // ten questions.
        for (int question = 1; question < 10; question++) {
            tapThis();
            tapThis();
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        tapThis();
        tapThis();
        assertEquals(ArchiveActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(10, votedQuestions().size());
    }

    @Test(timeout = 60000)
    public void theGameLaysOutAndVotesInLandscape() {
        // The qualifier applies only to activities built after it, hence the new activity and the
        // fresh lookup of the background.
        RuntimeEnvironment.setQualifiers("+land");
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        Host.idle(2000);
        background = activity.findViewById(R.id.view_game_background);
        assertTrue(background.getWidth() > background.getHeight());
        tapThis();
        assertEquals(1, background.getVote());
    }

    @Test
    public void shareMakesAChooserWithTheQuestionAndTheRemoteConfigText() {
        // Built from the keywords now shown, so the expectation follows whichever question is
        // current.
        String question = top.getText() + " or " + bottom.getText() + "?";
        Host.click(activity.findViewById(R.id.button_share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(question + " What would you choose?\nhttps://play.google.com/store/apps/details?id=com.drararen.thisorthat",
                share.getStringExtra(Intent.EXTRA_TEXT));
        // Entries under both tags show the share was also logged by the analytics SDKs.
        assertFalse(ShadowLog.getLogsForTag("Answers").isEmpty());
        assertFalse(ShadowLog.getLogsForTag("GoogleAnalytics").isEmpty());
    }

    /**
     * Returns right after loadQuestions, so it counts on the callback running before that call
     * returns; onEmpty leaves the list empty.
     */
    private static List<Question> votedQuestions() {
        final List<Question> result = new ArrayList<>();
        LocalDataSourceImpl.getInstance(RuntimeEnvironment.getApplication()).loadQuestions(
                new LocalDataSource.QuestionsCallback() {
                    @Override public void onLoaded(List<Question> questions) {
                        result.addAll(questions);
                    }

                    @Override public void onEmpty() {
                    }
                });
        return result;
    }
}
