// A stand-in for io.realm.exceptions.RealmFileException (Realm Java; see ../Realm.java).
package io.realm.exceptions;

public class RealmFileException extends RuntimeException {
    public RealmFileException(String message) {
        super(message);
    }
}
