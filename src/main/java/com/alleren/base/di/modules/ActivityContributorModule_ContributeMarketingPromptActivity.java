package com.alleren.base.di.modules;

import com.alleren.base.promotions.MarketingPromptActivity;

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
@dagger.Module(subcomponents = ActivityContributorModule_ContributeMarketingPromptActivity.MarketingPromptActivitySubcomponent.class)
public abstract class ActivityContributorModule_ContributeMarketingPromptActivity {

    /**
     * Private constructor; only the abstract bindings of this module are used.
     */
    private ActivityContributorModule_ContributeMarketingPromptActivity() {
    }

    /**
     * Keys the MarketingPromptActivity factory by exact class, so subclasses need their own entry.
     */
    @Binds
    @IntoMap
    @ClassKey(MarketingPromptActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MarketingPromptActivitySubcomponent.Builder builder);

    /**
     * Subcomponent that injects one MarketingPromptActivity, with access to every parent binding.
     */
    @Subcomponent
    public interface MarketingPromptActivitySubcomponent extends AndroidInjector<MarketingPromptActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MarketingPromptActivity> {

        }
    }

}
