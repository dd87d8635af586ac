/*
 * Cancellation listener that, when its token fires, asks the stored LocationClient to remove the
 * updates registered under the stored listener key.
 */
package app.location3;

import android.os.RemoteException;

import com.google.android.gms.tasks.OnTokenCanceledListener;
import com.google.android.gms.tasks.TaskCompletionSource;

final class FlushLocationsRunner implements OnTokenCanceledListener {
    private final com.google.android.gms.common.api.internal.k_2.a_2 listenerKey;
    private final LocationClient client;

    FlushLocationsRunner(LocationClient client, com.google.android.gms.common.api.internal.k_2.a_2 listenerKey) {
        this.client = client;
        this.listenerKey = listenerKey;
    }

    @Override
    public final void onCanceled() {
        // The removal gets a fresh TaskCompletionSource that is not kept, so its outcome is not
        // reported here. A RemoteException is dropped because onCanceled cannot throw checked
        // exceptions.
        try {
            this.client.removeLocationUpdates(this.listenerKey, true, new TaskCompletionSource());
        } catch (RemoteException e) {
        }
    }
}
