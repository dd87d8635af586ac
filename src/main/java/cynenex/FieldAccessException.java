/*
 * Unchecked exception that FieldAccessor throws when a reflective read or write fails, optionally
 * carrying the cause.
 */
package cynenex;

/**
 * 字段读取/设置失败异常
 */
public final class FieldAccessException extends RuntimeException {
    FieldAccessException(String message) {
        super(message);
    }

    FieldAccessException(String message, Throwable cause) {
        super(message, cause);
    }
}
