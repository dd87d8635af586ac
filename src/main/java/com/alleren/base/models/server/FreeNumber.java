/*
 * Serializable value holder for a number record: identifier and text fields, an on-demand flag, an
 * expiry value, a balance with voice and text prices, and a captcha flag. Each field is reached
 * only through its own getter and setter. Nothing here computes, compares or validates values.
 */
package com.alleren.base.models.server;

import java.io.Serializable;

public class FreeNumber implements Serializable {
    private static final long serialVersionUID = 2032955963660570653L;
    @SuppressWarnings("unused")
    private static final String TAG = FreeNumber.class.getName();


    /**
     * Fields carry a leading underscore that the accessor names drop, so getId and setId read and
     * write _id. The same pattern holds for every field below.
     */
    private String _id;

    private String _name;

    private String _number;

    private String _country;

    private boolean _onDemand;

    /**
     * Stored as a raw long. This class does no unit conversion and no comparison against the
     * current time.
     */
    private long _expiresAt;

    /**
     * The balance and both prices are kept as doubles exactly as set; no rounding or currency
     * handling happens here.
     */
    private double _balance;
    private double _priceVoice;
    private double _priceText;
    private boolean _isCaptchaRequired;

    public String getId() {
        return _id;
    }

    public void setId(String id) {
        this._id = id;
    }

    public String getName() {
        return _name;
    }

    public void setName(String name) {
        this._name = name;
    }

    public String getNumber() {
        return _number;
    }

    public void setNumber(String number) {
        this._number = number;
    }

    public String getCountry() {
        return _country;
    }

    public void setCountry(String country) {
        this._country = country;
    }

    public boolean isOnDemand() {
        return _onDemand;
    }

    public void setOnDemand(boolean onDemand) {
        this._onDemand = onDemand;
    }

    public long getExpiresAt() {
        return _expiresAt;
    }

    public void setExpiresAt(long expiresAt) {
        this._expiresAt = expiresAt;
    }

    public double getBalance() {
        return _balance;
    }

    public void setBalance(double balance) {
        this._balance = balance;
    }

    public double getPriceVoice() {
        return _priceVoice;
    }

    public void setPriceVoice(double priceVoice) {
        this._priceVoice = priceVoice;
    }

    public double getPriceText() {
        return _priceText;
    }

    public void setPriceText(double priceText) {
        this._priceText = priceText;
    }

    public boolean isCaptchaRequired() {
        return _isCaptchaRequired;
    }

    public void setIsCaptchaRequired(boolean _isCaptchaRequired) {
        this._isCaptchaRequired = _isCaptchaRequired;
    }
}
