/*
 * Abstract holder for one static helper that attaches a suppressed exception; the method is looked
 * up on every call and no failure is reported to the caller.
 */
package cynenex;

import java.lang.reflect.Method;

public abstract class SuppressionUtils {
    // 通过反射调用 Throwable.addSuppressed，失败时忽略
    public static void addSuppressed(Throwable t, Throwable suppressed) {
        try {
            // Throwable.class.addSuppressed
            Method m = Throwable.class.getDeclaredMethod("addSuppressed", Throwable.class);
            m.invoke(t, suppressed);
        } catch (Exception ignored) {
        }
    }
}
