/*
 * ScanException subtype with no state of its own. Its constructor passes null to the parent.
 */
package app.capture;

public final class ScanUnavailableException extends ScanException {
    public ScanUnavailableException() {
        super(null);
    }
}
