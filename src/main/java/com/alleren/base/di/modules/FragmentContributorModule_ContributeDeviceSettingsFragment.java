/*
 * Adds DeviceSettingsFragment to the map of AndroidInjector factories, keyed by its class and
 * backed by the subcomponent nested below.
 */
package com.alleren.base.di.modules;

import com.alleren.base.settings.device.DeviceSettingsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentContributorModule_ContributeDeviceSettingsFragment.DeviceSettingsFragmentSubcomponent.class)
public abstract class FragmentContributorModule_ContributeDeviceSettingsFragment {
  private FragmentContributorModule_ContributeDeviceSettingsFragment() {}

  @Binds
  @IntoMap
  @ClassKey(DeviceSettingsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DeviceSettingsFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface DeviceSettingsFragmentSubcomponent extends AndroidInjector<DeviceSettingsFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<DeviceSettingsFragment> {}
  }
}
