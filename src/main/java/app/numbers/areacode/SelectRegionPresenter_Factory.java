/*
 * Dagger factory for CountryAreaCodePresenterFactory that hands over the four providers
 * themselves, not resolved values. create stores them. get() passes them unchanged through
 * newInstance, so the area-code list use case, the flag emoji source, analytics and onboarding
 * progression are resolved by the built object, not here.
 */
package app.numbers.areacode;

import dagger.internal.Factory;

import dagger.internal.Provider;

public final class SelectRegionPresenter_Factory implements Factory {
  /**
   * The four fields keep the providers in the order the CountryAreaCodePresenterFactory
   * constructor takes them.
   */
  private final Provider getCountryAreaCodeListUseCaseProvider;

  private final Provider flagEmojiProvider;

  private final Provider analyticsUseCaseProvider;

  private final Provider onboardingProgressionUseCaseProvider;

  private SelectRegionPresenter_Factory(
      Provider getCountryAreaCodeListUseCaseProvider,
      Provider flagEmojiProvider,
      Provider analyticsUseCaseProvider,
      Provider onboardingProgressionUseCaseProvider) {
    this.getCountryAreaCodeListUseCaseProvider = getCountryAreaCodeListUseCaseProvider;
    this.flagEmojiProvider = flagEmojiProvider;
    this.analyticsUseCaseProvider = analyticsUseCaseProvider;
    this.onboardingProgressionUseCaseProvider = onboardingProgressionUseCaseProvider;
  }

  public static SelectRegionPresenter_Factory create(
      Provider getCountryAreaCodeListUseCaseProvider,
      Provider flagEmojiProvider,
      Provider analyticsUseCaseProvider,
      Provider onboardingProgressionUseCaseProvider) {
    return new SelectRegionPresenter_Factory(
        getCountryAreaCodeListUseCaseProvider,
        flagEmojiProvider,
        analyticsUseCaseProvider,
        onboardingProgressionUseCaseProvider);
  }

  /**
   * Receives providers rather than values, in the same order as the
   * CountryAreaCodePresenterFactory constructor.
   */
  public static CountryAreaCodePresenterFactory newInstance(
      javax.inject.Provider getCountryAreaCodeListUseCaseProvider,
      javax.inject.Provider flagEmojiProvider,
      javax.inject.Provider analyticsUseCaseProvider,
      javax.inject.Provider onboardingProgressionUseCaseProvider) {
    return new CountryAreaCodePresenterFactory(
        getCountryAreaCodeListUseCaseProvider,
        flagEmojiProvider,
        analyticsUseCaseProvider,
        onboardingProgressionUseCaseProvider);
  }

  @Override
  public CountryAreaCodePresenterFactory get() {
    // Unlike the other factories here, get() resolves none of the providers itself and passes them
    // on as they are.
    return newInstance(getCountryAreaCodeListUseCaseProvider, flagEmojiProvider, analyticsUseCaseProvider, onboardingProgressionUseCaseProvider);
  }
}
