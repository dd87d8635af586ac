/*
 * ScanException subtype with no fields. It passes null to the parent constructor.
 */
package app.capture;

public final class ScanFailedException extends ScanException {
    public ScanFailedException() {
        super(null);
    }
}
