/*
 * Checked exception that carries an optional detail message and nothing else.
 */
package app.exception;

public final class MessageException extends Exception {
    public MessageException() {
    }

    public MessageException(String message) {
        super(message);
    }
}
