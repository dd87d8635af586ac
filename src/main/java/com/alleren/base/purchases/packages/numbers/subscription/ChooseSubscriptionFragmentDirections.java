/*
 * Supplies the navigation action that leads from the subscription chooser to the number summary
 * graph; the private constructor leaves only the static factory method for callers.
 */
package com.alleren.base.purchases.packages.numbers.subscription;

import androidx.annotation.NonNull;

import com.alleren.release.R;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class ChooseSubscriptionFragmentDirections {
  private ChooseSubscriptionFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionChooseSubscriptionFragmentToNumberSummaryNavGraph() {
    return new ActionOnlyNavDirections(R.id.action_chooseSubscriptionFragment_to_number_summary_nav_graph);
  }
}
