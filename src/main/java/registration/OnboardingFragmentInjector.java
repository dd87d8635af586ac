package registration;

import androidx.lifecycle.ViewModelProvider;

import com.alleren.base.registration.onboarding.OnboardingFragment;

import dagger.MembersInjector;

/**
 * Raw types are used because MembersInjector is implemented without type arguments.
 */
@SuppressWarnings("rawtypes")
public abstract class OnboardingFragmentInjector implements MembersInjector {
  /**
   * Overwrites any factory that is already set on the fragment.
   */
  public static void injectFactory(OnboardingFragment instance, ViewModelProvider.Factory factory) {
    instance.viewModelFactory = factory;
  }
}
