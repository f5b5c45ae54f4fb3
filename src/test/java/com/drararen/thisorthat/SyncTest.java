/*
 * Runs the app's sync against a local QuestionServer on the port from the remote config defaults.
 * Each test clears the process singletons, takes the data source and reads the German question
 * store directly through its own DatabaseHelper, which is closed with the server after the test.
 * The tests check that a sync stores new questions and uploads votes once, that fetching waits 24
 * hours, and that only the first update asks for all questions.
 */
package com.drararen.thisorthat;

import android.content.Context;

import com.drararen.thisorthat.data.Question;
import com.drararen.thisorthat.data.source.local.DatabaseHelper;
import com.drararen.thisorthat.data.source.local.LocalDataSourceImpl;
import com.drararen.thisorthat.util.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import questionserver.QuestionServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    private Context app;
    private LocalDataSourceImpl dataSource;
    private QuestionServer server;
    private DatabaseHelper store;

    @Before
    public void setUp() throws Exception {
        Host.newProcess();
        app = RuntimeEnvironment.getApplication();
        dataSource = LocalDataSourceImpl.getInstance(app);
        server = Host.startQuestionServer();
        store = new DatabaseHelper(app, "de");
    }

    @After
    public void tearDown() {
        store.close();
        server.stop();
    }

    private int voteOnCurrentQuestion(int side) {
        int id = Host.currentQuestion(dataSource).getQuestionId();
        dataSource.answerQuestion(side);
        return id;
    }

    @Test
    public void aSyncStoresNewQuestionsAndUploadsVotesOncePerDay() throws Exception {
        int votedId = voteOnCurrentQuestion(1);
        // The server count that the side-1 vote must raise by exactly one once it is uploaded.
        int countBefore = server.count("de", votedId, true);

        Host.sync();
        assertTrue(hasQuestion(18));
        // Uploaded votes are cleared from the side-1 selection.
        assertTrue(dataSource.getSelectionMap().get(1).isEmpty());
        assertEquals(countBefore + 1, server.count("de", votedId, true));
        assertFalse(AppPreferences.isFirstQuestionUpdate(app));
        long updateTime = AppPreferences.getQuestionUpdateTime(app);

        // A second sync on the same day keeps both the update time and the server count, so votes
        // go up only once.
        Host.sync();
        assertEquals(updateTime, AppPreferences.getQuestionUpdateTime(app));
        assertEquals(countBefore + 1, server.count("de", votedId, true));
    }

    @Test
    public void theQuestionsAreFetchedAgainOnlyAfter24Hours() throws Exception {
        long now = System.currentTimeMillis();
        // 23 hours is 82,800,000 ms, under a day, so question 18 is not fetched; 25 hours is over
        // a day and it is. The L keeps the product in long arithmetic.
        AppPreferences.setQuestionUpdateTime(app, now - 23 * 60 * 60 * 1000L);
        Host.sync();
        assertFalse(hasQuestion(18));

        AppPreferences.setQuestionUpdateTime(app, now - 25 * 60 * 60 * 1000L);
        Host.sync();
        assertTrue(hasQuestion(18));
    }

    @Test
    public void onlyTheFirstUpdateAsksForEverything() throws Exception {
        // A local question newer than all on the server: later updates ask from its timestamp.
        dataSource.refreshQuestions(Collections.singletonList(
                new Question(99, "Links", "Rechts", 1, 1, 1, "2019-01-01 00:00:00", 0, 0)));
        AppPreferences.setFirstQuestionUpdate(app, false);
        Host.sync();
        assertFalse(hasQuestion(18));

        AppPreferences.setFirstQuestionUpdate(app, true);
        // The update time is reset as well, since the 24-hour gate would otherwise stop this sync.
        AppPreferences.setQuestionUpdateTime(app, 0);
        Host.sync();
        assertTrue(hasQuestion(18));
        assertFalse(AppPreferences.isFirstQuestionUpdate(app));
    }

    private boolean hasQuestion(int questionId) {
        // Reads through the separate store, so it sees what the sync wrote to the database.
        for (Question question : store.getUnusedQuestions()) {
            if (question.getQuestionId() == questionId) {
                return true;
            }
        }
        return false;
    }
}
