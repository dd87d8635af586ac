/*
 * Three static setters, each writing one dependency, a view-model factory, a
 * NumberGreetingWavHelper or a PermissionHelper, straight into a field of a
 * VoicemailGreetingFragment. They do not depend on one another, so any of them may be called in
 * any order.
 */
package app.recording;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import app.permission.PermissionHelper;

public abstract class RecorderFragmentMembersInjector implements MembersInjector<VoicemailGreetingFragment> {
  public static void injectViewModelFactory(VoicemailGreetingFragment instance,
      ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }

  public static void injectNumberGreetingWavHelper(VoicemailGreetingFragment instance,
      NumberGreetingWavHelper numberGreetingWavHelper) {
    instance.numberGreetingWavHelper = numberGreetingWavHelper;
  }

  public static void injectPermissionsHelper(VoicemailGreetingFragment instance,
      PermissionHelper permissionsHelper) {
    instance.permissionsHelper = permissionsHelper;
  }
}
