/*
 * Abstract callback with onSuccess and onFailure hooks; it is Parcelable, but writeToParcel writes
 * nothing, so a parcel holds none of its state.
 */
package com.dravarix.sdk;

import android.os.Parcel;
import android.os.Parcelable;

abstract class HCaptchaDialogListener implements Parcelable {
    HCaptchaDialogListener() {
    }

    abstract void onSuccess(HCaptchaTokenResponse response);

    abstract void onFailure(HCaptchaException exception);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
