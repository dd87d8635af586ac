/*
 * Supplies the two injected dependencies of RalriVioFragment by assigning its fields directly,
 * with one static method per field.
 */
package com.alleren.base.number.settings;

import androidx.lifecycle.ViewModelProvider;

import com.alleren.base.repository.database.NumbersDBTransaction;

import dagger.MembersInjector;

/**
 * Dagger field injection for RalriVioFragment; the fields must stay non-private for these
 * assignments.
 */
public abstract class RalriVioFragmentInjector implements MembersInjector<RalriVioFragment> {
  /**
   * Stores the factory as given, with no null check.
   */
  public static void injectViewModelFactory(
      RalriVioFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectTransaction(RalriVioFragment instance, NumbersDBTransaction transaction) {
    instance.numbersDBTransaction = transaction;
  }
}
