/*
 * Defers a current-location call until a client is available: accept hands the stored request and
 * cancellation token, with the completer, to LocationClient.getCurrentLocation.
 */
package app.location3;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.TaskCompletionSource;

final class CurrentLocationRunner implements com.google.android.gms.common.api.internal.p_2 {
    private final oi.a_2 request;
    private final CancellationToken cancellationToken;

    CurrentLocationRunner(oi.a_2 request, CancellationToken token) {
        this.request = request;
        this.cancellationToken = token;
    }

    /**
     * Both arguments arrive as Object, so the caller must pass a LocationClient and a
     * TaskCompletionSource, or the casts throw ClassCastException.
     */
    @Override
    public final void accept(Object obj, Object completer) {
        ((LocationClient) obj).getCurrentLocation(this.request, this.cancellationToken, (TaskCompletionSource) completer);
    }
}
