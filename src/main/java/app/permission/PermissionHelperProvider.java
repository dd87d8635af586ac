package app.permission;

import com.alleren.base.repository.contacts.ContactsManager;

import providers.DependencyProvider;
import providers.Provider;

/**
 * Builds a new PermissionHelper on each get, so instances are not shared through this provider.
 */
public final class PermissionHelperProvider implements Provider<PermissionHelper> {
    private final DependencyProvider<ContactsManager> helperFactoryProvider;

    private PermissionHelperProvider(DependencyProvider<ContactsManager> helperFactoryProvider) {
        this.helperFactoryProvider = helperFactoryProvider;
    }

    public static PermissionHelperProvider create(DependencyProvider<ContactsManager> helperFactoryProvider) {
        return new PermissionHelperProvider(helperFactoryProvider);
    }

    public static PermissionHelper createPermissionHelper(ContactsManager contactsManager) {
        return new PermissionHelper(contactsManager);
    }

    @Override
    public PermissionHelper get() {
        // The contacts manager is resolved per call from the dependency provider.
        return createPermissionHelper(this.helperFactoryProvider.get());
    }
}
