/*
 * Supplies the navigation action from the trial number search screen to the subscription choice
 * graph; the action carries no arguments.
 */
package com.alleren.base.purchases.trial;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.alleren.release.R;

public class TrialNumberSearchFragmentDirections {
  private TrialNumberSearchFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionTrialNumberSearchFragmentToChooseSubscriptionNavGraph() {
    return new ActionOnlyNavDirections(R.id.action_trialNumberSearchFragment_to_choose_subscription_nav_graph);
  }
}
