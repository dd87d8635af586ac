/*
 * Handles the result of an account-resolution step for a GmsClient. On success it reports the
 * b_2.f result to the progress callbacks and returns true. On failure it takes the local fallback
 * path with code 16 when fallback is both enabled and possible. Otherwise it reports the failure
 * result and passes it to the client's failure handling.
 */
package app.client;

import android.os.Bundle;

import java.util.Objects;

public final class ResolveAccountCallback extends CallbackBase {
    final GmsClient client;

    public ResolveAccountCallback(GmsClient client, int statusCode, Bundle resolution) {
        super(client, statusCode, resolution);
        Objects.requireNonNull(client);
        this.client = client;
    }

    @Override
    protected final boolean onSuccess() {
        this.client.connectionProgressCallbacks.onReport(com.google.android.gms.common.b_2.f);
        return true;
    }

    @Override
    protected final void onFailure(com.google.android.gms.common.b_2 result) {
        GmsClient client = this.client;

        // Both conditions must hold; if either is false the failure is reported and handled as a
        // normal connection failure.
        if (client.enableLocalFallback() && client.canTryLocalFallback()) {
            client.handleServiceUnavailable(16);
        } else {
            client.connectionProgressCallbacks.onReport(result);
            client.handleConnectionFailure(result);
        }
    }
}
