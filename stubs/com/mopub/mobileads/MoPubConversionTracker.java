// Stand-in for the MoPub SDK (ads can't be had here): writes the app-open report to logcat.
package com.mopub.mobileads;

import android.content.Context;
import android.util.Log;

public class MoPubConversionTracker {

    public void reportAppOpen(Context context) {
        Log.i("MoPub", "app open: " + context.getPackageName());
    }
}
