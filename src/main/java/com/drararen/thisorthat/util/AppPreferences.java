/*
 * Static helpers that read and write game and sync state in the app's default SharedPreferences,
 * with keys taken from string resources. Game progress is stored as two ints, the balance total
 * and the question number, and each read builds fresh objects from them. Writes use apply, which
 * updates memory at once and saves to disk in the background.
 */
package com.drararen.thisorthat.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.drararen.thisorthat.R;
import com.drararen.thisorthat.data.AccountBalance;
import com.drararen.thisorthat.data.GameProgress;
import timber.log.Timber;

public class AppPreferences {

    /**
     * Return last time of question table update done from server
     */
    public static long getQuestionUpdateTime(Context context) {
        String prefsKey = getQuestionUpdateTimeKey(context);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // default is set to 0
        return prefs.getLong(prefsKey, 0);
    }

    /**
     * Set last time of question table update done from server
     */
    public static void setQuestionUpdateTime(Context context, long time) {
        Timber.d("Set Question Update Time: "+time);
        String prefsKey = getQuestionUpdateTimeKey(context);
        SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        prefsEditor.putLong(prefsKey, time);
        prefsEditor.apply();
    }

    /**
     * Appends an underscore and the language code, so a base key K and language code L give K_L,
     * and each content language keeps its own update time.
     */
    private static String getQuestionUpdateTimeKey(Context context) {
        return new StringBuilder(context.getString(R.string.prefs_key_question_update_time))
                .append("_")
                .append(context.getString(R.string.language_code))
                .toString();
    }

    /**
     * Get game variables
     */
    public static GameProgress getGameProgress(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // initialized balance with the saved total
        AccountBalance balance = new AccountBalance();
        // Goes through add, so a stored zero or negative value leaves the balance at 0.
        balance.add(prefs.getInt(context.getString(R.string.prefs_key_account_balance), 0));
        // The question number defaults to 1 when nothing has been saved.
        int questionNumber = prefs.getInt(context.getString(R.string.prefs_key_question_number), 1);

        return new GameProgress(balance, questionNumber);
    }

    /**
     * Save game variables
     */
    public static void saveGameProgress(Context context, GameProgress progress) {
        SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // Only the int total is saved, not the AccountBalance itself; getGameProgress builds a new
        // one from it.
        prefsEditor.putInt(context.getString(R.string.prefs_key_account_balance), progress.getBalance().getTotal());
        prefsEditor.putInt(context.getString(R.string.prefs_key_question_number), progress.getQuestionNumber());
        prefsEditor.apply();
    }

    public static boolean isFirstQuestionUpdate(Context context) {
        // Defaults to true when no value has been stored, until setFirstQuestionUpdate saves
        // false.
        String key = context.getString(R.string.prefs_key_is_first_question_update);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // default is set to true
        return prefs.getBoolean(key, true);
    }

    /**
     * Set whether the next question update is the first one
     */
    public static void setFirstQuestionUpdate(Context context, boolean isFirstTime) {
        String key = context.getString(R.string.prefs_key_is_first_question_update);
        SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        prefsEditor.putBoolean(key, isFirstTime);
        prefsEditor.apply();
    }
}
