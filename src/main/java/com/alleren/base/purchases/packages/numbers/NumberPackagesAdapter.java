/*
 * Turns a NumberPackages response into list sections. For each package group it adds a
 * subscription section followed by a number package section, each carrying the group and the
 * current click handler. The package section also gets the available number and phone number given
 * at construction. The two typed lists mirror the added sections, so billing price maps arriving
 * later reach the matching kind of section. Each update ends with notifyDataSetChanged.
 */
package com.alleren.base.purchases.packages.numbers;

import com.alleren.base.purchases.packages.numbers.subscription.SubscriptionSection;
import com.alleren.base.repository.database.entities.PhoneNumber;
import com.alleren.base.repository.http.entities.AvailableNumber;
import com.alleren.base.repository.http.entities.NumberPackage;
import com.alleren.base.repository.http.entities.NumberPackages;
import com.alleren.base.repository.http.entities.PackageGroup;
import com.alleren.base.repository.http.entities.SubscriptionGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.billing2.StorePrice;
import app.billing2.SubscriptionPriceRequest;

import app.analytics3.SwipeableSectionAdapter;

public class NumberPackagesAdapter extends SwipeableSectionAdapter {

  /**
   * Passed into sections when updateData builds them, so set it before updateData; a later set
   * does not reach sections that already exist.
   */
  private NumberPackageClickHandler numberPackageClickHandler;
  private final List<SubscriptionSection> subscriptionSections = new ArrayList<>();
  private final List<NumberPackageSection> numberPackageSections = new ArrayList<>();
  private final AvailableNumber availableNumber;
  private PhoneNumber phoneNumber;

  public NumberPackageClickHandler getNumberPackageClickHandler() {
    return this.numberPackageClickHandler;
  }

  public NumberPackagesAdapter(AvailableNumber availableNumber, PhoneNumber phoneNumber) {
    this.availableNumber = availableNumber;
    this.phoneNumber = phoneNumber;
  }

  @Override
  public int getSwipeLayoutResourceId(int position) {
    return 0;
  }

  public void setNumberPackageClickHandler(NumberPackageClickHandler numberPackageClickHandler) {
    this.numberPackageClickHandler = numberPackageClickHandler;
  }

  public void updateData(NumberPackages newData) {

    // Old sections are dropped before rebuilding, so a null response or one without groups leaves
    // an empty list.
    subscriptionSections.clear();
    numberPackageSections.clear();
    removeAllSections();

    if (newData != null && newData.getPackageGroups() != null) {
      for(int i = 0; i < newData.getPackageGroups().size(); ++i) {

        PackageGroup group = newData.getPackageGroups().get(i);
        // Names join title, class name and index: a group titled Local at index 0 gives
        // LocalSubscriptionSection0 and LocalNumberPackageSection0, and the index keeps names
        // distinct when titles repeat.
        String subscriptionName = group.getTitle() + SubscriptionSection.class.getSimpleName() + i;
        String numberPackageName = group.getTitle() + NumberPackageSection.class.getSimpleName() + i;

        SubscriptionSection section = new SubscriptionSection(group.getSubscriptionGroups(), this.numberPackageClickHandler, group.getTitle(), group.getSubtitle(), newData.getSubscriptionDisclaimer(), group);
        subscriptionSections.add(section);
        addSection(subscriptionName, section);

        NumberPackageSection packageSection = new NumberPackageSection(group.getNumberPackages(), this.numberPackageClickHandler, this.availableNumber, phoneNumber, group);
        numberPackageSections.add(packageSection);
        addSection(numberPackageName, packageSection);
      }
    }

    notifyDataSetChanged();
  }

  /**
   * Only sections from the last updateData receive prices; before any update the loop is empty and
   * only the redraw happens.
   */
  public void updateInAppBillingPrices(Map<String, StorePrice> billingPrices) {
    for (NumberPackageSection section : this.numberPackageSections) {
      section.setBillingPrices(billingPrices);
    }
    notifyDataSetChanged();
  }

  public void updateSubscriptionBillingPrices(Map<SubscriptionPriceRequest, StorePrice> billingPrices) {
    for (SubscriptionSection section : this.subscriptionSections) {
      section.setBillingPrices(billingPrices);
    }
    notifyDataSetChanged();
  }

  public interface NumberPackageClickHandler {
    void onNumberPackageClicked(NumberPackage numberPackage, PackageGroup group);
    void onSubscriptionClicked(List<SubscriptionGroup> subscriptionGroups, String title, PackageGroup group);

  }
}
