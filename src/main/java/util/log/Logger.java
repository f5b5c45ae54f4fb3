package util.log;

import timber.log.Timber;

/**
 * Static logging calls over Timber's planted trees.
 */
public class Logger {

    public static void log(String message) {
        Timber.d(message);
    }

    public static void logWarning(String message) {
        Timber.w(message);
    }

    public static void logError(Throwable throwable) {
        Timber.e(throwable);
    }
}
