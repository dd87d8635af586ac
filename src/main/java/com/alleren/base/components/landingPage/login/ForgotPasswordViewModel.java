/*
 * Validates an email and asks the account repository to send a reset, reporting progress as
 * ForgotPasswordState values on a LiveData. Invalid input publishes INVALID_EMAIL and stops there.
 * Valid input sets busy and publishes PASSWORD_SEND_IN_PROGRESS; the repository callback then
 * clears busy and publishes SUCCEEDED or FAILED with its message. postValue is used throughout, so
 * states can be published from any thread.
 */
package com.alleren.base.components.landingPage.login;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alleren.base.helpers.AccountRegistrationRepository;
import com.alleren.base.helpers.Validator;

import javax.inject.Inject;

public class ForgotPasswordViewModel extends ViewModel {

  private AccountRegistrationRepository accountRegistrationRepository;
  private MutableLiveData<ForgotPasswordState> forgotPasswordState = new MutableLiveData<>();
  /**
   * True from the start of a send until its callback runs; the fragment reads it to ignore repeat
   * taps.
   */
  private boolean busy = false;

  @Inject
  public ForgotPasswordViewModel(AccountRegistrationRepository accountRegistrationRepository) {
    this.accountRegistrationRepository = accountRegistrationRepository;
  }

  public boolean isBusy() {
    return busy;
  }

  /**
   * Returns the mutable instance itself, so every observer and any caller that posts to it share
   * one stream.
   */
  public MutableLiveData<ForgotPasswordState> getForgotPasswordState() {
    return forgotPasswordState;
  }

  public void sendPassword(@NonNull String email) {
    if (!Validator.validateEmail(email)) {
      // busy is never set on this path, so the user can correct the email and retry straight away.
      forgotPasswordState.postValue(new ForgotPasswordState(ForgotPasswordState.Name.INVALID_EMAIL));
    } else {
      doSendPassword(email);
    }
  }

  private void doSendPassword(@NonNull String email) {
    busy = true;
    forgotPasswordState.postValue(new ForgotPasswordState(ForgotPasswordState.Name.PASSWORD_SEND_IN_PROGRESS));
    accountRegistrationRepository.forgotPassword(email, (success, errorMessage) -> {
      busy = false;
      // For example, success true gives PASSWORD_SEND_SUCCEEDED. success false with the message
      // "Not found" gives PASSWORD_SEND_FAILED carrying "Not found", which the fragment shows in
      // its dialog.
      ForgotPasswordState.Name name = success ? ForgotPasswordState.Name.PASSWORD_SEND_SUCCEEDED : ForgotPasswordState.Name.PASSWORD_SEND_FAILED;
      forgotPasswordState.postValue(new ForgotPasswordState(name, errorMessage));
    });
  }

  static class ForgotPasswordState {
    enum Name {
      INVALID_EMAIL,
      PASSWORD_SEND_IN_PROGRESS,
      PASSWORD_SEND_SUCCEEDED,
      PASSWORD_SEND_FAILED
    }
    final Name name;
    final String message;
    ForgotPasswordState(@NonNull Name name) {
      // States built without a message carry an empty string rather than null.
      this(name, "");
    }
    ForgotPasswordState(@NonNull Name name, @Nullable String message) {
      this.name = name;
      this.message = message;
    }
  }
}
