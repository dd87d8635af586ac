package registration;

import androidx.lifecycle.m1_2;

import com.alleren.base.registration.onboarding.OnboardingFragment;

import pz.b_2;

/**
 * Raw types are used because b_2 is implemented without type arguments.
 */
@SuppressWarnings("rawtypes")
public abstract class OnboardingFragmentInjector implements b_2 {
  /**
   * Overwrites any factory that is already set on the fragment.
   */
  public static void injectFactory(OnboardingFragment instance, m1_2.c_2 factory) {
    instance.viewModelFactory = factory;
  }
}
