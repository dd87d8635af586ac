/*
 * Supplies the NavDirections for the two ways out of the number-selection screen. Each one wraps a
 * resource action id in an ActionOnlyNavDirections and attaches no arguments.
 */
package com.alleren.base.purchases.numbers;

import androidx.annotation.NonNull;

import com.alleren.release.R;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class SelectNumberFragmentDirections {
  private SelectNumberFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionSelectNumberFragmentToNumberSummaryNavGraph() {
    return new ActionOnlyNavDirections(R.id.action_selectNumberFragment_to_number_summary_nav_graph);
  }

  @NonNull
  public static NavDirections actionSelectNumberFragmentToChoosePackageNavGraph() {
    return new ActionOnlyNavDirections(R.id.action_selectNumberFragment_to_choose_package_nav_graph);
  }
}
