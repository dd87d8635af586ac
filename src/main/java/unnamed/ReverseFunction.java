/*
 * Stateless Operation with one shared INSTANCE; apply ignores its argument and acts only on the
 * input's type.
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import operations.Operation;

public final class ReverseFunction implements Operation {
    public static final ReverseFunction INSTANCE = new ReverseFunction();

    private ReverseFunction() {}

    // Strings and lists are handled; any other input yields null.
    @Override
    public Object apply(Object input, Object argument) {
        if (input instanceof String) {
            // Strings go through StringsKt.F1, and its toString is returned, so this branch always
            // yields a String.
            return StringsKt.F1((String) input).toString();
        } else if (input instanceof List) {
            // Lists come back as a new reversed list: [1, 2, 3] gives [3, 2, 1].
            return CollectionsKt.reversed((Iterable) input);
        }
        return null;
    }
}
