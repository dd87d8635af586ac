/*
 * Binder interface with one callback that delivers a Status together with a Location.
 */
package app.location3;

import android.location.Location;
import android.os.IInterface;

import com.google.android.gms.common.api.Status;

public interface LocationStatusCallback extends IInterface {
    void onLocationStatus(Status status, Location location);
}
