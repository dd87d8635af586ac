/*
 * Adapts the client's connection callbacks to an e_2 object: onConnected forwards the bundle to f,
 * and onConnectionSuspended forwards the cause to g.
 */
package app.client;

import android.os.Bundle;

final class ConnectionCallbacksAdapter implements GmsClient.ConnectionCallbacks {
    final com.google.android.gms.common.api.internal.e_2 callbacks;

    ConnectionCallbacksAdapter(com.google.android.gms.common.api.internal.e_2 callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public final void onConnected(Bundle bundle) {
        this.callbacks.f(bundle);
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        this.callbacks.g(cause);
    }
}
