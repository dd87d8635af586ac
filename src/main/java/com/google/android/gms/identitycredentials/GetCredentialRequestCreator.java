/*
 * Converts a GetCredentialRequest to and from a parcel made of tagged fields. writeRequestToParcel
 * writes the credential options, data bundle, origin and result receiver as fields 1 to 4 inside
 * an object header. createFromParcel reads fields in whatever order they appear until the header's
 * end position, then builds the request from them.
 */
package com.google.android.gms.identitycredentials;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;

import safeparcel.ParcelReader;
import safeparcel.ParcelWriter;

import java.util.ArrayList;

import credentials.CredentialOption;

public final class GetCredentialRequestCreator implements Parcelable.Creator<GetCredentialRequest> {
    static void writeRequestToParcel(GetCredentialRequest request, Parcel dest, int flags) {
        // The returned start position is passed to finishObjectHeader so the header can record the
        // object's extent.
        int safeStartObjectHeader = ParcelWriter.beginObjectHeader(dest);
        ParcelWriter.writeTypedList(dest, 1, request.getCredentialOptions(), false);
        ParcelWriter.writeBundle(dest, 2, request.getData(), false);
        ParcelWriter.writeString(dest, 3, request.getOrigin(), false);
        ParcelWriter.writeParcelable(dest, 4, request.getResultReceiver(), flags, false);
        ParcelWriter.finishObjectHeader(dest, safeStartObjectHeader);
    }

    @Override
    public GetCredentialRequest createFromParcel(Parcel parcel) {
        ArrayList arrayList = null;
        int validateObjectHeader = ParcelReader.validateObjectHeader(parcel);
        Bundle bundle = null;
        String str = null;
        ResultReceiver resultReceiver = null;
        // The loop stops at the end position taken from the header, so any field missing from the
        // parcel leaves its variable null.
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(readHeader)) {
                case 1:
                    arrayList = ParcelReader.createTypedList(parcel, readHeader, CredentialOption.CREATOR);
                    break;
                case 2:
                    bundle = ParcelReader.createBundle(parcel, readHeader);
                    break;
                case 3:
                    str = ParcelReader.createString(parcel, readHeader);
                    break;
                case 4:
                    resultReceiver = (ResultReceiver) ParcelReader.createParcelable(parcel, readHeader, ResultReceiver.CREATOR);
                    break;
                default:
                    // Unknown field ids are skipped, so a parcel carrying extra fields still
                    // reads.
                    ParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // This checks that reading stopped exactly at the object's end position.
        ParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new GetCredentialRequest(arrayList, bundle, str, resultReceiver);
    }

    @Override
    public GetCredentialRequest[] newArray(int size) {
        // Parcelable.Creator requires this; every slot starts null.
        return new GetCredentialRequest[size];
    }
}
