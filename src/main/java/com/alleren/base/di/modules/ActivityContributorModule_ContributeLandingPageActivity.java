package com.alleren.base.di.modules;

import com.alleren.base.landing.LandingPageActivity;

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
@dagger.Module(subcomponents = ActivityContributorModule_ContributeLandingPageActivity.LandingPageActivitySubcomponent.class)
public abstract class ActivityContributorModule_ContributeLandingPageActivity {

    /**
     * Private constructor; this module only declares abstract bindings.
     */
    private ActivityContributorModule_ContributeLandingPageActivity() {
    }

    /**
     * Maps LandingPageActivity to its subcomponent builder; only one entry per class key is
     * allowed.
     */
    @Binds
    @IntoMap
    @ClassKey(LandingPageActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(LandingPageActivitySubcomponent.Builder builder);

    /**
     * Subcomponent that injects a single LandingPageActivity using bindings from the parent
     * component.
     */
    @Subcomponent
    public interface LandingPageActivitySubcomponent extends AndroidInjector<LandingPageActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<LandingPageActivity> {

        }
    }

}
