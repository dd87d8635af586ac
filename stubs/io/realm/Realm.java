// A stand-in for io.realm.Realm (Realm Java): Realm's native core can't load under Robolectric, so this
// keeps the objects of each configuration in memory. Only the members the app calls.
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm implements Closeable {
    static final Map<String, Map<Class<?>, List<RealmModel>>> STORES = new HashMap<>();

    private final Map<Class<?>, List<RealmModel>> store;
    private boolean closed;

    private Realm(Map<Class<?>, List<RealmModel>> store) {
        this.store = store;
    }

    public static void init(Context context) {
    }

    /**
     * Unlike Realm, this never runs the configuration's migration or checks its schema version.
     */
    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        Map<Class<?>, List<RealmModel>> store = STORES.get(configuration.getRealmFileName());
        if (store == null) {
            store = new HashMap<>();
            STORES.put(configuration.getRealmFileName(), store);
        }
        return new Realm(store);
    }

    /** Deletes the data of the configuration; true when it is gone. */
    public static synchronized boolean deleteRealm(RealmConfiguration configuration) {
        // Realm throws while instances are still open; here the store is dropped anyway.
        STORES.remove(configuration.getRealmFileName());
        return true;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    public void executeTransaction(Transaction transaction) {
        synchronized (store) {
            // Unlike Realm, this does not roll back when the transaction throws.
            transaction.execute(this);
        }
    }

    public void refresh() {
    }

    public void deleteAll() {
        synchronized (store) {
            store.clear();
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        synchronized (store) {
            // This is a snapshot, not live results as in Realm.
            return new RealmQuery<>(this, clazz, new ArrayList<>(objects(clazz)));
        }
    }

    /**
     * Realm matches by primary key and returns managed copies; here equals() decides the match and
     * the given objects are stored.
     */
    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects, ImportFlag... flags) {
        List<E> copied = new ArrayList<>();
        synchronized (store) {
            for (E object : objects) {
                put(object);
                copied.add(object);
            }
        }
        return copied;
    }

    // Stores the object in place of an equal one, and the objects of its RealmList fields with it.
    private void put(RealmModel object) {
        List<RealmModel> list = objects(object.getClass());
        int i = list.indexOf(object);
        if (i >= 0) list.set(i, object); else list.add(object);
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (!RealmList.class.isAssignableFrom(f.getType())) continue;
                try {
                    f.setAccessible(true);
                    Object value = f.get(object);
                    if (value != null) for (Object child : (RealmList<?>) value) {
                        if (child instanceof RealmModel) put((RealmModel) child);
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    <E> List<E> objects(Class<?> clazz) {
        List<RealmModel> list = store.get(clazz);
        if (list == null) {
            list = new ArrayList<>();
            store.put(clazz, list);
        }
        return (List<E>) list;
    }

    void remove(Class<?> clazz, List<?> objects) {
        synchronized (store) {
            objects(clazz).removeAll(objects);
        }
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        closed = true;
    }
}
