/*
 * Receiving side of FusedLocationCallback: maps incoming transaction codes to the two abstract
 * callbacks, which subclasses implement.
 */
package app.location3;

import android.os.Parcel;

public abstract class FusedLocationCallbackStub extends BalanceBarViewObjectFactory implements FusedLocationCallback {
    public FusedLocationCallbackStub() {
        super("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
    }

    @Override
    protected final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        if (i == 1) {
            StatusResult statusResult = (StatusResult) ParcelHelper.readParcelable(parcel, StatusResult.CREATOR);
            ParcelHelper.finishReading(parcel);
            onLocationSettingsResult(statusResult);
        } else if (i != 2) {
            return false;
        } else {
            onFlush();
        }
        return true;
    }
}
