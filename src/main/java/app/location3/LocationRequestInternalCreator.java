/*
 * Rebuilds a LocationRequestInternal by reading tagged fields up to the position returned by
 * gh.b_2.C, then passing them to the constructor, which merges them into the request. Ids without
 * a case go to gh.b_2.B, and a field absent from the parcel keeps the default set before the loop.
 */
package app.location3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationRequest;

import java.util.ArrayList;

public final class LocationRequestInternalCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = gh.b_2.C(parcel);
        // Long.MAX_VALUE is the constructor's marker for no value, so a parcel without field 14
        // leads to no builder.e call.
        long j = Long.MAX_VALUE;
        LocationRequest locationRequest = null;
        ArrayList arrayList = null;
        String str = null;
        boolean z = false;
        boolean z2 = false;
        boolean z3 = false;
        boolean z4 = false;
        // Each pass reads one header and uses its id from gh.b_2.m to pick the reader, so fields
        // may come in any order, and a repeated id keeps the last value.
        while (parcel.dataPosition() < end) {
            int t = gh.b_2.t(parcel);
            switch (gh.b_2.m(t)) {
                case 1:
                    locationRequest = (LocationRequest) gh.b_2.f(parcel, t, LocationRequest.CREATOR);
                    break;
                case 5:
                    arrayList = gh.b_2.k(parcel, t, fh.d_2.CREATOR);
                    break;
                case 8:
                    z = gh.b_2.n(parcel, t);
                    break;
                case 9:
                    z2 = gh.b_2.n(parcel, t);
                    break;
                case 11:
                    z3 = gh.b_2.n(parcel, t);
                    break;
                case 12:
                    z4 = gh.b_2.n(parcel, t);
                    break;
                case 13:
                    str = gh.b_2.g(parcel, t);
                    break;
                case 14:
                    j = gh.b_2.x(parcel, t);
                    break;
                default:
                    gh.b_2.B(parcel, t);
                    break;
            }
        }
        // Runs once the loop has passed the end position and receives that same position.
        gh.b_2.l(parcel, end);
        return new LocationRequestInternal(locationRequest, arrayList, z, z2, z3, z4, str, j);
    }

    @Override
    public final Object[] newArray(int size) {
        // Required by Parcelable.Creator for typed arrays; the new array holds only nulls.
        return new LocationRequestInternal[size];
    }
}
