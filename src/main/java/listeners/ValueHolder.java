/*
 * Declares a holder whose single method returns its value as a plain Object.
 */
package listeners;

/**
 * 值保持者
 */
public interface ValueHolder {
    Object get();
}
