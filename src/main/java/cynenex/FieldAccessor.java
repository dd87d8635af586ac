/*
 * Reads and writes one reflected field on a fixed target object, wrapping any reflective failure
 * in an unchecked FieldAccessException; subclasses reach the Field through getField.
 */
package cynenex;

import java.lang.reflect.Field;

/**
 * 对象实例的任意字段的访问
 */
public class FieldAccessor {
    private final Field field;
    private final Class<?> type;
    private final Object target;

    FieldAccessor(Object target, Field field, Class type) {
        this.target = target;
        this.field = field;
        this.type = type;
    }

    protected final Field getField() {
        return this.field;
    }

    public final Object get() {
        try {
            // Casting to type means a value of another class fails with ClassCastException,
            // reported as a FieldAccessException; null passes the cast.
            return this.type.cast(this.field.get(this.target));
        } catch (Exception e) {
            throw new FieldAccessException("Failed to get value of field " + this.field.getName() + " of type " + this.target.getClass().getName() + " on object of type " + this.type.getName(), e);
        }
    }

    public final void set(Object value) {
        try {
            this.field.set(this.target, value);
        } catch (Exception e) {
            throw new FieldAccessException("Failed to set value of field " + this.field.getName() + " of type " + this.target.getClass().getName() + " on object of type " + this.type.getName(), e);
        }
    }
}
