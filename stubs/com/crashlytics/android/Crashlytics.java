// Stand-in for Crashlytics (crash reporting can't be had here): writes what it receives to logcat.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    public static void log(int priority, String tag, String message) {
        Log.println(priority, "Crashlytics", tag + ": " + message);
    }

    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "exception", throwable);
    }
}
