/*
 * Returns the value when non-null, otherwise the supplier's result, throwing NullPointerException
 * if the supplier or its result is null.
 */
package cz.dorvezo.ali.sm;

import java.util.Objects;
import java.util.function.Supplier;

public abstract class SupplierUtil {
    public static <T> T coalesce(T value, Supplier<T> defaultValue) {
        return value != null ? value :
                Objects.requireNonNull(Objects.requireNonNull(defaultValue,
                        "supplier").get(), "supplier.get()");
    }
}
