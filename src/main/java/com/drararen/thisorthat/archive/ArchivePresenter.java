/*
 * Loads all questions from LocalDataSource and passes them to the archive view. The constructor
 * registers itself with the view, so the view can call initialize on resume, and each call starts
 * a new load.
 */
package com.drararen.thisorthat.archive;

import com.drararen.thisorthat.data.Question;
import com.drararen.thisorthat.data.source.local.LocalDataSource;

import java.util.List;

public class ArchivePresenter implements ArchiveContract.Presenter {

    private final ArchiveContract.View view;
    private final LocalDataSource localDataSource;

    public ArchivePresenter(ArchiveContract.View view, LocalDataSource localDataSource) {
        this.view = view;
        this.localDataSource = localDataSource;

        view.accept(this);
    }

    @Override public void initialize() {
        localDataSource.loadQuestions(new LocalDataSource.QuestionsCallback() {
            @Override public void onLoaded(List<Question> questions) {
                // Only onLoaded updates the view. onEmpty leaves in place whatever list the view
                // already shows, which at first is empty.
                view.showQuestions(questions);
            }

            @Override public void onEmpty() {
                // Do nothing
            }
        });
    }

    /**
     * Nothing is held that needs releasing.
     */
    @Override public void dispose() {
        // Do nothing
    }

}
