// Stand-in for the AppLovin SDK (ads can't be had here): writes its start to logcat.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk {

    public static void initializeSdk(Context context) {
        Log.i("AppLovin", "initializeSdk " + context.getPackageName());
    }
}
