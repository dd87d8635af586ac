/*
 * Stateless ScanException subtype whose constructor passes null to the parent.
 */
package app.capture;

public final class ScanCancelledException extends ScanException {
    public ScanCancelledException() {
        super(null);
    }
}
