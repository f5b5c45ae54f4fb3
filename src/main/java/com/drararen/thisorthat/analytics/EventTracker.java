/*
 * Analytics callbacks for archive opens, push clicks and content shares.
 */
package com.drararen.thisorthat.analytics;

public interface EventTracker {

    void trackArchiveOpen(String where);
    void trackPushClick();
    void trackShare(String where, String contentId);

}
