/*
 * Declares a subcomponent for DiagnosticsFragment and binds its Builder into the class-keyed
 * factory map, giving dagger.android a way to build an injector for that fragment.
 */
package com.alleren.base.di.modules;

import com.alleren.base.settings.support.diagnostics.DiagnosticsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentContributorModule_ContributeDiagnosticsFragment.DiagnosticsFragmentSubcomponent.class)
public abstract class FragmentContributorModule_ContributeDiagnosticsFragment {
  private FragmentContributorModule_ContributeDiagnosticsFragment() {}

  /**
   * Keep the ClassKey and the subcomponent's type argument pointing at the same class when moving
   * or renaming DiagnosticsFragment.
   */
  @Binds
  @IntoMap
  @ClassKey(DiagnosticsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DiagnosticsFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface DiagnosticsFragmentSubcomponent extends AndroidInjector<DiagnosticsFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<DiagnosticsFragment> {}
  }
}
