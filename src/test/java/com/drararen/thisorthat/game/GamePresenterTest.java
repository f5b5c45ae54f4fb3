/*
 * Plays one ten-question block through GamePresenter with the real local data source and a view
 * that only records what it is asked to show, then checks the order of those calls.
 */
package com.drararen.thisorthat.game;

import com.drararen.thisorthat.Host;
import com.drararen.thisorthat.data.source.local.LocalDataSourceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GamePresenterTest {

    /** Records what the presenter asks of its screen. */
    private static class RecordingView implements GameContract.View {
        /**
         * Each entry names one view call, with the question number for showQuestion, so the test
         * compares a single ordered list.
         */
        final List<String> calls = new ArrayList<>();

        @Override public boolean isReady() {
            return true;
        }

        @Override public void accept(GameContract.Presenter value) {
        }

        @Override public void showQuestion(String thisText, String thisPercent, String thatText,
                                           String thatPercent, int questionNumber) {
            calls.add("question " + questionNumber);
        }

        @Override public void showAdThenArchive() {
            calls.add("ad then archive");
        }

        @Override public void showInterstitialAd() {
            calls.add("interstitial");
        }
    }

    @Test
    public void theBlockAsksForAnAdAtFiveAndForTheArchiveAtTenThenStartsAgain() throws Exception {
        Host.newProcess();
        RecordingView view = new RecordingView();
        GamePresenter presenter = new GamePresenter(
                LocalDataSourceImpl.getInstance(RuntimeEnvironment.getApplication()), view);
        presenter.initialize();
        for (int question = 1; question <= 10; question++) {
            presenter.saveVote(1);
            presenter.advance();
        }
        // Starting again after the block must show question 1, not an eleventh question.
        presenter.initialize();

        // Expected sequence: questions 1 to 10 in turn, with the interstitial recorded just before
        // question 5, then the ad-then-archive call after the tenth step, then question 1 again
        // from the second initialize.
        List<String> expected = new ArrayList<>();
        for (int question = 1; question <= 10; question++) {
            if (question == 5) {
                expected.add("interstitial");
            }
            expected.add("question " + question);
        }
        expected.add("ad then archive");
        expected.add("question 1");
        assertEquals(expected, view.calls);
    }
}
