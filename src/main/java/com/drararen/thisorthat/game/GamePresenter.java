package com.drararen.thisorthat.game;

import com.drararen.thisorthat.data.GameProgress;
import com.drararen.thisorthat.data.Question;
import com.drararen.thisorthat.data.source.local.LocalDataSource;

import timber.log.Timber;

/**
 * Moves a block of questions forward, saves votes and asks the view for ads at halfway and at the
 * end.
 */
class GamePresenter implements GameContract.Presenter {
    private final LocalDataSource repository;
    private final GameContract.View view;
    private GameProgress progress;
    private int questionId;

    GamePresenter(LocalDataSource repository, GameContract.View view) {
        this.repository = repository;
        this.view = view;
        view.accept(this);
    }

    @Override
    public void initialize() {
        // Progress is read from the repository only once; later initialize calls keep the
        // in-memory progress.
        if (progress == null) {
            progress = repository.getGameProgress();
        }
        loadNextQuestion();
    }

    @Override
    public void dispose() {
        // Hands the current progress back to the repository.
        repository.saveGameProgress(progress);
    }

    @Override
    public void saveVote(int vote) {
        repository.answerQuestion(vote);
    }

    @Override
    public void advance() {
        // At or past the maximum, nothing happens unless the view is ready. No question is loaded
        // here; the next one is shown on a later initialize.
        if (progress.getQuestionNumber() >= GameProgress.MAX_QUESTION_NUMBER) {
            if (view.isReady()) {
                // at the end of a block, open the archive after ads are shown.
                view.showAdThenArchive();
                progress.nextQuestionNumber();
            }
        } else {
            // in the middle of a block, continue to load the next questions
            // and update the progress
            progress.nextQuestionNumber();

            // Fires only on exact equality after the increment. With a maximum of 10, that is
            // question 5.
            if (progress.getQuestionNumber() == GameProgress.MAX_QUESTION_NUMBER / 2) {
                view.showInterstitialAd();
            }
            loadNextQuestion();
        }
    }

    @Override
    public int getQuestionId() {
        return questionId;
    }

    private void loadNextQuestion() {
        repository.loadQuestion(new LocalDataSource.SingleQuestionCallback() {
            @Override
            public void onLoaded(Question question) {
                handleQuestion(question);
            }

            @Override
            public void onEmpty() {
                // Fall back to the next available question
                repository.loadNextQuestion(new LocalDataSource.SingleQuestionCallback() {
                    @Override
                    public void onLoaded(Question question) {
                        handleQuestion(question);
                    }

                    @Override
                    public void onEmpty() {
                        Timber.e("Failed to load a question!");
                    }
                });
            }
        });
    }

    private void handleQuestion(Question question) {
        // This handler can happen later, so check if the view is ready
        if (view.isReady()) {
            questionId = question.getQuestionId();
            view.showQuestion(question.getThisText(),
                    Integer.toString(question.getThisPercent()),
                    question.getThatText(),
                    Integer.toString(question.getThatPercent()),
                    progress.getQuestionNumber());
        }
    }
}
