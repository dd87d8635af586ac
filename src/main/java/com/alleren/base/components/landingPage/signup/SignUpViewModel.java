/*
 * Decides, for each sign-up attempt, whether to reject the input, ask for terms acceptance or
 * permissions, or call AccountRegistrationRepository. Every outcome is posted to a single LiveData
 * as a SignUpState that the fragment observes. The acceptTOS and askedForPermissions flags, set by
 * the fragment, let a retried call pass the gates that stopped an earlier one.
 */
package com.alleren.base.components.landingPage.signup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.velvato.maelstrom.models.eventTypes.ExceptionEventBuilder;
import com.alleren.base.helpers.AccountRegistrationRepository;
import com.alleren.base.helpers.EventTracker;
import com.alleren.base.helpers.Validator;

import javax.inject.Inject;

public class SignUpViewModel extends ViewModel {

    /**
     * name selects the branch the UI takes. message carries the repository's text for success and
     * failure, while other states use the one-argument constructor's default.
     */
    static class SignUpState {
        enum Name {
            INVALID_EMAIL,
            INVALID_PASSWORD,
            TOS_NOT_ACCEPTED,
            PERMISSION_NOT_GRANTED,
            SIGNUP_IN_PROGRESS,
            SIGNUP_SUCCEEDED,
            SIGNUP_FAILED;
        }

        final Name name;
        final String message;

        SignUpState(@NonNull Name name) {
            this(name, "");
        }

        SignUpState(@NonNull Name name, @Nullable String message) {
            this.name = name;
            this.message = message;
        }
    }

    private MutableLiveData<SignUpState> signUpState = new MutableLiveData<>();
    private boolean acceptTOS = false;
    private boolean askedForPermissions = false;
    /**
     * True from the start of a repository call until its callback runs. The fragment reads it to
     * drop duplicate submissions.
     */
    private boolean doingSignUp = false;
    private AccountRegistrationRepository accountRegistrationRepository;

    @Inject
    public SignUpViewModel(AccountRegistrationRepository accountRegistrationRepository) {
        this.accountRegistrationRepository = accountRegistrationRepository;
    }

    public MutableLiveData<SignUpState> getSignUpState() {
        return signUpState;
    }

    public void setAcceptTOS() {
        acceptTOS = true;
    }

    public void setAskedForPermission(boolean askedForPermission) {
        this.askedForPermissions = askedForPermission;
    }

    boolean isDoingSignUp() {
        return doingSignUp;
    }

    /**
     * Checks run in a fixed order and only the first failure is posted. For example, a valid email
     * with password "abc" posts INVALID_PASSWORD, and the TOS gate is never reached. The minimum
     * length of 4 matches the fragment's button rule.
     */
    public void signUp(@NonNull final String username, @NonNull final String password) {
        if (!Validator.validateEmail(username)) {
            EventTracker.trackSignup(false, "failed not valid email: " + username);
            signUpState.postValue(new SignUpState(SignUpState.Name.INVALID_EMAIL));
        } else if (password.length() < 4) {
            trackException("SIGN_UP failed password to short");
            signUpState.postValue(new SignUpState(SignUpState.Name.INVALID_PASSWORD));
        } else if (!acceptTOS) {
            trackException("SIGN_UP failed to accept TOS");
            signUpState.postValue(new SignUpState(SignUpState.Name.TOS_NOT_ACCEPTED));
        } else if (!askedForPermissions) {
            signUpState.postValue(new SignUpState(SignUpState.Name.PERMISSION_NOT_GRANTED));
        } else {
            doSignup(username, password);
        }
    }

    private void doSignup(String username, String password) {
        doingSignUp = true;
        signUpState.postValue(new SignUpState(SignUpState.Name.SIGNUP_IN_PROGRESS));
        // postValue can be called from any thread, and the observer receives the value on the main
        // thread. The success flag picks the resulting state, and the repository's message is
        // passed through unchanged.
        accountRegistrationRepository.doSignup(username, password, (success, message)-> {
            doingSignUp = false;
            SignUpState.Name name = success ? SignUpState.Name.SIGNUP_SUCCEEDED : SignUpState.Name.SIGNUP_FAILED;
            signUpState.postValue(new SignUpState(name, message));
        });
    }

    /**
     * Reports at Info severity under the EXCEPTION event name. The invalid-email path uses
     * trackSignup instead.
     */
    private void trackException(String exception) {
        EventTracker.trackCustomEvent
                ("EXCEPTION", new ExceptionEventBuilder()
                        .setName(exception)
                        .setSeverity(ExceptionEventBuilder.Severity.Info)
                        .createException());
    }
}
