/*
 * Contract for the on-device game store. It serves the current or next question, records answers,
 * lists questions, exposes vote data still waiting to be synced, and keeps game progress. Question
 * loads report back through callbacks that get either onLoaded or onEmpty.
 */
package com.drararen.thisorthat.data.source.local;

import com.drararen.thisorthat.data.GameProgress;
import com.drararen.thisorthat.data.Question;

import java.util.List;
import java.util.Map;

public interface LocalDataSource {
    void loadQuestion(SingleQuestionCallback callback);
    void loadNextQuestion(SingleQuestionCallback callback);
    boolean answerQuestion(int position);
    void loadQuestions(QuestionsCallback callback);
    Map<Integer, List<Integer>> getSelectionMap();
    void saveSelection(List<Integer> updatedQuestions);
    GameProgress getGameProgress();
    void saveGameProgress(GameProgress gameProgress);

    interface SingleQuestionCallback {
        void onLoaded(Question question);
        void onEmpty();
    }

    interface QuestionsCallback {
        void onLoaded(List<Question> questions);
        void onEmpty();
    }
}
