/*
 * Static helpers send diagnostic text and throwables to Firebase Crashlytics, reached through
 * AllerenApp's companion, and write plain messages to logcat as well. Message methods write the
 * text to the Crashlytics log and to logcat at their own level. Throwable methods record a
 * non-fatal and add the message to the Crashlytics log when it is non-null. Several public names
 * only delegate: logError(Throwable) and logException go to logThrowable, report goes to
 * recordException, and both severity variants go to recordException(Throwable, Severity).
 */
package app.analytics4;

import android.util.Log;

import com.velvato.maelstrom.models.eventTypes.ExceptionEventBuilder;
import com.alleren.base.core.AllerenApp;

public abstract class ErrorLogger {
    /**
     * Default logcat tag for log(String) and, through it, logResponse.
     */
    private static final String TAG = "p";

    public static void log(String message) {
        logWithTag(TAG, message);
    }

    public static void logWithTag(String tag, String message) {
        AllerenApp.Companion.getCrashlytics().log(message);
        // Logcat at debug level.
        Log.d(tag, message);
    }

    public static void logThrowable(Throwable throwable) {
        // Unlike recordException, this also prints the stack trace to standard error before
        // recording.
        throwable.printStackTrace();
        AllerenApp.Companion.getCrashlytics().recordException(throwable);
        // A throwable with a null message is recorded without an extra log line.
        if (throwable.getMessage() != null) {
            AllerenApp.Companion.getCrashlytics().log(throwable.getMessage());
        }
    }

    public static void recordException(Throwable throwable, ExceptionEventBuilder.Severity severity) {
        AllerenApp.Companion.getCrashlytics().recordException(throwable);
        if (throwable.getMessage() != null) {
            AllerenApp.Companion.getCrashlytics().log(throwable.getMessage());
        }
    }
    public static void log(String tag, String message) {
        logWithTag(tag, message);
    }

    /** An informational line: logcat at info level, and the Crashlytics log. */
    public static void info(String tag, String message) {
        AllerenApp.Companion.getCrashlytics().log(message);
        Log.i(tag, message);
    }

    /** An error line: logcat at error level, and the Crashlytics log. */
    public static void logError(String tag, String message) {
        AllerenApp.Companion.getCrashlytics().log(message);
        Log.e(tag, message);
    }

    public static void logError(Throwable throwable) {
        logThrowable(throwable);
    }

    public static void logException(Throwable throwable) {
        logThrowable(throwable);
    }

    /**
     * Records a non-fatal in Crashlytics, with its message in the Crashlytics log when present.
     */
    public static void recordException(Throwable throwable) {
        AllerenApp.Companion.getCrashlytics().recordException(throwable);
        if (throwable.getMessage() != null) {
            AllerenApp.Companion.getCrashlytics().log(throwable.getMessage());
        }
    }

    public static void report(Throwable throwable) {
        recordException(throwable);
    }

    public static void logExceptionWithSeverity(Throwable throwable, ExceptionEventBuilder.Severity severity) {
        recordException(throwable, severity);
    }

    public static void logErrorWithSeverity(Throwable throwable, ExceptionEventBuilder.Severity severity) {
        recordException(throwable, severity);
    }

    /** Writes a server response (its string form) to logcat and the Crashlytics log. */
    public static void logResponse(Object response) {
        // String.valueOf turns a null response into the text "null" instead of throwing.
        log(String.valueOf(response));
    }
}
