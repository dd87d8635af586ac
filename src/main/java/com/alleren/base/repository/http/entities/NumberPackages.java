/*
 * Holds one package listing response as a Serializable bean: featured packages, a list of package
 * groups, a number group and two separate disclaimer texts. Its only behaviour is plain getters
 * and setters over these five fields.
 */
package com.alleren.base.repository.http.entities;

import com.alleren.base.repository.http.entities.featuredPackages.FeaturedPackages;

import java.io.Serializable;
import java.util.List;

public class NumberPackages implements Serializable {

    private FeaturedPackages featuredPackages;
    /**
     * Each PackageGroup in this list carries its own lists of NumberPackage and SubscriptionGroup
     * entries.
     */
    private List<PackageGroup> packageGroups;
    private NumberGroup numberGroup;
    /**
     * The package and subscription disclaimers are stored separately, and nothing here picks
     * between them.
     */
    private String packageDisclaimer;
    private String subscriptionDisclaimer;

    public FeaturedPackages getFeaturedPackages() {
        return featuredPackages;
    }

    public NumberGroup getNumberGroup() {
        return numberGroup;
    }

    public String getPackageDisclaimer() {
        return packageDisclaimer;
    }

    public List<PackageGroup> getPackageGroups() {
        return packageGroups;
    }

    public String getSubscriptionDisclaimer() {
        return subscriptionDisclaimer;
    }

    public void setFeaturedPackages(FeaturedPackages featuredPackages) {
        this.featuredPackages = featuredPackages;
    }

    public void setNumberGroup(NumberGroup numberGroup) {
        this.numberGroup = numberGroup;
    }

    public void setPackageDisclaimer(String packageDisclaimer) {
        this.packageDisclaimer = packageDisclaimer;
    }

    public void setPackageGroups(List<PackageGroup> packageGroups) {
        this.packageGroups = packageGroups;
    }

    public void setSubscriptionDisclaimer(String subscriptionDisclaimer) {
        this.subscriptionDisclaimer = subscriptionDisclaimer;
    }
}
