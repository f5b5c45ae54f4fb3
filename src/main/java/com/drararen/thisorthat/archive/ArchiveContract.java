package com.drararen.thisorthat.archive;

import com.drararen.thisorthat.base.BasePresenter;
import com.drararen.thisorthat.base.BaseView;
import com.drararen.thisorthat.data.Question;

import java.util.List;

public interface ArchiveContract {

    /**
     * The view side only receives the loaded questions. Presenter adds nothing to BasePresenter.
     */
    interface View2 extends BaseView<Presenter> {
        void showQuestions(List<Question> questions);
    }

    interface Presenter extends BasePresenter {
    }

}
