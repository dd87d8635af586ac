/*
 * Provides the navigation actions out of the choose-package screen. Each static method wraps one
 * action ID from R in an ActionOnlyNavDirections, which carries no arguments. The private
 * constructor prevents instances.
 */
package com.alleren.base.purchases.packages.numbers;

import androidx.annotation.NonNull;

import com.alleren.release.R;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class ChoosePackageFragmentDirections {
  private ChoosePackageFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionChoosePackageFragmentToChooseSubscriptionNavGraph() {
    return new ActionOnlyNavDirections(R.id.action_choosePackageFragment_to_choose_subscription_nav_graph);
  }

  @NonNull
  public static NavDirections actionChoosePackageFragmentToNumberSummaryNavGraph() {
    return new ActionOnlyNavDirections(R.id.action_choosePackageFragment_to_number_summary_nav_graph);
  }
}
