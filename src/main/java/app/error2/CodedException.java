/*
 * Checked exception carrying an integer code beside its message. Both constructors pass the
 * message through checkNotEmpty, which rejects a null or empty message before the exception is
 * built.
 */
package app.error2;

import com.google.android.gms.common.internal.Preconditions;

public class CodedException extends Exception {
    private final int code;

    public CodedException(String message, int code) {
        super(Preconditions.checkNotEmpty(message, "Provided message must not be empty."));
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public CodedException(String message, int code, Throwable cause) {
        super(Preconditions.checkNotEmpty(message, "Provided message must not be empty."), cause);
        this.code = code;
    }
}
