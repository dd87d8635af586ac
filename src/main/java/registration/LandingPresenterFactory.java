package registration;

import app.analytics.EventListener;
import app.auth.mapping.LogInStateHandler;
import app.auth.mapping.SignUpStateHandler;
import app.callbacks2.Formatter2;
import app.featureflags.RemoteConfigUseCase;

import com.alleren.base.landing.login.LogInUseCase;
import com.alleren.base.landing.signup.SignUpUseCase;

import sz.d_2;
import sz.i_2;

/**
 * Each call to get() builds a new RegistrationViewModel from seven providers.
 */
@SuppressWarnings("rawtypes")
public final class LandingPresenterFactory implements d_2 {
  private final i_2 signUpUseCaseProvider;
  private final i_2 logInUseCaseProvider;
  private final i_2 sessionProvider;
  private final i_2 tokenProvider;
  private final i_2 userProvider;
  private final i_2 loginTrackerProvider;
  private final i_2 configProvider;

  /**
   * The parameters are stored by position, so callers of create must keep the same order.
   */
  private LandingPresenterFactory(i_2 signUpUseCaseProvider,
          i_2 logInUseCaseProvider,
          i_2 sessionProvider,
          i_2 tokenProvider,
          i_2 userProvider,
          i_2 loginTrackerProvider,
          i_2 configProvider) 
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
          i_2 signUpUseCaseProvider,
          i_2 logInUseCaseProvider,
          i_2 sessionProvider,
          i_2 tokenProvider,
          i_2 userProvider,
          i_2 loginTrackerProvider,
          i_2 configProvider)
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
