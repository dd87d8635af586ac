/*
 * Declares clearing the store and reading from it with a b_2 argument.
 */
package app.notifications2;

import p00.b_2;

public interface KeyValueStore {

    void clear();

    Object read(b_2 continuation);
}
