package com.alleren.base.di.modules;

import com.alleren.base.activities.TermsOfServiceActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This module is implemented by Dagger as an internal alternative for
 * {@link dagger.android.ContributesAndroidInjector}. Manually changes to this
 * file will not be maintained across compilations. If you want to edit
 * the contents of this file, you should consider using the
 * {@link dagger.android.ContributesAndroidInjector} annotation in your modules.
 * I.e.:
 * <p/>
 * <code>
 *
 * @ContributesAndroidInjector(modules={ YouNewModule.class }) abstract ToBeInjected
 * contributeInjectorFactory();
 * </code>
 */
@dagger.Module(subcomponents = ActivityContributorModule_ContributeTermsOfServiceActivity.TermsOfServiceActivitySubcomponent.class)
public abstract class ActivityContributorModule_ContributeTermsOfServiceActivity {

    /**
     * Private constructor; only the abstract bindings of this module are used.
     */
    private ActivityContributorModule_ContributeTermsOfServiceActivity() {
    }

    /**
     * Registers the TermsOfServiceActivity factory by exact class key; duplicate keys fail the
     * build.
     */
    @Binds
    @IntoMap
    @ClassKey(TermsOfServiceActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(TermsOfServiceActivitySubcomponent.Builder builder);

    /**
     * Subcomponent that injects one TermsOfServiceActivity with inherited bindings.
     */
    @Subcomponent
    public interface TermsOfServiceActivitySubcomponent extends AndroidInjector<TermsOfServiceActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<TermsOfServiceActivity> {

        }
    }

}
