/*
 * Sends user actions to two analytics services: Crashlytics Answers gets every event, and a Google
 * Analytics tracker obtained from the application object also gets shares. A share is logged first
 * as an Answers share event, then sent as a Google Analytics event hit with category Share; push
 * and archive events go to Answers only, as custom events.
 */
package com.drararen.thisorthat.analytics;

import android.content.Context;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.ShareEvent;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.drararen.thisorthat.GlobalApplication;

public class AnalyticsEventTracker implements EventTracker {

    private Tracker tracker;

    public AnalyticsEventTracker(Context context) {
        // The cast requires the application context to be a GlobalApplication; any other
        // Application type throws ClassCastException here.
        GlobalApplication application = (GlobalApplication) context.getApplicationContext();
        tracker = application.getTracker();
    }

    @Override
    public void trackShare(String where, String contentId) {
        logEvent(where, "General", "Text", contentId);
        sendShareHit(where, contentId);
    }

    /**
     * Logs the same Push custom event as trackPushClick, differing only in the attribute value; it
     * is not on EventTracker, so callers need this concrete type to reach it.
     */
    public void logPushSet() {
        Answers.getInstance().logCustom(new CustomEvent("Push")
                         .putCustomAttribute("Local Push", "Push Set")
        );
    }

    @Override
    public void trackPushClick() {
        Answers.getInstance().logCustom(new CustomEvent("Push")
                         .putCustomAttribute("Local Push", "Push Click")
        );
    }

    @Override
    public void trackArchiveOpen(String where) {
        Answers.getInstance().logCustom(new CustomEvent("Open Archive")
                         .putCustomAttribute("Trigger", where)
        );
    }

    /**
     * trackShare passes the share location as content name and fixes the type and method values.
     */
    private void logEvent(String contentName, String contentType, String method,
                          String contentId) {
        Answers.getInstance().logShare(new ShareEvent()
                         .putContentName(contentName)
                         .putContentType(contentType)
                         .putMethod(method)
                         .putContentId(contentId)
        );
    }

    /**
     * The event category is fixed to "Share". The action is where the share happened and the
     * label is the content id.
     */
    private void sendShareHit(String where, String contentId) {
        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
        eventBuilder.setCategory("Share");
        eventBuilder.setAction(where);
        eventBuilder.setLabel(contentId);
        tracker.send(eventBuilder.build());
    }
}
