/*
 * Pairs a cloud username with a network id as a value type. Equality and hashing use both fields,
 * the object can be sent through a Parcel, its members are marked for JNI use, and from builds one
 * out of a Json dictionary.
 */
package cz.dorvezo.libsoftphone.contacts;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import cz.dorvezo.ali.JNI;
import cz.dorvezo.ali.Json;

import java.util.Objects;

public class CloudUsername implements Parcelable
{
    /**
     * Reads the two strings in the order writeToParcel writes them; requireNonNull throws if
     * either comes back null.
     */
    @NonNull
    public final static Creator<CloudUsername> CREATOR = new Parcelable.Creator<CloudUsername>()
    {
        @Override
        @NonNull
        public CloudUsername createFromParcel(@NonNull Parcel in)
        {
            return new CloudUsername(Objects.requireNonNull(in.readString()), Objects.requireNonNull(in.readString()));
        }

        @Override
        @NonNull
        public CloudUsername[] newArray(int size)
        {
            return new CloudUsername[size];
        }
    };


    @NonNull
    @JNI
    public String cloudUsername;
    @NonNull
    @JNI
    public String networkId;

    @JNI
    public CloudUsername(@NonNull String cloudUsername, @NonNull String networkId)
    {
        this.cloudUsername = cloudUsername;
        this.networkId = networkId;
    }

    @JNI
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;

        if (!(obj instanceof CloudUsername))
            return false;

        CloudUsername name = (CloudUsername) obj;

        // Both fields are non-null by contract, so equals is called on them directly; this matches
        // hashCode, which hashes the same two fields.
        return this.cloudUsername.equals(name.cloudUsername) && this.networkId.equals(name.networkId);
    }

    @JNI
    @Override
    public int hashCode()
    {
        return Objects.hash(cloudUsername, networkId);
    }

    @JNI
    @NonNull
    @Override
    public String toString()
    {
        // For example, username "u" on network "n" prints as [u:n].
        return String.format("[%s:%s]", cloudUsername, networkId);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags)
    {
        dest.writeString(cloudUsername);
        dest.writeString(networkId);
    }

    /**
     * Returns null if the dict is null, if either key is absent, or if asString gives null for
     * either value; a CloudUsername is built only when both strings are present.
     */
    public static CloudUsername from(Json.Dict dict)
    {
        if (dict == null)
            return null;

        String cloudUsername = null;
        String networkId = null;

        Json cloudUsernameJson = dict.get("cloudUsername");
        Json networkIdJson = dict.get("networkId");

        if (cloudUsernameJson != null && networkIdJson != null)
        {
            cloudUsername = cloudUsernameJson.asString();
            networkId = networkIdJson.asString();
        }

        CloudUsername result = null;
        if (cloudUsername != null && networkId != null)
            result = new CloudUsername(cloudUsername, networkId);

        return result;
    }
}
