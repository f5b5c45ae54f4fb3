/*
 * Defines the game screen's two halves. The view receives its presenter through ValueSink.accept
 * and renders questions and ads, while the presenter, a Lifecycle, records votes and steps through
 * questions.
 */
package com.drararen.thisorthat.game;

import com.drararen.thisorthat.common.Lifecycle;
import com.drararen.thisorthat.common.ValueSink;

public interface GameContract {

    interface View extends ValueSink<Presenter> {

        void showQuestion(String thisText, String thisPercent,
                          String thatText, String thatPercent,
                          int questionNumber);
        void showAdThenArchive();
        void showInterstitialAd();
    }

    interface Presenter extends Lifecycle {
        void saveVote(int vote);
        void advance();
        int getQuestionId();
    }
}
