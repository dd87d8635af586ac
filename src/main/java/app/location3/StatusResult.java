/*
 * Parcelable holder for one Status, which a() returns, and UNSPECIFIED_RESULT wraps Status.f. The
 * status is written as field id 1, which StatusResultCreator reads back.
 */
package app.location3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

public final class StatusResult extends gh.a_2 implements com.google.android.gms.common.api.m_2 {
    public static final StatusResult UNSPECIFIED_RESULT = new StatusResult(Status.f);
    public static final Parcelable.Creator<StatusResult> CREATOR = new StatusResultCreator();
    private final Status status;

    public StatusResult(Status status) {
        this.status = status;
    }

    @Override
    public final Status a() {
        return this.status;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The value from gh.c_2.a is passed to gh.c_2.b after the field, so any new field goes
        // between the two calls.
        int a = gh.c_2.a(parcel);
        gh.c_2.s(parcel, 1, this.status, flags, false);
        gh.c_2.b(parcel, a);
    }

}
