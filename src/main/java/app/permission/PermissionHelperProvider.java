/*
 * Dagger factory for PermissionHelper that holds a provider for the contacts manager. Each get
 * call pulls a manager from that provider and constructs a new helper with it.
 */
package app.permission;

import com.alleren.base.repository.contacts.ContactsManager;

import dagger.internal.Provider;
import dagger.internal.Factory;

public final class PermissionHelperProvider implements Factory<PermissionHelper> {
    private final Provider<ContactsManager> contactsManagerProvider;

    private PermissionHelperProvider(Provider<ContactsManager> contactsManagerProvider) {
        this.contactsManagerProvider = contactsManagerProvider;
    }

    public static PermissionHelperProvider create(Provider<ContactsManager> contactsManagerProvider) {
        return new PermissionHelperProvider(contactsManagerProvider);
    }

    /**
     * Static builder that skips the provider, for callers that already hold a contacts manager.
     */
    public static PermissionHelper createPermissionHelper(ContactsManager contactsManager) {
        return new PermissionHelper(contactsManager);
    }

    @Override
    public PermissionHelper get() {
        return createPermissionHelper(this.contactsManagerProvider.get());
    }
}
