/*
 * Grows the array in one object's reflected array field: each merge reads the current array, fills
 * a fresh array of the field's component type with old and new items, and writes it back with set.
 */
package cynenex;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.Collection;

/**
 * 对数组类型的字段的访问
 */
public final class ArrayFieldAccessor extends FieldAccessor {
    ArrayFieldAccessor(Object target, Field field, Class elementType) {
        super(target, field, Array.newInstance(elementType, 0).getClass());
    }

    private final Class<?> elementType() {
        return getField().getType().getComponentType();
    }

    public final void prependAll(Collection<?> others) {
        Object[] array = (Object[]) get();
        // A null field counts as empty; old [a, b] plus others [c] becomes [a, b, c].
        int originalLength = array == null ? 0 : array.length;
        Object[] result = (Object[]) Array.newInstance(elementType(), others.size() + originalLength);
        if (array != null) {
            System.arraycopy(array, 0, result, 0, array.length);
        }
        int i = originalLength;
        for (Object item : others) {
            // An item not assignable to the component type throws ArrayStoreException before set,
            // leaving the field unchanged.
            result[i] = item;
            i++;
        }
        set(result);
    }

    public final void appendAll(Collection<?> others) {
        Object[] array = (Object[]) get();
        int arrayLen = array == null ? 0 : array.length;
        Object[] result = (Object[]) Array.newInstance(elementType(), others.size() + arrayLen);
        if (array != null) {
            // Old items start at index others.size(): old [a, b] plus others [c] becomes [c, a,
            // b].
            System.arraycopy(array, 0, result, others.size(), array.length);
        }
        int i = 0;
        for (Object item : others) {
            result[i] = item;
            i++;
        }
        set(result);
    }
}
