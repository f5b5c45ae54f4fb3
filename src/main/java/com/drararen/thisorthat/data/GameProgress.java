/*
 * Pairs the player's balance with a question counter that counts up from 1 to MAX_QUESTION_NUMBER
 * and then starts again at 1.
 */
package com.drararen.thisorthat.data;

public class GameProgress {
    public static int MAX_QUESTION_NUMBER = 10; // helps to reset after a cycle

    private AccountBalance balance;
    private int questionNumber;

    public GameProgress(AccountBalance balance, int questionNumber) {
        this.balance = balance;
        this.questionNumber = questionNumber;
    }

    public AccountBalance getBalance() {
        return balance;
    }

    public int getQuestionNumber() {
        return questionNumber;
    }

    /**
     * Advances the counter and returns it, wrapping past the maximum: with the maximum at 10, 10
     * becomes 11 and is then reset to 1.
     */
    public int nextQuestionNumber() {
        questionNumber += 1;
        if (questionNumber > MAX_QUESTION_NUMBER) {
            questionNumber = 1;
        }
        return questionNumber;
    }
}
