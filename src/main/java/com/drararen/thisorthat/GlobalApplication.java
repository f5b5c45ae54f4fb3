/*
 * Initializes crash reporting, logging, Facebook app events and AppLovin once when the application
 * process starts, and lazily hands out one shared Google Analytics tracker. Logging goes through
 * Timber, and the tree planted here forwards info-level and higher messages to Crashlytics, so
 * Fabric is started before that tree is planted.
 */
package com.drararen.thisorthat;

import android.app.Application;
import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import io.fabric.sdk.android.Fabric;
import timber.log.Timber;

public class GlobalApplication extends Application {

    private Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();

        // Clears any trees already planted, so the crash-reporting tree below is the only one left
        // after this step.
        Timber.uprootAll();

        // Fabric
        Fabric.with(this, new Crashlytics());

        // Logging
        Timber.plant(new CrashReportingTree());

        // Facebook
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);

        // AppLovin
        AppLovinSdk.initializeSdk(this);
    }

    /**
     * Gets the default {@link Tracker} for this {@link com.drararen.thisorthat.GlobalApplication}.
     */
    public synchronized Tracker getTracker() {
        // The tracker is built on the first call and reused afterwards. The method is
        // synchronized, so two threads making the first call at once still end up with a single
        // tracker.
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            tracker = analytics.newTracker(getString(R.string.ga_property_id));
        }

        return tracker;
    }

    /**
     * A tree which logs important information for crash reporting.
     */
    private static class CrashReportingTree extends Timber.Tree {
        @Override protected void log(int priority, String tag, String message, Throwable t) {
            // Verbose and debug messages are dropped, and info, warn, error and assert go to the
            // Crashlytics log. For example, Timber.e(e) logs at ERROR with a non-null throwable,
            // so it also records that throwable as an exception; Timber.w(e) only adds a log line.
            if (priority == Log.VERBOSE || priority == Log.DEBUG) {
                return;
            }

            Crashlytics.log(priority, tag, message);
            if (t != null && priority == Log.ERROR) {
                Crashlytics.logException(t);
            }
        }
    }

}
