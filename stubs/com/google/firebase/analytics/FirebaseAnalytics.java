// Stand-in for Firebase Analytics (can't be had here): writes its start to logcat.
package com.google.firebase.analytics;

import android.content.Context;
import android.util.Log;

public class FirebaseAnalytics {

    public static FirebaseAnalytics getInstance(Context context) {
        Log.i("FirebaseAnalytics", "getInstance " + context.getPackageName());
        return new FirebaseAnalytics();
    }
}
