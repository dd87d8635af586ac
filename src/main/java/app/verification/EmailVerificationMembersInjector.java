/*
 * Static setters that write a Formatter2 string provider and an EmailVerificationViewModel.Factory
 * into an EmailVerificationFragment's fields; each assigns one field, replacing any earlier value,
 * and neither reads the fragment's state.
 */
package app.verification;

import app.callbacks2.Formatter2;

import com.alleren.base.registration.emailverification.EmailVerificationFragment;
import com.alleren.shared.registration.emailverification.EmailVerificationViewModel;

import dagger.MembersInjector;

public abstract class EmailVerificationMembersInjector implements MembersInjector {
    public static void injectStringProvider(EmailVerificationFragment emailVerificationFragment, Formatter2 stringProvider) {
        emailVerificationFragment.stringProvider = stringProvider;
    }

    public static void injectViewModelFactory(EmailVerificationFragment emailVerificationFragment, EmailVerificationViewModel.Factory viewModelFactory) {
        emailVerificationFragment.viewModelFactory = viewModelFactory;
    }
}
