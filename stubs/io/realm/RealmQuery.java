// A stand-in for io.realm.RealmQuery (Realm Java; see Realm.java): filters the stored objects by field
// values read by reflection; a dotted path goes into a RealmList field and matches when any element does.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E> {
    private final Realm realm;
    private final Class<?> clazz;
    private final List<E> objects;

    RealmQuery(Realm realm, Class<E> clazz, List<E> objects) {
        this.realm = realm;
        this.clazz = clazz;
        this.objects = objects;
    }

    /**
     * A non-string field value never equals the string here, where Realm rejects a field that is
     * not a string.
     */
    public RealmQuery<E> equalTo(String fieldName, String value) {
        return filter(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> lessThan(String fieldName, long value) {
        // A field that is not numeric just fails to match here, where Realm throws.
        return filter(fieldName, v -> v instanceof Number && ((Number) v).longValue() < value);
    }

    /**
     * Unlike Realm's live results, these do not follow later writes.
     */
    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, clazz, objects);
    }

    public E findFirst() {
        return objects.isEmpty() ? null : objects.get(0);
    }

    private RealmQuery<E> filter(String path, Predicate<Object> test) {
        objects.removeIf(o -> !matches(o, path, test));
        return this;
    }

    private static boolean matches(Object object, String path, Predicate<Object> test) {
        int dot = path.indexOf('.');
        Object value = read(object, dot < 0 ? path : path.substring(0, dot));
        if (dot < 0) return test.test(value);
        if (value instanceof Iterable) {
            for (Object element : (Iterable<?>) value) {
                if (element != null && matches(element, path.substring(dot + 1), test)) return true;
            }
            return false;
        }
        return value != null && matches(value, path.substring(dot + 1), test);
    }

    private static Object read(Object object, String name) {
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '"
                + object.getClass().getSimpleName() + "'.");
    }
}
