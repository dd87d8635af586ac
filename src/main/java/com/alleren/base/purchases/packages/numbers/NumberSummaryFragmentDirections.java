/*
 * Navigation actions out of the number summary screen. The single factory returns argument-less
 * directions for the address info graph action, and the private constructor stops the class from
 * being instantiated.
 */
package com.alleren.base.purchases.packages.numbers;

import androidx.annotation.NonNull;

import com.alleren.release.R;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class NumberSummaryFragmentDirections {
    private NumberSummaryFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionNumberSummaryFragmentToAddressInfoGraph() {
        return new ActionOnlyNavDirections(R.id.action_numberSummaryFragment_to_address_info_graph);
    }
}
