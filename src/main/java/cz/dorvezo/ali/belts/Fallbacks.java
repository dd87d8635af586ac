/*
 * Returns the object unless it is null. In that case the default is returned, and a null default
 * throws NullPointerException with the message "defaultObj".
 */
package cz.dorvezo.ali.belts;

import java.util.Objects;

public abstract class Fallbacks {
    public static Object orDefault(final Object object, final Object defaultObject) {
        if (object != null) {
            return object;
        }
        return Objects.requireNonNull(defaultObject, "defaultObj");
    }
}
