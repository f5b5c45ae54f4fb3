// Stand-in for Google Play services' client (Play services is not on this device).
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}
