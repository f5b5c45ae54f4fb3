// Stand-in for Google Analytics (can't be had here): writes each hit to logcat.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private final String propertyId;

    Tracker(String propertyId) {
        this.propertyId = propertyId;
    }

    public void send(Map<String, String> hit) {
        Log.i("GoogleAnalytics", propertyId + " " + hit);
    }
}
