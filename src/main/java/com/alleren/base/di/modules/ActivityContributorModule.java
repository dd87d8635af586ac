/*
 * Registers seven activities for Android injection. Each abstract method asks Dagger to create a
 * subcomponent for that activity and add its injector factory to the map the Android injector
 * consults, keyed by the activity class. Listing this module in AppComponent is what makes those
 * activities injectable through that map.
 */
package com.alleren.base.di.modules;

import com.alleren.base.activities.LandingPageActivity;
import com.alleren.base.activities.MainActivity;
import com.alleren.base.activities.SingleFragmentActivity;
import com.alleren.base.activities.SplashActivity;
import com.alleren.base.activities.TermsOfServiceActivity;
import com.alleren.base.activities.captcha.CaptchaActivity;
import com.alleren.base.activities.promotions.MarketingPromptActivity;

import dagger.android.ContributesAndroidInjector;

@dagger.Module
public abstract class ActivityContributorModule {

    @ContributesAndroidInjector
    abstract MainActivity contributeMainActivity();

    @ContributesAndroidInjector
    abstract CaptchaActivity contributeCaptchaActivity();

    @ContributesAndroidInjector
    abstract SplashActivity contributeSplashActivity();

    @ContributesAndroidInjector
    abstract LandingPageActivity contributeLandingPageActivity();

    @ContributesAndroidInjector
    abstract SingleFragmentActivity contributeSingleFragmentActivity();

    @ContributesAndroidInjector
    abstract TermsOfServiceActivity contributeTermsOfServiceActivity();

    @ContributesAndroidInjector
    abstract MarketingPromptActivity contributeMarketingPromptActivity();
}
