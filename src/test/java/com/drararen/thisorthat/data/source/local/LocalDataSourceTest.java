/*
 * Runs on Robolectric against the singleton LocalDataSourceImpl and a DatabaseHelper opened on the
 * same application with "de", which the tests read and write directly and expect to share the data
 * source's rows. setUp calls Host.newProcess before taking the singleton; tearDown closes only the
 * helper.
 */
package com.drararen.thisorthat.data.source.local;

import android.content.Context;

import com.drararen.thisorthat.Host;
import com.drararen.thisorthat.data.Question;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LocalDataSourceTest {

    private LocalDataSourceImpl dataSource;
    private DatabaseHelper store;

    @Before
    public void setUp() throws Exception {
        Host.newProcess();
        Context app = RuntimeEnvironment.getApplication();
        dataSource = LocalDataSourceImpl.getInstance(app);
        store = new DatabaseHelper(app, "de");
    }

    @After
    public void tearDown() {
        store.close();
    }

    private Question current() {
        return Host.currentQuestion(dataSource);
    }

    /** Gives the current question new counts from the server; it stays the current one. */
    private Question recount(int thisCount, int thatCount) {
        Question question = current();
        dataSource.refreshQuestions(Collections.singletonList(new Question(question.getQuestionId(),
                question.getThisText(), question.getThatText(), thisCount, thatCount,
                question.getCategory(), question.getTimestamp(), 0, 0)));
        // Later answers rely on this, since they must land on the question whose counts were just
        // set.
        assertEquals(question.getQuestionId(), current().getQuestionId());
        return question;
    }

    @Test
    public void anAnswerIsRightOnTheBiggerSideAndATieAcceptsBoth() {
        // Answering moves on, so each recount sets counts on the new current question: 5–5 accepts
        // side 2 and then side 1, 6–5 rejects side 2, and 5–6 accepts it.
        recount(5, 5);
        assertTrue(dataSource.answerQuestion(2));
        recount(5, 5);
        assertTrue(dataSource.answerQuestion(1));
        recount(6, 5);
        assertFalse(dataSource.answerQuestion(2));
        recount(5, 6);
        assertTrue(dataSource.answerQuestion(2));
    }

    @Test
    public void newCountsFromTheServerKeepThePlayersVote() {
        Question voted = current();
        dataSource.answerQuestion(2);
        // The server row brings counts of 1000 to 1 and zeros in the last two fields, yet the
        // stored vote 2 must survive the upsert.
        store.upsertQuestions(Collections.singletonList(new Question(voted.getQuestionId(),
                voted.getThisText(), voted.getThatText(), 1000, 1, voted.getCategory(),
                "2018-09-01 12:00:00", 0, 0)));
        Question stored = store.getVotedQuestions().get(0);
        assertEquals(2, stored.getVote());
        assertEquals(1000, stored.getThisCount());
        // A voted question must not come back among the unused ones after the upsert.
        assertFalse(containsId(store.getUnusedQuestions(), voted.getQuestionId()));
    }

    @Test
    public void unsyncedVotesAreSelectedBySideUntilMarkedSynced() {
        int thisId = current().getQuestionId();
        dataSource.answerQuestion(1);
        int thatId = current().getQuestionId();
        dataSource.answerQuestion(2);

        // Keyed by side, 1 and 2, each listing the ids answered that way and not yet synced.
        Map<Integer, List<Integer>> votes = dataSource.getSelectionMap();
        assertEquals(Collections.singletonList(thisId), votes.get(1));
        assertEquals(Collections.singletonList(thatId), votes.get(2));

        dataSource.saveSelection(Arrays.asList(thisId));
        votes = dataSource.getSelectionMap();
        // Side 1 keeps its key with an empty list once its only id is synced; a missing key would
        // fail here with a NullPointerException.
        assertTrue(votes.get(1).isEmpty());
        assertEquals(Collections.singletonList(thatId), votes.get(2));
    }

    @Test
    public void withoutASelectedCategoryTheFirstIsSelectedAgain() {
        // An unknown category id gives null; the next read of unused questions must then have
        // fallen back to category 1.
        assertNull(store.selectCategory(99));
        List<Question> questions = store.getUnusedQuestions();
        assertEquals(1, store.getSelectedCategory().getCategoryId());
        assertFalse(questions.isEmpty());
        for (Question question : questions) {
            assertEquals(1, question.getCategory());
        }
    }

    private static boolean containsId(List<Question> questions, int questionId) {
        for (Question question : questions) {
            if (question.getQuestionId() == questionId) {
                return true;
            }
        }
        return false;
    }
}
