/*
 * Creates RegistrationViewModel instances for Dagger from seven raw providers. create only stores
 * the providers, and nothing is fetched until get runs. Each call to get asks every provider for a
 * value, casts the value to the type the view model constructor expects and hands all seven to
 * newInstance. newInstance is the plain constructor path and can also be called directly with
 * ready-made objects. Because the providers are raw, a provider that yields the wrong type fails
 * with ClassCastException inside get, not at creation.
 */
package registration;

import app.analytics.EventListener;
import app.auth.mapping.LogInStateHandler;
import app.auth.mapping.SignUpStateHandler;
import app.callbacks2.Formatter2;
import app.featureflags.RemoteConfigUseCase;

import com.alleren.base.landing.login.LogInUseCase;
import com.alleren.base.landing.signup.SignUpUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings("rawtypes")
public final class LandingPresenterFactory implements Factory {
  /**
   * Each field feeds one constructor argument, and the names differ from the delivered types:
   * stringProviderProvider yields a Formatter2, analyticsUseCaseProvider an EventListener, and the
   * two result handler providers yield SignUpStateHandler and LogInStateHandler.
   */
  private final Provider signUpUseCaseProvider;
  private final Provider logInUseCaseProvider;
  private final Provider stringProviderProvider;
  private final Provider signUpResultHandlerProvider;
  private final Provider logInResultHandlerProvider;
  private final Provider remoteConfigUseCaseProvider;
  private final Provider analyticsUseCaseProvider;

  /**
   * Private, so instances come only through create.
   */
  private LandingPresenterFactory(Provider signUpUseCaseProvider,
          Provider logInUseCaseProvider,
          Provider stringProviderProvider,
          Provider signUpResultHandlerProvider,
          Provider logInResultHandlerProvider,
          Provider remoteConfigUseCaseProvider,
          Provider analyticsUseCaseProvider) 
  {
    this.signUpUseCaseProvider = signUpUseCaseProvider;
    this.logInUseCaseProvider = logInUseCaseProvider;
    this.stringProviderProvider = stringProviderProvider;
    this.signUpResultHandlerProvider = signUpResultHandlerProvider;    
    this.logInResultHandlerProvider = logInResultHandlerProvider;
    this.remoteConfigUseCaseProvider = remoteConfigUseCaseProvider;
    this.analyticsUseCaseProvider = analyticsUseCaseProvider;
  }

  /**
   * Argument order must match the parameter order. Every parameter is a raw Provider, so swapping
   * two still compiles and only surfaces as a ClassCastException when get runs.
   */
  public static LandingPresenterFactory create(
          Provider signUpUseCaseProvider,
          Provider logInUseCaseProvider,
          Provider stringProviderProvider,
          Provider signUpResultHandlerProvider,
          Provider logInResultHandlerProvider,
          Provider remoteConfigUseCaseProvider,
          Provider analyticsUseCaseProvider)
  {
    return new LandingPresenterFactory(
            signUpUseCaseProvider,
            logInUseCaseProvider,
            stringProviderProvider,
            signUpResultHandlerProvider,
            logInResultHandlerProvider,
            remoteConfigUseCaseProvider,
            analyticsUseCaseProvider);
  }

  /**
   * Passes the seven arguments straight to the RegistrationViewModel constructor in the same order
   * and does no null checks of its own.
   */
  public static RegistrationViewModel newInstance(SignUpUseCase signUpUseCase, 
          LogInUseCase logInUseCase, 
          Formatter2 stringProvider, 
          SignUpStateHandler signUpResultHandler, 
          LogInStateHandler logInResultHandler, 
          RemoteConfigUseCase remoteConfigUseCase,
          EventListener analyticsUseCase) 
  {
    return new RegistrationViewModel(signUpUseCase, logInUseCase, stringProvider, signUpResultHandler, logInResultHandler, remoteConfigUseCase, analyticsUseCase);
  }

  @Override
  public RegistrationViewModel get() {
    // Every call fetches from each provider again, so whether two view models share a dependency
    // depends only on what each provider returns.
    return newInstance(
            (SignUpUseCase) signUpUseCaseProvider.get(),
            (LogInUseCase) logInUseCaseProvider.get(),
            (Formatter2) stringProviderProvider.get(),
            (SignUpStateHandler) signUpResultHandlerProvider.get(),
            (LogInStateHandler) logInResultHandlerProvider.get(),
            (RemoteConfigUseCase) remoteConfigUseCaseProvider.get(),
            (EventListener) analyticsUseCaseProvider.get());
  }
}
