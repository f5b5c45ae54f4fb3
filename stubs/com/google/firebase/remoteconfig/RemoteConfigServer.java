// Stand-in for Firebase Remote Config's server side (can't be had here): the values a fetch
// receives. It holds nothing unless a test's or a run's own call sets a value.
package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

public class RemoteConfigServer {

    private static final Map<String, String> values = new HashMap<>();

    public static synchronized void setValue(String key, String value) {
        values.put(key, value);
    }

    public static synchronized void clear() {
        values.clear();
    }

    static synchronized Map<String, String> snapshot() {
        return new HashMap<>(values);
    }
}
