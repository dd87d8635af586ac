/*
 * Holds one eagerly created instance, and the private constructor blocks any other.
 */
package app.notifications2;

public final class SharedInstanceHolder {

    public static final SharedInstanceHolder INSTANCE = new SharedInstanceHolder();

    private SharedInstanceHolder() {
    }
}
