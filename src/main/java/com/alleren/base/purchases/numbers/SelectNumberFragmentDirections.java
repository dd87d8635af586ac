package com.alleren.base.purchases.numbers;

import androidx.annotation.NonNull;

import com.alleren.release.R;

import ga.a_2;
import ga.f1_2;

/**
 * Navigation actions available from the select-number screen. Each method returns a fresh action
 * object for one resource id.
 */
public class SelectNumberFragmentDirections {
  private SelectNumberFragmentDirections() {
  }

  @NonNull
  public static f1_2 actionSelectNumberFragmentToNumberSummaryNavGraph() {
    // The action carries no arguments, only the destination action id.
    return new a_2(R.id.action_selectNumberFragment_to_number_summary_nav_graph);
  }

  @NonNull
  public static f1_2 actionSelectNumberFragmentToChoosePackageNavGraph() {
    return new a_2(R.id.action_selectNumberFragment_to_choose_package_nav_graph);
  }
}
