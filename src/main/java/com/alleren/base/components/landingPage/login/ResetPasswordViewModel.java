/*
 * Holds the reset screen's state: the token and the last desired password. setToken and
 * changePassword each push a value into a trigger, and each trigger is switch-mapped to a
 * repository call. A new value therefore replaces the previous request's LiveData, and observers
 * see only the latest request. changePassword must come after setToken, because the payload takes
 * the token stored at that time.
 */
package com.alleren.base.components.landingPage.login;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.alleren.base.helpers.AccountRegistrationRepository;

import javax.inject.Inject;

public class ResetPasswordViewModel extends ViewModel {
    /**
     * The raw password, kept so that the login after a successful reset can use it; the payload
     * holds only the hash.
     */
    private String desiredPassword;
    private String token;

    private AccountRegistrationRepository accountRegistrationRepository;

    private final MutableLiveData<String> tokenTrigger = new MutableLiveData<>();
    /**
     * The mapping lambda runs only while the result has an active observer, and again for each new
     * trigger value.
     */
    private final LiveData<TokenInfoResource> tokenResource = Transformations.switchMap(tokenTrigger, input -> accountRegistrationRepository.getTokenInfo(input));

    private final MutableLiveData<ResetPasswordPayload> passwordTrigger = new MutableLiveData<>();
    private final LiveData<ResetPasswordResource> resetPasswordResource = Transformations.switchMap(passwordTrigger, input -> accountRegistrationRepository.changePasswordByToken(input));

    @Inject
    public ResetPasswordViewModel(AccountRegistrationRepository accountRegistrationRepository) {
        this.accountRegistrationRepository = accountRegistrationRepository;
    }

    public void changePassword(@NonNull String username, @NonNull String desiredPassword) {
        // Built before the field is updated. If the constructor throws, desiredPassword keeps its
        // previous value.
        ResetPasswordPayload resetPayload = new ResetPasswordPayload(username, desiredPassword, token);
        this.desiredPassword = desiredPassword;
        passwordTrigger.setValue(resetPayload);
    }

    public void setToken(@NonNull String token) {
        this.token = token;
        tokenTrigger.setValue(token);
    }

    public LiveData<TokenInfoResource> getTokenResource() {
        return tokenResource;
    }

    public LiveData<ResetPasswordResource> getResetPasswordResource() {
        return resetPasswordResource;
    }

    public String getDesiredPassword() {
        return desiredPassword;
    }
}
