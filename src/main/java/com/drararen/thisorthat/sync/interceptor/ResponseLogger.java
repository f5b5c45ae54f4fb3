package com.drararen.thisorthat.sync.interceptor;

import util.log.Logger;

/**
 * Where RequestInterceptor writes what it sees.
 */
public class ResponseLogger {

    public void log(String message) {
        Logger.log(message);
    }
}
