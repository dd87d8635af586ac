// A stand-in for io.realm.RealmResults (Realm Java; see Realm.java): the objects a query found.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmResults<E> extends ArrayList<E> {
    private final Realm realm;
    private final Class<?> clazz;

    RealmResults(Realm realm, Class<?> clazz, List<E> objects) {
        super(objects);
        this.realm = realm;
        this.clazz = clazz;
    }

    /**
     * Works outside a transaction here, where Realm throws.
     */
    public boolean deleteAllFromRealm() {
        boolean any = !isEmpty();
        realm.remove(clazz, this);
        clear();
        return any;
    }
}
