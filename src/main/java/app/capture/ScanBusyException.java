/*
 * ScanException subtype with no state of its own. Its constructor passes null to the parent.
 */
package app.capture;

public final class ScanBusyException extends ScanException {
    public ScanBusyException() {
        super(null);
    }
}
