/*
 * Builds a ChangePasswordViewModel that needs a token supplied at runtime as well as five injected
 * dependencies. create stores the five providers. Each get call pulls one object from every
 * provider and hands them, with the caller's token, to newInstance, which calls the view model
 * constructor. Nothing is cached here, so whether get returns shared or fresh dependencies is up
 * to the providers.
 */
package app.changepassword;

import com.alleren.base.landing.login.LogInUseCase;
import com.alleren.base.registration.changePassword.ChangePasswordViewModel;

import accountrecovery.ChangePasswordUseCase;

import accountrecovery.PasswordResetTokenUseCase;

import app.analytics.EventListener;

import app.callbacks2.Formatter2;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChangePasswordPresenterFactory {
  // The five provider fields are raw. get casts each result, so a provider of the wrong type fails
  // with ClassCastException only when get runs.
  private final Provider changePasswordUseCaseProvider;

  private final Provider passwordResetTokenUseCaseProvider;

  private final Provider loginUseCaseProvider;

  // Supplies the Formatter2 that reaches the view model as its stringProvider.
  private final Provider stringProviderProvider;

  // Supplies the EventListener that reaches the view model as analyticsUseCase.
  private final Provider analyticsUseCaseProvider;

  private ChangePasswordPresenterFactory(Provider changePasswordUseCaseProvider,
      Provider passwordResetTokenUseCaseProvider, Provider loginUseCaseProvider,
      Provider stringProviderProvider, Provider analyticsUseCaseProvider) {
    this.changePasswordUseCaseProvider = changePasswordUseCaseProvider;
    this.passwordResetTokenUseCaseProvider = passwordResetTokenUseCaseProvider;
    this.loginUseCaseProvider = loginUseCaseProvider;
    this.stringProviderProvider = stringProviderProvider;
    this.analyticsUseCaseProvider = analyticsUseCaseProvider;
  }

  // The token passes through unchecked.
  public ChangePasswordViewModel get(String token) {
    return newInstance(token, (ChangePasswordUseCase) changePasswordUseCaseProvider.get(), (PasswordResetTokenUseCase) passwordResetTokenUseCaseProvider.get(), (LogInUseCase) loginUseCaseProvider.get(), (Formatter2) stringProviderProvider.get(), (EventListener) analyticsUseCaseProvider.get());
  }

  public static ChangePasswordPresenterFactory create(Provider changePasswordUseCaseProvider,
      Provider passwordResetTokenUseCaseProvider, Provider loginUseCaseProvider,
      Provider stringProviderProvider, Provider analyticsUseCaseProvider) {
    return new ChangePasswordPresenterFactory(changePasswordUseCaseProvider, passwordResetTokenUseCaseProvider, loginUseCaseProvider, stringProviderProvider, analyticsUseCaseProvider);
  }

  // Builds the view model from ready values with no providers; the arguments go to the
  // ChangePasswordViewModel constructor in this same order.
  public static ChangePasswordViewModel newInstance(String token,
      ChangePasswordUseCase changePasswordUseCase, PasswordResetTokenUseCase passwordResetTokenUseCase, LogInUseCase loginUseCase,
      Formatter2 stringProvider, EventListener analyticsUseCase) {
    return new ChangePasswordViewModel(token, changePasswordUseCase, passwordResetTokenUseCase, loginUseCase, stringProvider, analyticsUseCase);
  }
}
