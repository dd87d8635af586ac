/*
 * Holds the state of a password reset screen. A reset token given to setToken and a new password
 * given to changePassword are pushed into two trigger LiveData, and switchMap maps each trigger to
 * the LiveData that screens observe through the two getters. changePassword reads the token stored
 * by the last setToken call, so setToken has to come first, or the payload carries a null token.
 * Both setters call setValue, so they must run on the main thread.
 */
package com.alleren.base.landing.login;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.alleren.base.repository.account.AccountRegistrationRepository;
import com.alleren.base.repository.account.ResetPasswordPayload;
import com.alleren.base.repository.account.ResetPasswordResource;
import com.alleren.base.repository.account.TokenInfoResource;

public class ResetPasswordViewModel extends ViewModel {

    public ResetPasswordViewModel(AccountRegistrationRepository accountRegistrationRepository) {
        this.accountRegistrationRepository = accountRegistrationRepository;
    }

    // Each trigger value is switched to a fresh, empty LiveData.
    private final MutableLiveData<String> tokenTrigger = new MutableLiveData<>();
    /**
     * switchMap only watches tokenTrigger while the result has an active observer, and each new
     * token drops the LiveData made for the previous one.
     */
    private final LiveData<TokenInfoResource> tokenResource = Transformations.switchMap(tokenTrigger, input -> new MutableLiveData<>());

    private final MutableLiveData<ResetPasswordPayload> passwordTrigger = new MutableLiveData<>();
    private final LiveData<ResetPasswordResource> resetPasswordResource = Transformations.switchMap(passwordTrigger, input -> new MutableLiveData<>());

    private AccountRegistrationRepository accountRegistrationRepository;

    private String token;
    private String desiredPassword;

    public void changePassword(@NonNull String email, @NonNull String newPassword) {
        ResetPasswordPayload payload = new ResetPasswordPayload(
                email,
                newPassword,
                token
        );

        // Stored before the trigger fires, so getDesiredPassword already returns the new password
        // while observers handle the payload.
        desiredPassword = newPassword;

        passwordTrigger.setValue(payload);
    }

    public String getDesiredPassword() {
        return desiredPassword;
    }

    public LiveData<ResetPasswordResource> getResetPasswordResource() {
        return resetPasswordResource;
    }

    public LiveData<TokenInfoResource> getTokenResource() {
        return tokenResource;
    }

    public void setToken(@NonNull String tokenId) {
        token = tokenId;
        tokenTrigger.setValue(tokenId);
    }
}
