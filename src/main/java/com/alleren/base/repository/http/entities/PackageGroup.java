/*
 * Describes one section of a package listing: its type, title, subtitle, a disclaimer and a trial
 * disclaimer, and two lists, one of NumberPackage entries and one of SubscriptionGroup entries. It
 * is a Serializable bean with only getters and setters, so whatever fills it decides which list is
 * populated.
 */
package com.alleren.base.repository.http.entities;

import java.io.Serializable;
import java.util.List;

public class PackageGroup implements Serializable {

    /**
     * This is stored as a raw string. Nothing in this class checks it against the lists or selects
     * a list based on it.
     */
    private String packageType;
    private String title;
    private String subtitle;
    private String disclaimer;
    private String trialDisclaimer;
    /**
     * Both lists are returned and stored by reference, so changes a caller makes are seen by
     * everyone holding this group.
     */
    private List<NumberPackage> numberPackages;
    private List<SubscriptionGroup> subscriptionGroups;

    public String getDisclaimer() {
        return disclaimer;
    }

    public List<NumberPackage> getNumberPackages() {
        return numberPackages;
    }

    public String getPackageType() {
        return packageType;
    }

    public List<SubscriptionGroup> getSubscriptionGroups() {
        return subscriptionGroups;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getTrialDisclaimer() {
        return trialDisclaimer;
    }

    public void setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }

    public void setNumberPackages(List<NumberPackage> numberPackages) {
        this.numberPackages = numberPackages;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    public void setSubscriptionGroups(List<SubscriptionGroup> subscriptionGroups) {
        this.subscriptionGroups = subscriptionGroups;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrialDisclaimer(String trialDisclaimer) {
        this.trialDisclaimer = trialDisclaimer;
    }
}
