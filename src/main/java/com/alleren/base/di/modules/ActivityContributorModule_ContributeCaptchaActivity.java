package com.alleren.base.di.modules;

import com.alleren.base.activities.captcha.CaptchaActivity;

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
@dagger.Module(subcomponents = ActivityContributorModule_ContributeCaptchaActivity.CaptchaActivitySubcomponent.class)
public abstract class ActivityContributorModule_ContributeCaptchaActivity {

    /**
     * Private constructor because the module only holds abstract bindings and is never
     * instantiated.
     */
    private ActivityContributorModule_ContributeCaptchaActivity() {
    }

    /**
     * Puts the subcomponent builder into the injector-factory map under CaptchaActivity, so
     * lookups require that exact class.
     */
    @Binds
    @IntoMap
    @ClassKey(CaptchaActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CaptchaActivitySubcomponent.Builder builder);

    /**
     * Per-activity subcomponent; it inherits all parent bindings and injects one CaptchaActivity
     * instance.
     */
    @Subcomponent
    public interface CaptchaActivitySubcomponent extends AndroidInjector<CaptchaActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<CaptchaActivity> {

        }
    }

}
