/*
 * One-method callback interface: onFallback takes no arguments, returns nothing.
 */
package app.viewutil;

public interface NavigationFallback {
    void onFallback();
}
