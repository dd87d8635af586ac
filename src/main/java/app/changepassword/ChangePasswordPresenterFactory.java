package app.changepassword;

import com.alleren.base.landing.login.LogInUseCase;
import com.alleren.base.registration.changePassword.ChangePasswordViewModel;

import accountrecovery.ChangePasswordUseCase;

import accountrecovery.PasswordResetTokenUseCase;

import app.analytics.EventListener;

import app.callbacks2.Formatter2;

import dagger.internal.Provider;

/**
 * No Factory interface: the token is supplied per call, so each view model is built for one given
 * token.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChangePasswordPresenterFactory {
  private final Provider navigatorProvider;

  private final Provider dataProvider;

  private final Provider loginUseCaseProvider;

  private final Provider settingsProvider;

  private final Provider userProvider;

  private ChangePasswordPresenterFactory(Provider navigatorProvider,
      Provider dataProvider, Provider loginUseCaseProvider,
      Provider settingsProvider, Provider userProvider) {
    this.navigatorProvider = navigatorProvider;
    this.dataProvider = dataProvider;
    this.loginUseCaseProvider = loginUseCaseProvider;
    this.settingsProvider = settingsProvider;
    this.userProvider = userProvider;
  }

  // The token passes through unchecked. Provider names do not match their types: navigatorProvider
  // yields ChangePasswordUseCase, dataProvider PasswordResetTokenUseCase, settingsProvider
  // Formatter2, and userProvider EventListener.
  public ChangePasswordViewModel get(String token) {
    return newInstance(token, (ChangePasswordUseCase) navigatorProvider.get(), (PasswordResetTokenUseCase) dataProvider.get(), (LogInUseCase) loginUseCaseProvider.get(), (Formatter2) settingsProvider.get(), (EventListener) userProvider.get());
  }

  // Providers are positional; an order that disagrees with the casts in get() fails only at
  // runtime.
  public static ChangePasswordPresenterFactory create(Provider navigatorProvider,
      Provider dataProvider, Provider loginUseCaseProvider,
      Provider settingsProvider, Provider userProvider) {
    return new ChangePasswordPresenterFactory(navigatorProvider, dataProvider, loginUseCaseProvider, settingsProvider, userProvider);
  }

  public static ChangePasswordViewModel newInstance(String token,
      ChangePasswordUseCase navigator, PasswordResetTokenUseCase data, LogInUseCase loginUseCase,
      Formatter2 settings, EventListener user) {
    return new ChangePasswordViewModel(token, navigator, data, loginUseCase, settings, user);
  }
}
