/*
 * The DI component calls the static injectViewModelFactory, which assigns the given factory
 * straight to the fragment's field with no check, so a null leaves the field null.
 */
package com.alleren.base.number.settings;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

/**
 * Dagger sets the view-model factory field on NumberCallForwardFragment.
 */
public abstract class NumberCallForwardFragment_MembersInjector implements MembersInjector<NumberCallForwardFragment> {
  public static void injectViewModelFactory(
      NumberCallForwardFragment arg, ViewModelProvider.Factory viewModelFactory) {
    arg.viewModelFactory = viewModelFactory;
  }
}
