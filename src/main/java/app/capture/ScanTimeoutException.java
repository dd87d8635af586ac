/*
 * Stateless ScanException subtype whose constructor passes null to the parent.
 */
package app.capture;

public final class ScanTimeoutException extends ScanException {
    public ScanTimeoutException() {
        super(null);
    }
}
