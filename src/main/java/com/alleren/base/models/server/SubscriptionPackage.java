/*
 * Extends the store package model with subscription terms: a monthly price, phone limits, an
 * active flag, a billing cycle and disclaimer text, all plain fields with getters and setters. It
 * always reports itself as a subscription, because getIsSubscription is overridden to return true.
 */
package com.alleren.base.models.server;

import java.io.Serializable;

public class SubscriptionPackage extends StorePackage implements Serializable {
    private static final long serialVersionUID = -6454125799089376407L;

    private double monthlyPrice;

    private int maxPhones;

    private boolean isActive;

    private String billingCycle;

    private String disclaimer;

    /**
     * Boxed so it stays null when no value was set, unlike maxPhones, which defaults to 0.
     */
    private Integer phonesAvailable;

    public double getMonthlyPrice() {
        return monthlyPrice;
    }

    public void setMonthlyPrice(double monthlyPrice) {
        this.monthlyPrice = monthlyPrice;
    }

    public int getMaxPhones() {
        return maxPhones;
    }

    public void setMaxPhones(int maxPhones) {
        this.maxPhones = maxPhones;
    }

    public String getBillingCycle() {
        return billingCycle;
    }

    public void setBillingCycle(String billingCycle) {
        this.billingCycle = billingCycle;
    }

    /**
     * The accessor pair is isActive/setActive, so bean-style tools see the property as active.
     */
    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public void setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }

    public Integer getPhonesAvailable() {
        return phonesAvailable;
    }

    public void setPhonesAvailable(Integer phonesAvailable) {
        this.phonesAvailable = phonesAvailable;
    }

    @Override
    public boolean getIsSubscription() {
        return true;
    }
}
