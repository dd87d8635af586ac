/*
 * Holds one value in an Object field and returns it from getValue through an unchecked cast to T.
 */
package kotlin.reflect.jvm.internal.impl.types.checker;

import org.jetbrains.annotations.NotNull;

public final class Ref<T> {
    private Object a;

    @NotNull
    public final T getValue() {
        return (T) a;
    }
}
