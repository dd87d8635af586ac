/*
 * The static setter copies the factory the DI component supplies into the fragment's
 * viewModelFactory field; the abstract class holds no state and is never instantiated.
 */
package com.alleren.base.number.settings;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

/**
 * Dagger sets the view-model factory field on NumberCallManagementFragment.
 */
public abstract class  NumberCallManagementFragment_MembersInjector implements MembersInjector<NumberCallManagementFragment> {
  public static void injectViewModelFactory(
      NumberCallManagementFragment arg, ViewModelProvider.Factory viewModelFactory) {
    arg.viewModelFactory = viewModelFactory;
  }
}
