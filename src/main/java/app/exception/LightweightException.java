package app.exception;

/**
 * Exception with no stack trace, shared as one instance outside tests to avoid allocation.
 */
public final class LightweightException extends StacklessException {
    private static final LightweightException INSTANCE;

    static {
        LightweightException lightweightException = new LightweightException();
        INSTANCE = lightweightException;
        // The shared instance carries an empty trace, since fillInStackTrace never records one.
        lightweightException.setStackTrace(EMPTY_STACK_TRACE);
    }



    private LightweightException() {
    }

    // Under Surefire tests a fresh instance is handed out; otherwise the shared one is reused.
    public static LightweightException getInstance() {
        // Fresh instances under Surefire keep tests from sharing state through one exception
        // object.
        if (runningUnderSurefire) {
            return new LightweightException();
        }
        return INSTANCE;
    }
}
