package com.alleren.base.purchases.packages.numbers;

import androidx.annotation.NonNull;

import com.alleren.release.R;

import ga.a_2;
import ga.f1_2;

/**
 * Holds navigation actions out of the choose-package screen. Each call returns a new action object
 * for the given resource id.
 */
public class ChoosePackageFragmentDirections {
  private ChoosePackageFragmentDirections() {
  }

  @NonNull
  public static f1_2 actionChoosePackageFragmentToChooseSubscriptionNavGraph() {
    return new a_2(R.id.action_choosePackageFragment_to_choose_subscription_nav_graph);
  }

  @NonNull
  public static f1_2 actionChoosePackageFragmentToNumberSummaryNavGraph() {
    return new a_2(R.id.action_choosePackageFragment_to_number_summary_nav_graph);
  }
}
