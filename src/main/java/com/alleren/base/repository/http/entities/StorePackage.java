/*
 * Shared base for store packages that carries five common fields through both Android Parcel and
 * Java serialization. The Parcel form is a fixed sequence that writeToParcel writes and
 * readFromParcel reads back; the Parcel constructor calls readFromParcel, and subclasses add their
 * own data after these fields.
 */
package com.alleren.base.repository.http.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * What every package of the store has: its id, the product id of the app store, its name, its
 * price and the promotion it is sold under. The subclasses write their own fields to a Parcel
 * after these.
 */
public abstract class StorePackage implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String storeId;
    private String name;
    private String promotionId;
    private double price;

    public StorePackage() {
    }

    /**
     * A subclass Parcel constructor that calls this first consumes the five base values before it
     * reads its own.
     */
    protected StorePackage(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Reads in the exact order that writeToParcel writes: id, storeId, name, promotionId, price. A
     * Parcel has no field names, so changing the order in one method and not the other shifts
     * every later value.
     */
    public void readFromParcel(Parcel in) {
        id = in.readString();
        storeId = in.readString();
        name = in.readString();
        promotionId = in.readString();
        price = in.readDouble();
    }

    /**
     * Subclasses that add fields must call this before writing their own, to match the read order
     * above.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(storeId);
        dest.writeString(name);
        dest.writeString(promotionId);
        dest.writeDouble(price);
    }

    /**
     * Each subclass says whether its package is a subscription; the base class keeps no field for
     * it.
     */
    public abstract boolean getIsSubscription();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
