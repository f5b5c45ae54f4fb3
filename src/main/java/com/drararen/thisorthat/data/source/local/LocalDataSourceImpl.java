/*
 * Implements the local data source as a process-wide singleton that keeps a shuffled in-memory
 * queue of questions backed by the database helper. The head of the queue is the current question.
 * Load calls return it without removing it, answerQuestion removes it and records the vote, and
 * refreshQuestions rebuilds the queue after new rows arrive while keeping that head first. Most
 * public methods are synchronized on the instance so queue changes and database writes do not
 * interleave; the two game-progress methods are not.
 */
package com.drararen.thisorthat.data.source.local;

import android.content.Context;

import com.drararen.thisorthat.R;
import com.drararen.thisorthat.data.Category;
import com.drararen.thisorthat.data.GameProgress;
import com.drararen.thisorthat.data.Question;
import com.drararen.thisorthat.util.AppPreferences;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class LocalDataSourceImpl implements LocalDataSource {
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile LocalDataSourceImpl instance = null;

    private Context context;
    private DatabaseHelper store;
    private GameProgress gameProgress;

    private List<Question> cachedQuestions;
    private Category currentCategory;

    // singleton class
    public static LocalDataSourceImpl getInstance(Context context) {
        if (instance == null) {
            synchronized (LocalDataSourceImpl.class) {
                if (instance == null) {
                    // Holding the application context keeps the singleton from pinning whichever
                    // Activity called first; later calls ignore their context argument.
                    instance = new LocalDataSourceImpl(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private LocalDataSourceImpl(Context context) {
        this.context = context;
        this.store = new DatabaseHelper(context, context.getString(R.string.language_code));
        // local variables
        this.gameProgress = AppPreferences.getGameProgress(context);
        // Fills the queue with shuffled unused questions at start-up, so the first load needs no
        // database call.
        this.cachedQuestions = fetchQuestions();
        this.currentCategory = store.getSelectedCategory();
    }

    @Override
    public synchronized void loadQuestion(SingleQuestionCallback callback) {
        // Returns the head without removing it, so repeated calls give the same question until
        // answerQuestion takes it off.
        if(cachedQuestions != null && !cachedQuestions.isEmpty()) {
            callback.onLoaded(cachedQuestions.get(0));
        } else {
            // no stored question in memory, try to load and return!
            cachedQuestions = fetchQuestions();
            if(cachedQuestions == null || cachedQuestions.isEmpty()) {
                callback.onEmpty();
            } else {
                callback.onLoaded(cachedQuestions.get(0));
            }
        }
    }

    @Override
    public synchronized void loadNextQuestion(SingleQuestionCallback callback) {
        // When the queue is empty, this refills from the store's used questions rather than its
        // unused ones, unlike loadQuestion.
        if(cachedQuestions != null && !cachedQuestions.isEmpty()) {
            callback.onLoaded(cachedQuestions.get(0));
        } else {
            // no stored question in memory, try to load and return!
            cachedQuestions = fetchPendingQuestions();
            if(cachedQuestions == null || cachedQuestions.isEmpty()) {
                callback.onEmpty();
            } else {
                callback.onLoaded(cachedQuestions.get(0));
            }
        }
    }

    @Override
    public synchronized void loadQuestions(QuestionsCallback callback) {
        // Reads straight from the database on every call; the in-memory queue is neither used nor
        // changed.
        List<Question> list = store.getVotedQuestions();
        if(list == null || list.isEmpty()) {
            callback.onEmpty();
        } else {
            callback.onLoaded(list);
        }
    }

    @Override
    public synchronized boolean answerQuestion(int position) {
        // Stays false when the queue is empty, and in that case nothing is written to the store.
        boolean isAnswerCorrect = false;

        if(cachedQuestions != null && !cachedQuestions.isEmpty()) {
            // Removing the head moves the queue on, so the next load returns another question, or
            // refills if this was the last one.
            Question question = cachedQuestions.remove(0);
            // check answer
            isAnswerCorrect = isCorrectAnswer(position, question);
            // save user answer to database
            store.voteOnCurrentQuestion(question.getQuestionId(), position);
        }

        return isAnswerCorrect;
    }

    public synchronized void saveCategories(List<Category> list) {
        store.upsertCategories(list);
    }

    public synchronized void refreshQuestions(List<Question> list) {
        // Writes the new rows before re-fetching so the rebuilt queue includes them.
        store.upsertQuestions(list);

        // store modified list of questions with current question at the top
        Question currentQuestion = null;
        if(cachedQuestions != null && !cachedQuestions.isEmpty()) {
            // Sets the current head aside so it survives the reshuffle that follows.
            currentQuestion = cachedQuestions.remove(0);
        }

        // replace cached list with new modified list
        cachedQuestions = fetchQuestions();
        // If the re-fetch returns null, the old head is not put back. If the new list holds the
        // same id, that fresh copy takes the saved one's place; otherwise the saved copy goes back
        // as it was. Example: head id 7 found at index 3 is removed there and inserted at index 0.
        if(currentQuestion != null && cachedQuestions != null) {
            // remove currentQuestion from the list and place it first
            for(int i = 0; i < cachedQuestions.size(); i++) {
                if(cachedQuestions.get(i).getQuestionId() == currentQuestion.getQuestionId()) {
                    currentQuestion = cachedQuestions.remove(i);
                    break;
                }
            }

            cachedQuestions.add(0, currentQuestion);
        }
    }

    public synchronized String getLastTimestamp() {
        return store.getLatestTimestamp();
    }

    @Override
    public synchronized Map<Integer, List<Integer>> getSelectionMap() {
        return store.getUnsyncedVotes();
    }

    @Override
    public synchronized void saveSelection(List<Integer> updatedQuestions) {
        store.markVotesSynced(updatedQuestions);
    }

    @Override
    public GameProgress getGameProgress() {
        // Reloads from preferences only when the field is null; otherwise it returns the same
        // instance each time, so callers that change it share that state.
        if(this.gameProgress == null) {
            this.gameProgress = AppPreferences.getGameProgress(context);
        }
        return this.gameProgress;
    }

    @Override
    public void saveGameProgress(GameProgress gameProgress) {
        // Writes the given object to preferences; the field keeps whatever instance it already
        // holds.
        AppPreferences.saveGameProgress(context, gameProgress);
    }

    private boolean isCorrectAnswer(int answer, Question question) {
        int countDiff = question.getThisCount() - question.getThatCount();
        // Answer 1 is correct when this has at least as many votes as that, and answer 2 when that
        // has at least as many; a tie accepts either. Example: 5 votes to 3 gives countDiff 2, so
        // only answer 1 is correct. Any position other than 1 or 2 is never correct.
        return (countDiff <= 0 && answer == 2) || (countDiff >= 0 && answer == 1);
    }

    private List<Question> fetchQuestions() {
        List<Question> questions = store.getUnusedQuestions();
        shuffleQuestions(questions);
        return questions;
    }

    private List<Question> fetchPendingQuestions() {
        List<Question> questions = store.getUsedQuestions();
        shuffleQuestions(questions);
        return questions;
    }

    /**
     * Collections.shuffle reorders the list in place, so the store has to return a mutable list;
     * null or empty lists are left alone.
     */
    private void shuffleQuestions(List<Question> questions) {
        if(questions != null && !questions.isEmpty()) {
            Collections.shuffle(questions);
        }
    }
}
