package app.numbers.areacode;

import m00.a_2;

import sz.i_2;

/**
 * Builds the area-code presenter factory from four providers; get() builds a new instance on every
 * call.
 */
public final class SelectRegionPresenter_Factory implements sz.d_2 {
  private final i_2 getCountryAreaCodeListUseCaseProvider;

  private final i_2 flagEmojiProvider;

  private final i_2 analyticsUseCaseProvider;

  private final i_2 onboardingProgressionUseCaseProvider;

  private SelectRegionPresenter_Factory(
      i_2 getCountryAreaCodeListUseCaseProvider,
      i_2 flagEmojiProvider,
      i_2 analyticsUseCaseProvider,
      i_2 onboardingProgressionUseCaseProvider) {
    this.getCountryAreaCodeListUseCaseProvider = getCountryAreaCodeListUseCaseProvider;
    this.flagEmojiProvider = flagEmojiProvider;
    this.analyticsUseCaseProvider = analyticsUseCaseProvider;
    this.onboardingProgressionUseCaseProvider = onboardingProgressionUseCaseProvider;
  }

  public static SelectRegionPresenter_Factory create(
      i_2 getCountryAreaCodeListUseCaseProvider,
      i_2 flagEmojiProvider,
      i_2 analyticsUseCaseProvider,
      i_2 onboardingProgressionUseCaseProvider) {
    return new SelectRegionPresenter_Factory(
        getCountryAreaCodeListUseCaseProvider,
        flagEmojiProvider,
        analyticsUseCaseProvider,
        onboardingProgressionUseCaseProvider);
  }

  /**
   * The parameters keep their provider names, but their types are whatever the presenter factory
   * constructor takes.
   */
  public static CountryAreaCodePresenterFactory newInstance(
      a_2 getCountryAreaCodeListUseCaseProvider,
      a_2 flagEmojiProvider,
      a_2 analyticsUseCaseProvider,
      a_2 onboardingProgressionUseCaseProvider) {
    return new CountryAreaCodePresenterFactory(
        getCountryAreaCodeListUseCaseProvider,
        flagEmojiProvider,
        analyticsUseCaseProvider,
        onboardingProgressionUseCaseProvider);
  }

  @Override
  public CountryAreaCodePresenterFactory get() {
    // Passes the providers themselves without calling get(), so the presenter factory can resolve
    // each dependency later.
    return newInstance(getCountryAreaCodeListUseCaseProvider, flagEmojiProvider, analyticsUseCaseProvider, onboardingProgressionUseCaseProvider);
  }
}
