package com.drararen.thisorthat;

import android.accounts.Account;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.drararen.thisorthat.data.Question;
import com.drararen.thisorthat.data.source.local.LocalDataSource;
import com.drararen.thisorthat.data.source.local.LocalDataSourceImpl;
import com.drararen.thisorthat.sync.SyncService;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.RemoteConfigServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import questionserver.QuestionServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * What Android and its sync manager do for the app, which the tests do in their place.
 */
public final class Host {

    /** Each test is a new process: the app's process-wide singletons start empty. */
    public static void newProcess() throws Exception {
        clear(LocalDataSourceImpl.class, "instance");
        clear(SyncService.class, "syncAdapter");
        RemoteConfigServer.clear();
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    static QuestionServer startQuestionServer() throws Exception {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        config.setDefaults(R.xml.remote_config_defaults);
        int port = Uri.parse(config.getString("server_base_url")).getPort();
        return QuestionServer.start(port, new File(QuestionServer.DATA_FILE));
    }

    /** The sync manager's part: binds SyncService and starts a sync through the adapter's binder. */
    static void sync() throws Exception {
        SyncService service = Robolectric.setupService(SyncService.class);
        ISyncAdapter adapter = ISyncAdapter.Stub.asInterface(service.onBind(new Intent()));
        final CountDownLatch finished = new CountDownLatch(1);
        // The adapter takes calls from the system alone.
        ShadowBinder.setCallingUid(Process.SYSTEM_UID);
        adapter.startSync(new ISyncContext.Stub() {
            @Override public void sendHeartbeat() {
            }

            @Override public void onFinished(SyncResult result) {
                finished.countDown();
            }
        }, RuntimeEnvironment.getApplication().getString(R.string.content_authority),
                new Account("sync", RuntimeEnvironment.getApplication().getString(R.string.sync_account_type)),
                new Bundle());
        for (int wait = 0; !finished.await(100, TimeUnit.MILLISECONDS); wait++) {
            if (wait == 300) {
                throw new AssertionError("the sync did not finish");
            }
            shadowOf(getMainLooper()).idle();
        }
    }

    /** The question the game shows now. */
    public static Question currentQuestion(LocalDataSource dataSource) {
        final Question[] current = new Question[1];
        dataSource.loadQuestion(new LocalDataSource.SingleQuestionCallback() {
            @Override public void onLoaded(Question question) {
                current[0] = question;
            }

            @Override public void onEmpty() {
            }
        });
        return current[0];
    }

    /** A finger down and up at one point of the view. */
    static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(1000);
    }

    /** A click, then the main thread runs what it posted (ButterKnife re-enables clicks there). */
    static void click(View view) {
        view.performClick();
        idle(100);
    }

    static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
