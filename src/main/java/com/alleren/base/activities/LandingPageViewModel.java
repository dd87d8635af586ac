/*
 * Holds landing-flow state that survives activity recreation: the entered credentials, a
 * login-or-signup-in-progress flag that blocks back navigation, and the navigation event stream.
 * Callers request a screen change with travel, which posts an Edge to the LiveData that
 * LandingPageActivity observes. Each EdgeName carries a tag that becomes the back stack name of
 * the transaction it causes.
 */
package com.alleren.base.activities;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import javax.annotation.Nullable;

public class LandingPageViewModel extends ViewModel {
    protected static final String LANDING_TAG = "LANDING";
    private static final String RESET_PASSWORD_TAG = "RESET_PASSWORD";
    private static final String FORGOT_PASSWORD_TAG = "FORGOT_PASS";

    private final MutableLiveData<Edge> transitionEvent;
    private boolean loginOrSignupInProgress;
    private String username;
    private String password;

    public LandingPageViewModel() {
        loginOrSignupInProgress = false;
        username = "";
        password = "";
        transitionEvent = new MutableLiveData<>();
    }

    public boolean isLoginOrSignupInProgress() {
        return loginOrSignupInProgress;
    }

    public void setLoginOrSignupInProgress(boolean loginOrSignupInProgress) {
        this.loginOrSignupInProgress = loginOrSignupInProgress;
    }

    /**
     * Null is stored as an empty string, so getUsername and getPassword never return null.
     */
    public void setUsername(String username) {
        this.username = username == null ? "" : username;
    }

    public void setPassword(String password) {
        this.password = password == null ? "" : password;
    }

    public String getUsername() { return username;}

    public String getPassword() { return password; }

    public void clearCredentials() {
        username = "";
        password = "";
    }

    public MutableLiveData<Edge> getTransitionEvent() {
        return transitionEvent;
    }

    /**
     * postValue delivers on the main thread later, and if several edges are posted before
     * delivery, only the last one reaches the observer.
     */
    public void travel(@NonNull Edge edge) {
        transitionEvent.postValue(edge);
    }

    public static class Edge {
        public final EdgeName name;
        public final Bundle bundle;

        public Edge(@NonNull EdgeName name, @Nullable Bundle bundle) {
            this.name = name;
            this.bundle = bundle;
        }
    }

    /**
     * Edges that share a tag pile up under one back stack name and are popped together; for
     * example, LOGIN_TO_FORGOTPASSWORD and FORGOTPASSWORD_TO_FORGOTPASSWORDSENT both use
     * FORGOT_PASS.
     */
    public enum EdgeName {
        DEFAULT_LANDING(LANDING_TAG),
        LANDING_TO_LOGIN(LANDING_TAG),
        LANDING_TO_SIGNUP(LANDING_TAG),
        LANDING_TO_RESET_PASSWORD(RESET_PASSWORD_TAG),
        LOGIN_TO_LANDING(LANDING_TAG),
        SIGNUP_TO_LANDING(LANDING_TAG),
        SIGNUP_TO_LOGIN(LANDING_TAG),
        LOGIN_TO_SIGNUP(LANDING_TAG),
        LOGIN_TO_FORGOTPASSWORD(FORGOT_PASSWORD_TAG),
        FORGOTPASSWORD_TO_LOGIN(FORGOT_PASSWORD_TAG),
        FORGOTPASSWORD_TO_FORGOTPASSWORDSENT(FORGOT_PASSWORD_TAG),
        FORGOTPASSWORDSENT_TO_LOGIN(FORGOT_PASSWORD_TAG),
        RESETPASSWORD_TO_LANDING(LANDING_TAG);

        private final String tag;

        EdgeName(String transitionTag) {
            this.tag = transitionTag;
        }

        public String getTag() {
            return tag;
        }
    }

    public enum Screen {
        LANDING_SCREEN,
        LOGIN_SCREEN,
        SIGNUP_SCREEN,
        FORGOT_PASSWORD,
        FORGOT_PASSWORD_SENT,
        RESET_PASSWORD
    }
}
