package com.drararen.thisorthat.archive;

import com.drararen.thisorthat.common.Lifecycle;
import com.drararen.thisorthat.common.ValueSink;
import com.drararen.thisorthat.data.Question;

import java.util.List;

public interface ArchiveContract {

    /**
     * The view side only receives the loaded questions. Presenter adds nothing to Lifecycle.
     */
    interface View extends ValueSink<Presenter> {
        void showQuestions(List<Question> questions);
    }

    interface Presenter extends Lifecycle {
    }

}
