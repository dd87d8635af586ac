/*
 * Rebuilds a LocationRequestUpdate by reading tagged fields up to the end position from gh.b_2.C.
 * Ids 1, 2, 3, 4 and 6 map to the type, listener binder, callback binder, pending intent and tag,
 * matching LocationRequestUpdate.writeToParcel, and other ids go to gh.b_2.B.
 */
package app.location3;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class LocationRequestUpdateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int l = gh.b_2.C(parcel);
        IBinder iBinder = null;
        IBinder iBinder2 = null;
        PendingIntent pendingIntent = null;
        String str = null;
        // A field missing from the parcel keeps its default: 0 for the type and null for the rest.
        int i = 0;
        while (parcel.dataPosition() < l) {
            int header = gh.b_2.t(parcel);
            // The switch keys on the id, so fields may come in any order, and a repeated id
            // overwrites the earlier value.
            switch (gh.b_2.m(header)) {
                case 1:
                    i = gh.b_2.v(parcel, header);
                    break;
                case 2:
                    iBinder = gh.b_2.u(parcel, header);
                    break;
                case 3:
                    iBinder2 = gh.b_2.u(parcel, header);
                    break;
                case 4:
                    pendingIntent = (PendingIntent) gh.b_2.f(parcel, header, PendingIntent.CREATOR);
                    break;
                case 6:
                    str = gh.b_2.g(parcel, header);
                    break;
                default:
                    gh.b_2.B(parcel, header);
                    break;
            }
        }
        // Runs after the loop and receives the same end position.
        gh.b_2.l(parcel, l);
        return new LocationRequestUpdate(i, iBinder, iBinder2, pendingIntent, str);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LocationRequestUpdate[size];
    }
}
