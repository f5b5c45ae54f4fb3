// Stand-in for Answers (analytics can't be had here): a share event.
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the share fields in the order they were put, so that Answers can write them to logcat
 * through toString.
 */
public class ShareEvent {

    private final Map<String, String> values = new LinkedHashMap<>();

    public ShareEvent putMethod(String method) {
        values.put("method", method);
        return this;
    }

    public ShareEvent putContentName(String contentName) {
        values.put("contentName", contentName);
        return this;
    }

    public ShareEvent putContentType(String contentType) {
        values.put("contentType", contentType);
        return this;
    }

    public ShareEvent putContentId(String contentId) {
        values.put("contentId", contentId);
        return this;
    }

    @Override
    public String toString() {
        return "Share " + values;
    }
}
