package com.alleren.base.di.modules;

import com.alleren.base.gadgets.SingleFragmentActivity;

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
@dagger.Module(subcomponents = ActivityContributorModule_ContributeSingleFragmentActivity.SingleFragmentActivitySubcomponent.class)
public abstract class ActivityContributorModule_ContributeSingleFragmentActivity {

    /**
     * Private constructor; this module only declares abstract bindings.
     */
    private ActivityContributorModule_ContributeSingleFragmentActivity() {
    }

    /**
     * Registers SingleFragmentActivity's injector factory under its class; lookups do not match
     * subclasses.
     */
    @Binds
    @IntoMap
    @ClassKey(SingleFragmentActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SingleFragmentActivitySubcomponent.Builder builder);

    /**
     * Subcomponent that injects one SingleFragmentActivity using the parent component's bindings.
     */
    @Subcomponent
    public interface SingleFragmentActivitySubcomponent extends AndroidInjector<SingleFragmentActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SingleFragmentActivity> {

        }
    }

}
