package cynenex;

/** Exception thrown by the file storage helpers. */
public final class FileStorageException extends RuntimeException {
    /**
     * Uses the caller's message as given.
     */
    public FileStorageException(String message) {
        super(message);
    }

    public FileStorageException(String message, Throwable cause) {
        super("Failed to initialize FileStorage", cause);
    }
}
