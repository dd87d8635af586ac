/*
 * Parcelable descriptor that names which registration an update call concerns, by type, listener
 * binder, callback binder, pending intent and tag. The factories fix the type: 2 for a client with
 * callback and tag, 4 for a status callback alone. LocationRequestUpdateCreator reads the same
 * field ids that writeToParcel writes.
 */
package app.location3;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class LocationRequestUpdate extends gh.a_2 {
    public static final Parcelable.Creator<LocationRequestUpdate> CREATOR = new LocationRequestUpdateCreator();
    private final int type;
    private final IBinder listenerBinder;
    private final IBinder callbackBinder;
    private final PendingIntent pendingIntent;
    private final String tag;

    LocationRequestUpdate(int i, IBinder iBinder, IBinder iBinder2, PendingIntent pendingIntent, String str) {
        this.type = i;
        this.listenerBinder = iBinder;
        this.callbackBinder = iBinder2;
        this.pendingIntent = pendingIntent;
        this.tag = str;
    }

    public static LocationRequestUpdate ofClient(IInterface client, oi.a0_2 callback, String str) {
        // Both arguments are cast to IBinder, so a non-null argument that is not itself an IBinder
        // throws ClassCastException. A null client stays null, and the pending intent is always
        // null.
        return new LocationRequestUpdate(2, client == null ? null : (IBinder) client, (IBinder) callback, null, str);
    }

    public static LocationRequestUpdate ofCallback(LocationStatusCallback callback) {
        // Only the callback binder is set; the listener, pending intent and tag stay null.
        return new LocationRequestUpdate(4, null, (IBinder) callback, null, null);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int i2 = this.type;
        int a = gh.c_2.a(parcel);
        // Writes ids 1, 2, 3, 4 and 6, matching the cases in LocationRequestUpdateCreator.
        gh.c_2.m(parcel, 1, i2);
        gh.c_2.l(parcel, 2, this.listenerBinder, false);
        gh.c_2.l(parcel, 3, this.callbackBinder, false);
        gh.c_2.s(parcel, 4, this.pendingIntent, i, false);
        gh.c_2.u(parcel, 6, this.tag, false);
        gh.c_2.b(parcel, a);
    }

}
