/*
 * The DI component passes the fragment and its factory to injectViewModelFactory, which stores the
 * factory in the fragment's viewModelFactory field without any check.
 */
package com.alleren.base.number.settings;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

/**
 * Dagger sets the view-model factory field on NumberRingerTextToneFragment.
 */
public abstract class NumberRingerTextToneFragment_MembersInjector implements MembersInjector<NumberRingerTextToneFragment> {
  public static void injectViewModelFactory(
      NumberRingerTextToneFragment arg, ViewModelProvider.Factory viewModelFactory) {
    arg.viewModelFactory = viewModelFactory;
  }
}
