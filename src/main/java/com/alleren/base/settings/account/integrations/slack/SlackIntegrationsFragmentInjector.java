/*
 * Static setters that let Dagger's members injection fill the fragment's protected accountManager,
 * viewModelFactory and dialogHelper fields, one field each. These must be set before onCreate,
 * which reads viewModelFactory to build the view model.
 */
package com.alleren.base.settings.account.integrations.slack;

import androidx.lifecycle.ViewModelProvider;

import com.alleren.base.core.util.DialogHelper;
import com.alleren.base.repository.AccountManager;

import dagger.MembersInjector;

public abstract class SlackIntegrationsFragmentInjector implements MembersInjector<SlackIntegrationsFragment> {

  public static void setAccountManager(SlackIntegrationsFragment instance,
      AccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  public static void setViewModelFactory(SlackIntegrationsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void setDialogHelper(SlackIntegrationsFragment instance,
      DialogHelper dialogHelper) {
    instance.dialogHelper = dialogHelper;
  }
}
