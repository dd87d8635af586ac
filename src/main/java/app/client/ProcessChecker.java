/*
 * Reports the shared enabled flag, which starts true, for any package name.
 */
package app.client;

public abstract class ProcessChecker {
    private static volatile boolean enabled = true;

    public static boolean isGooglePackage(String packageName) {
        return enabled;
    }
}
