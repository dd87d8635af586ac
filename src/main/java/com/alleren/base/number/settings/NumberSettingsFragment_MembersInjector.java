/*
 * Static setters the DI component calls to fill NumberSettingsFragment's fields, one dependency
 * per method. Each one is a plain assignment with no check, so a null argument leaves its field
 * null, and they may be called in any order. The abstract class keeps no state of its own and is
 * never instantiated.
 */
package com.alleren.base.number.settings;

import androidx.lifecycle.ViewModelProvider;

import com.alleren.base.core.util.ShortcutHelper;
import com.alleren.base.repository.AccountManager;

import dagger.MembersInjector;
import app.menu.BalanceBarFactory;

/**
 * Dagger field injection for NumberSettingsFragment.
 */
public abstract class NumberSettingsFragment_MembersInjector implements MembersInjector<NumberSettingsFragment> {
  public static void injectAccountManager(NumberSettingsFragment arg, AccountManager accountManager) {
    arg.accountManager = accountManager;
  }

  public static void injectBalanceBarViewObjectFactory(NumberSettingsFragment arg, BalanceBarFactory balanceBarViewObjectFactory) {
    arg.balanceBarViewObjectFactory = balanceBarViewObjectFactory;
  }

  public static void injectViewModelFactory(
      NumberSettingsFragment arg, ViewModelProvider.Factory viewModelFactory) {
    arg.viewModelFactory = viewModelFactory;
  }

  public static void injectShortcutHelper(NumberSettingsFragment arg, ShortcutHelper shortcutHelper) {
    arg.shortcutHelper = shortcutHelper;
  }
}
