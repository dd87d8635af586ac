/*
 * Checked exception whose only content is the wrapped cause.
 */
package fault;

public final class WrappedException extends Exception {
    public WrappedException(Throwable cause) {
        super(cause);
    }
}
