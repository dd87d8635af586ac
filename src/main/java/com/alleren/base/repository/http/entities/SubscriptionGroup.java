/*
 * Groups subscription packages under an id, a name and a description, with an availability flag, a
 * phones-available count and a trial period length. It is both Serializable and Parcelable. The
 * parcel constructor reads fields in the same order that writeToParcel writes them, and
 * getPhonesAvailable replaces a null count with 0 on first use.
 */
package com.alleren.base.repository.http.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SubscriptionGroup implements Serializable, Parcelable {

    private static final long serialVersionUID = 2L;

    private String id;
    private String name;
    private String description;
    private Integer phonesAvailable;
    private boolean isAvailable;
    private List<SubscriptionPackage> packages;
    private int trialPeriodDuration;

    /**
     * Android uses this to rebuild instances and typed arrays from a Parcel through the protected
     * constructor.
     */
    public static final Creator<SubscriptionGroup> CREATOR = new Creator<SubscriptionGroup>() {
        @Override
        public SubscriptionGroup createFromParcel(Parcel in) {
            return new SubscriptionGroup(in);
        }

        @Override
        public SubscriptionGroup[] newArray(int size) {
            return new SubscriptionGroup[size];
        }
    };

    protected SubscriptionGroup(Parcel in) {
        id = in.readString();
        name = in.readString();
        description = in.readString();
        // readValue keeps a null count as null, so the default of 0 is only applied later by the
        // getter.
        phonesAvailable = (Integer) in.readValue(Integer.class.getClassLoader());
        isAvailable = in.readByte() != 0;
        // readList adds into an existing list, so an empty ArrayList has to be created first. A
        // null list written by writeList comes back as this empty list, not as null.
        packages = new ArrayList();
        in.readList(packages, SubscriptionPackage.class.getClassLoader());
        trialPeriodDuration = in.readInt();
    }

    public SubscriptionGroup() {
    }

    /**
     * Returns the constant 2 declared above.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<SubscriptionPackage> getPackages() {
        return packages;
    }

    /**
     * Writes 0 into the field when it is null, so this getter changes the object's state, and
     * toString prints 0 from then on.
     */
    public Integer getPhonesAvailable() {
        if (phonesAvailable == null) {
            phonesAvailable = 0;
        }
        return phonesAvailable;
    }

    public int getTrialPeriodDuration() {
        return trialPeriodDuration;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public void setAvailable(boolean available) {
        isAvailable = available;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackages(List<SubscriptionPackage> packages) {
        this.packages = packages;
    }

    public void setPhonesAvailable(Integer phonesAvailable) {
        this.phonesAvailable = phonesAvailable;
    }

    public void setTrialPeriodDuration(int trialPeriodDuration) {
        this.trialPeriodDuration = trialPeriodDuration;
    }

    @Override
    public String toString() {
        // Reads the field directly, so before getPhonesAvailable runs a null count prints as
        // "null". For example, name "Basic" with count 3 gives "Basic  3", with two spaces between
        // them.
        return name + "  " + phonesAvailable;
    }

    /**
     * The order here must match the parcel constructor: strings, the boxed count, the flag as a
     * byte 1 or 0, the list, then the trial length.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeValue(phonesAvailable);
        dest.writeByte((byte) (isAvailable ? 1 : 0));
        dest.writeList(packages);
        dest.writeInt(trialPeriodDuration);
    }

}
