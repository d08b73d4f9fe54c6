/*
 * Forwards an error message and its throwable straight to Android's Log.e.
 */
package util;

public final class Log {
    public static void error(String tag, String message, Throwable throwable) {
        android.util.Log.e(tag, message, throwable);
    }
}
