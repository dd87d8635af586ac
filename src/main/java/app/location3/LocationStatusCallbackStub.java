/*
 * Receiving side of LocationStatusCallback: transaction code 1 is unpacked and passed to
 * onLocationStatus, which subclasses implement.
 */
package app.location3;

import android.location.Location;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;

public abstract class LocationStatusCallbackStub extends BalanceBarViewObjectFactory implements LocationStatusCallback {
    public LocationStatusCallbackStub() {
        super("com.google.android.gms.location.internal.ILocationStatusCallback");
    }

    @Override
    protected final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        // Any other code returns false to report it as unhandled.
        if (i != 1) {
            return false;
        }
        // The Status is read before the Location, so the sender must write them in that order;
        // finishReading runs before the callback.
        Status status = (Status) ParcelHelper.readParcelable(parcel, Status.CREATOR);
        Location location = (Location) ParcelHelper.readParcelable(parcel, Location.CREATOR);
        ParcelHelper.finishReading(parcel);
        onLocationStatus(status, location);
        return true;
    }
}
