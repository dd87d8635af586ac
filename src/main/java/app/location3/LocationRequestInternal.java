/*
 * Parcelable wrapper around a LocationRequest: the constructor merges its extra options into a
 * copy made through LocationRequest.a_2, and only the resulting request is stored, parceled,
 * compared and printed. LocationRequestInternalCreator rebuilds instances by reading the options
 * back and calling the same constructor.
 */
package app.location3;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.WorkSource;

import com.google.android.gms.location.LocationRequest;

import java.util.List;

public final class LocationRequestInternal extends gh.a_2 {
    public static final Parcelable.Creator<LocationRequestInternal> CREATOR = new LocationRequestInternalCreator();
    LocationRequest locationRequest;

    /**
     * A null list skips builder.n, an empty list sets the work source to null, and a non-empty
     * list builds a WorkSource from each entry's a and b. Each true flag makes one builder call. A
     * j of Long.MAX_VALUE means no value: j = 5000 calls builder.e(5000), while Long.MAX_VALUE
     * makes no call.
     */
    LocationRequestInternal(LocationRequest locationRequest, List<fh.d_2> list, boolean z, boolean z2, boolean z3, boolean z4, String str, long j) {
        LocationRequest.a_2 builder = new LocationRequest.a_2(locationRequest);
        if (list != null) {
            WorkSource workSource;
            if (list.isEmpty()) {
                workSource = null;
            } else {
                workSource = new WorkSource();
                for (fh.d_2 identity : list) {
                    com.google.android.gms.common.util.p_2.a(workSource, identity.a, identity.b);
                }
            }
            builder.n(workSource);
        }
        if (z) {
            builder.c(1);
        }
        if (z2) {
            builder.l(2);
        }
        if (z3) {
            builder.m(true);
        }
        if (z4) {
            builder.k(true);
        }
        if (j != Long.MAX_VALUE) {
            builder.e(j);
        }
        this.locationRequest = builder.a();
    }

    /**
     * Passes no list, all four flags false and j at Long.MAX_VALUE, so the constructor makes no
     * option calls on the builder.
     */
    public static LocationRequestInternal ofRequest(String str, LocationRequest locationRequest) {
        return new LocationRequestInternal(locationRequest, null, false, false, false, false, null, Long.MAX_VALUE);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof LocationRequestInternal) {
            // Equality, hash code and text depend only on the wrapped request, since every option
            // is already merged into it.
            return fh.r_2.a(this.locationRequest, ((LocationRequestInternal) obj).locationRequest);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.locationRequest.hashCode();
    }

    @Override
    public final String toString() {
        return this.locationRequest.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int a = gh.c_2.a(parcel);
        // Only field id 1 is written. When the creator reads such a parcel, the other options keep
        // their defaults, which cause no builder calls. The value from gh.c_2.a goes back to
        // gh.c_2.b, so each field write must sit between the two.
        gh.c_2.s(parcel, 1, this.locationRequest, i, false);
        gh.c_2.b(parcel, a);
    }

}
