/*
 * Copies a collection element by element into a read-only list. Later changes to the source do not
 * show in the copy.
 */
package cz.dorvezo.libsoftphone.internal.voiceunit.api.audioroute.compat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public abstract class UnmodifiableLists {
    public static List unmodifiableCopy(Collection collection) {
        List copy = new ArrayList(collection.size());
        for (Object object : collection) {
            // A null element throws NullPointerException partway through, so no list is returned.
            Objects.requireNonNull(object);
            copy.add(object);
        }
        return Collections.unmodifiableList(copy);
    }
}
