/*
 * Checks how vote counts become side percentages and how question numbers wrap within a block.
 */
package com.drararen.thisorthat.data;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class RulesTest {

    @Test
    public void percentagesTruncateThisAndGiveThatTheRest() {
        Question question = new Question(1, "a", "b", 3, 4, 1, "2018-06-01 10:00:00", 0, 0);
        // 3 of 7 is 42.86 percent, cut to 42; the other side gets the rest, 58, not 4 of 7 rounded
        // to 57.
        assertEquals(42, question.getThisPercent());
        assertEquals(58, question.getThatPercent());
    }

    @Test
    public void progressWrapsBackToOneAfterTheLastQuestionOfABlock() {
        GameProgress progress = new GameProgress(new AccountBalance(), GameProgress.MAX_QUESTION_NUMBER - 1);
        assertEquals(GameProgress.MAX_QUESTION_NUMBER, progress.nextQuestionNumber());
        assertEquals(1, progress.nextQuestionNumber());
    }
}
