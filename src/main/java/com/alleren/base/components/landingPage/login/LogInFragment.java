/*
 * Login screen that takes an email and password, enables the login button only for plausible input
 * and hands the credentials to LogInViewModel. The states that model publishes are handled by the
 * inherited logInStateHandler. The fragment is injected on attach and binds its views on create.
 * Once the activity exists it sets up the inherited landingPageViewModel, which is
 * activity-scoped, and its own logInViewModel. Typed values are copied into the shared model
 * before logging in and before leaving for sign-up (email and password) or forgot password (email
 * only), so those screens, and a later return here, find them pre-filled.
 */
package com.alleren.base.components.landingPage.login;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.alleren.base.R;
import com.alleren.base.activities.LandingPageViewModel;
import com.alleren.base.components.CustomFontTextView;
import com.alleren.base.helpers.PermissionHelper;

import dagger.android.support.AndroidSupportInjection;

public class LogInFragment extends LoginStateHandlingFragment {

  @BindString(R.string.loginTitle) String loginTitle;
  @BindString(R.string.loginValidCharLengthDescription) String loginValidCharLengthDescription;
  @BindString(R.string.loginValidEmailAddressDescription) String loginValidEmailAddressDescription;
  @BindString(R.string.fetching_profile) String fetchingProfile;
  @BindString(R.string.loginSignInTitle) String loginSignInTitle;
  @BindString(R.string.errorMessage) String loginErrorOccuredTryAgainLater;
  @BindView(R.id.login_button) View loginButton;
  @BindView(R.id.tvForgot) CustomFontTextView buttonForgotPassword;
  @BindView(R.id.login_etEmail) EditText etEmail;
  private Unbinder unbinder;

  public static LogInFragment newInstance() {
    return new LogInFragment();
  }

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.login_fragment, container, false);
    unbinder = ButterKnife.bind(this, view);
    // Must follow the bind so the inherited progressView field is already set when it is handed to
    // the base class.
    setProgressView(progressView);
    return view;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    AndroidSupportInjection.inject(this);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    landingPageViewModel = ViewModelProviders.of(getActivity()).get(LandingPageViewModel.class);
    logInViewModel = ViewModelProviders.of(this, viewModelFactory).get(LogInViewModel.class);
    // Records whether the base permissions are already granted, checked again each time the
    // activity is created.
    logInViewModel.setAskedForPermission(PermissionHelper.hasBasePermissions(getActivity()));
    // Observes with the view's lifecycle, so the observer is removed along with the view and a
    // recreated view adds a fresh one without duplicates.
    logInViewModel.getLogInState().observe(getViewLifecycleOwner(), super::logInStateHandler);
    etEmail.setText(landingPageViewModel.getUsername());
    // Restores credentials kept in the shared model, for example after coming back from sign-up.
    etPassword.setText(landingPageViewModel.getPassword());
  }

  /**
   * Runs on edits to either field. Example: email "a" with password "abc" leaves the button
   * disabled, and "abcd" enables it.
   */
  @OnTextChanged({R.id.login_etEmail, R.id.login_etPassword})
  public void checkIfTheLogInButtonShouldBeEnabled() {
    // Enable the login button once both fields have text and the password has at least 4 characters.
    String user = etEmail.getText().toString();
    String password = etPassword.getText().toString();
    boolean enabled = !user.isEmpty() && !password.isEmpty() && password.length() >= 4;
    loginButton.setEnabled(enabled);
  }

  @OnClick(R.id.headerButtonLeft)
  public void closeClicked() {
    getActivity().onBackPressed();
  }

  @OnClick(R.id.signup_login_btn)
  public void switchViewButtonClicked() {
    // Saves both untrimmed values before moving, so the sign-up screen can reuse them.
    landingPageViewModel.setUsername(etEmail.getText().toString());
    landingPageViewModel.setPassword(etPassword.getText().toString());
    landingPageViewModel.travel(
        new LandingPageViewModel.Edge(LandingPageViewModel.EdgeName.LOGIN_TO_SIGNUP, null));
  }

  @OnClick(R.id.login_button)
  public void loginButtonClicked() {
    logIn();
  }

  @OnClick(R.id.tvForgot)
  public void onForgotClicked() {
    // Only the email is handed over; the forgot-password screen pre-fills its field from it.
    landingPageViewModel.setUsername(etEmail.getText().toString());
    landingPageViewModel.travel(
        new LandingPageViewModel.Edge(LandingPageViewModel.EdgeName.LOGIN_TO_FORGOTPASSWORD, null));
  }

  /**
   * Done on the password field submits and consumes the action; any other action returns false.
   */
  @OnEditorAction(R.id.login_etPassword)
  public boolean onSignUpEditor(TextView v, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      loginButtonClicked();
      return true;
    }
    return false;
  }

  private void logIn() {
    String email = etEmail.getText().toString();
    String password = etPassword.getText().toString();
    // Returns while a login is in progress, before anything is saved, so repeated taps neither
    // resend nor overwrite the shared credentials. Unlike the forgot-password flow, the email is
    // sent untrimmed.
    if (logInViewModel.isDoingLogin()) {
      return;
    }
    landingPageViewModel.setUsername(email);
    landingPageViewModel.setPassword(password);
    logInViewModel.logIn(email, password);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @Override
  protected String getUsername() {
    return etEmail.getText().toString();
  }

  @Override
  protected String getPassword() {
    return etPassword.getText().toString();
  }

  @Override
  public int getDefaultStatusBarColor() {
    return getResources().getColor(R.color.landing_screen_status_bar_color);
  }

  @Override
  public String getScreenName() {
    return getString(R.string.LOGIN);
  }
}
