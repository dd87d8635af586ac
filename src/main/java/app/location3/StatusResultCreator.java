/*
 * Rebuilds a StatusResult by reading field headers up to the end position from gh.b_2.C: id 1
 * becomes the Status and any other id goes to gh.b_2.B. A parcel without id 1 yields a
 * StatusResult holding null, and a repeated id 1 keeps the last value.
 */
package app.location3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

public final class StatusResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int l = gh.b_2.C(parcel);
        Status status = null;
        while (parcel.dataPosition() < l) {
            int header = gh.b_2.t(parcel);
            if (gh.b_2.m(header) != 1) {
                gh.b_2.B(parcel, header);
            } else {
                status = (Status) gh.b_2.f(parcel, header, Status.CREATOR);
            }
        }
        gh.b_2.l(parcel, l);
        return new StatusResult(status);
    }

    @Override
    public final Object[] newArray(int size) {
        return new StatusResult[size];
    }
}
