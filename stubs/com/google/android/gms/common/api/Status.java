// Stand-in for Google Play services' client (Play services is not on this device): the status of a
// call, a success only with status code 0.
package com.google.android.gms.common.api;

public class Status {

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        return statusCode <= 0;
    }
}
