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

/**
 * Each call to get() builds a new RegistrationViewModel from seven providers.
 */
@SuppressWarnings("rawtypes")
public final class LandingPresenterFactory implements Factory {
  private final Provider signUpUseCaseProvider;
  private final Provider logInUseCaseProvider;
  private final Provider sessionProvider;
  private final Provider tokenProvider;
  private final Provider userProvider;
  private final Provider loginTrackerProvider;
  private final Provider configProvider;

  /**
   * The parameters are stored by position, so callers of create must keep the same order.
   */
  private LandingPresenterFactory(Provider signUpUseCaseProvider,
          Provider logInUseCaseProvider,
          Provider sessionProvider,
          Provider tokenProvider,
          Provider userProvider,
          Provider loginTrackerProvider,
          Provider configProvider) 
  {
    this.signUpUseCaseProvider = signUpUseCaseProvider;
    this.logInUseCaseProvider = logInUseCaseProvider;
    this.sessionProvider = sessionProvider;
    this.tokenProvider = tokenProvider;    
    this.userProvider = userProvider;
    this.loginTrackerProvider = loginTrackerProvider;
    this.configProvider = configProvider;
  }

  public static LandingPresenterFactory create(
          Provider signUpUseCaseProvider,
          Provider logInUseCaseProvider,
          Provider sessionProvider,
          Provider tokenProvider,
          Provider userProvider,
          Provider loginTrackerProvider,
          Provider configProvider)
  {
    return new LandingPresenterFactory(
            signUpUseCaseProvider,
            logInUseCaseProvider,
            sessionProvider,
            tokenProvider,
            userProvider,
            loginTrackerProvider,
            configProvider);
  }

  /**
   * Argument order must match the RegistrationViewModel constructor exactly.
   */
  public static RegistrationViewModel newInstance(SignUpUseCase signUpUseCase, 
          LogInUseCase logInUseCase, 
          Formatter2 session, 
          SignUpStateHandler signer, 
          LogInStateHandler logIn, 
          RemoteConfigUseCase config,
          EventListener capture) 
  {
    return new RegistrationViewModel(signUpUseCase, logInUseCase, session, signer, logIn, config, capture);
  }

  @Override
  public RegistrationViewModel get() {
    // Each provider is cast to the type at its position. If a provider is swapped, the cast fails
    // here with ClassCastException, not at construction time.
    return newInstance(
            (SignUpUseCase) signUpUseCaseProvider.get(),
            (LogInUseCase) logInUseCaseProvider.get(),
            (Formatter2) sessionProvider.get(),
            (SignUpStateHandler) tokenProvider.get(),
            (LogInStateHandler) userProvider.get(),
            (RemoteConfigUseCase) loginTrackerProvider.get(),
            (EventListener) configProvider.get());
  }
}
