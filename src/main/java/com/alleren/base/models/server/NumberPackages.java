/*
 * Bundles a package listing: one NumberGroup, a list of PackageGroup entries and two disclaimer
 * strings, all set and read through plain accessors with no validation.
 */
package com.alleren.base.models.server;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure, and any field
 * change makes older serialized data unreadable.
 */
public class NumberPackages implements Serializable {
   private String packageDisclaimer;
   private NumberGroup numberGroup;
   private List<PackageGroup> packageGroups;
   private String subscriptionDisclaimer;

   public String getPackageDisclaimer() {
      return packageDisclaimer;
   }

   public void setPackageDisclaimer(String packageDisclaimer) {
      this.packageDisclaimer = packageDisclaimer;
   }

   public NumberGroup getNumberGroup() {
      return numberGroup;
   }

   public void setNumberGroup(NumberGroup numberGroup) {
      this.numberGroup = numberGroup;
   }

   public List<PackageGroup> getPackageGroups() {
      // Hands back the stored reference, which may be null if it was never set.
      return packageGroups;
   }

   public void setPackageGroups(List<PackageGroup> packageGroups) {
      this.packageGroups = packageGroups;
   }

   public String getSubscriptionDisclaimer() {
      return subscriptionDisclaimer;
   }

   public void setSubscriptionDisclaimer(String subscriptionDisclaimer) {
      this.subscriptionDisclaimer = subscriptionDisclaimer;
   }
}
