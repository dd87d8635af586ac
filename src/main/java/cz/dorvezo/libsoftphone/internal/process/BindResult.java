package cz.dorvezo.libsoftphone.internal.process;

/**
 * Represents the result of a service bind operation.
 */
public enum BindResult {
    /**
     * The service was successfully bound.
     */
    Success,
    /**
     * The service failed to bind.
     */
    Failed,
    /**
     * No service was needed, so no bind was attempted.
     */
    NoServiceNeeded,
}
