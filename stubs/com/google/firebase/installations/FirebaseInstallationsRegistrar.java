/*
 * Stand-in for Firebase Installations (com.google.firebase:firebase-installations is not served): registers the
 * FirebaseInstallationsApi component that Firebase Messaging requires. The Firebase backend can't be reached here, so
 * every id and token request ends failed, as it does on a device without a network.
 */
package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.installations.internal.FidListener;
import com.google.firebase.installations.internal.FidListenerHandle;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class FirebaseInstallationsRegistrar implements ComponentRegistrar {
    @Override
    public List<Component<?>> getComponents() {
        return Collections.singletonList(Component.builder(FirebaseInstallationsApi.class)
                .factory(container -> new Unreachable()).build());
    }

    private static final class Unreachable implements FirebaseInstallationsApi {
        @Override
        public Task<String> getId() {
            // Fails, whereas the library creates the installation id on the device and gives it
            // without a network.
            return Tasks.forException(new IOException("Firebase Installations service is not reachable"));
        }

        @Override
        public Task<InstallationTokenResult> getToken(boolean forceRefresh) {
            return Tasks.forException(new IOException("Firebase Installations service is not reachable"));
        }

        @Override
        public Task<Void> delete() {
            return Tasks.forResult(null);
        }

        @Override
        public FidListenerHandle registerFidListener(FidListener listener) {
            // The listener is never called.
            return () -> { };
        }
    }
}
