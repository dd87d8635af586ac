/*
 * Defers a location-update request: accept hands the stored AvatarProvider target and
 * LocationRequest, with the completer, to LocationClient.requestLocationUpdates.
 */
package app.location3;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.TaskCompletionSource;

final class LocationRequestRunner implements com.google.android.gms.common.api.internal.p_2 {
    private final AvatarProvider target;
    private final LocationRequest locationRequest;

    LocationRequestRunner(AvatarProvider c, LocationRequest r) {
        this.target = c;
        this.locationRequest = r;
    }

    /**
     * The caller must pass a LocationClient and a TaskCompletionSource, or the casts throw
     * ClassCastException.
     */
    @Override
    public final void accept(Object obj, Object completer) {
        ((LocationClient) obj).requestLocationUpdates(this.target, this.locationRequest, (TaskCompletionSource) completer);
    }
}
