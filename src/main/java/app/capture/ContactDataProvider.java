/*
 * Stateless factory that returns a new ContactData on each get. Its one shared instance is created
 * lazily through the holder class.
 */
package app.capture;

import dagger.internal.Factory;

public final class ContactDataProvider implements Factory<ContactData> {

    public static ContactDataProvider getInstance() {
        return InstanceHolder.instance;
    }

    public static ContactData createNew() {
        return new ContactData();
    }

    @Override
    public ContactData get() {
        return createNew();
    }

    private static abstract class InstanceHolder {
        static final ContactDataProvider instance = new ContactDataProvider();
    }
}
