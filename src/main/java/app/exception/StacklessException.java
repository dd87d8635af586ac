/*
 * Base for checked exceptions that skip stack capture, since fillInStackTrace returns null without
 * recording frames; the flag detects Surefire test runs.
 */
package app.exception;

public abstract class StacklessException extends Exception {
    protected static final StackTraceElement[] EMPTY_STACK_TRACE = new StackTraceElement[0];
    protected static boolean runningUnderSurefire = System.getProperty("surefire.test.class.path") != null;

    StacklessException() {
    }

    @Override // java.lang.Throwable
    public final synchronized Throwable fillInStackTrace() {
        return null;
    }
}
