/*
 * Lets the user request a password reset for an email address, hands the request to
 * ForgotPasswordViewModel and turns each state it publishes into UI. The fragment is injected on
 * attach and binds its views when the view is created. Only after the activity exists does it
 * fetch two models: the activity-scoped LandingPageViewModel, which carries the username shared
 * across landing screens, and its own ForgotPasswordViewModel, built by the injected factory. The
 * submit button and the keyboard Done key both lead to forgotButtonClicked, which stores the
 * trimmed email in the shared model and asks the ViewModel to send. Each published state then
 * shows the overlay, shows an error dialog or moves on to the sent screen.
 */
package com.alleren.base.components.landingPage.login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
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
import com.alleren.base.components.landingPage.ProgressView;
import com.alleren.base.fragments.AllerenFragment;
import com.alleren.base.helpers.util.ViewUtil;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

public class ForgotPasswordFragment extends AllerenFragment {

  private LandingPageViewModel landingPageViewModel;
  private ForgotPasswordViewModel forgotPasswordViewModel;
  private Unbinder unbinder;
  /**
   * Set by AndroidSupportInjection in onAttach, and it must be non-null before onActivityCreated
   * uses it to build the ForgotPasswordViewModel.
   */
  @Inject protected ViewModelProvider.Factory viewModelFactory;
  @BindString(R.string.please_wait_dialog) String pleaseWaitDialog;
  @BindString(R.string.errorMessage) String forgetPasswordErrorOccured;
  @BindString(R.string.setupLogin_password_title) String forgotPasswordTitle;
  @BindString(R.string.landingPageValidateEmailProvide) String emailErrorMessage;
  @BindView(R.id.etEmailForgotPassword) EditText etEmail;
  @BindView(R.id.buttonForgotPassword) View buttonSubmit;
  @BindView(R.id.progressDialog) ProgressView progressView;

  public static ForgotPasswordFragment newInstance() {
    return new ForgotPasswordFragment();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Injecting here, before onActivityCreated runs, is what makes viewModelFactory available when
    // the ViewModel is created.
    AndroidSupportInjection.inject(this);
  }

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.forgot_password_fragment, container, false);
    unbinder = ButterKnife.bind(this, view);
    // Hands the bound progress view to the base class before any state can arrive and call the
    // overlay methods.
    setProgressView(progressView);
    return view;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Scoped to the activity, so the username read and written here is the same value the login
    // and sent screens use.
    landingPageViewModel = ViewModelProviders.of(getActivity()).get(LandingPageViewModel.class);
    // Scoped to this fragment, so the model and its busy flag live as long as the fragment, not
    // just its view.
    forgotPasswordViewModel = ViewModelProviders.of(this, viewModelFactory).get(ForgotPasswordViewModel.class);
    // The observer is tied to the fragment's lifecycle rather than its view's, so it survives view
    // recreation; the guard stops a second observer from being added when onActivityCreated runs
    // again.
    if (!forgotPasswordViewModel.getForgotPasswordState().hasObservers()) {
      forgotPasswordViewModel.getForgotPasswordState().observe(this, this::forgotPasswordStatehandler);
    }
    // Pre-fills the field from the shared model, so an email typed on the login screen carries
    // over.
    etEmail.setText(landingPageViewModel.getUsername());
  }

  /**
   * Maps each published Name to one UI reaction; a Name value with no case here only logs.
   */
  private void forgotPasswordStatehandler(ForgotPasswordViewModel.ForgotPasswordState forgotPasswordState) {
    switch (forgotPasswordState.name) {
      case INVALID_EMAIL:
        showFinishDialog(forgotPasswordTitle, emailErrorMessage);
        break;
      case PASSWORD_SEND_IN_PROGRESS:
        // Shows the overlay with the please-wait text and no second line while the request is
        // outstanding.
        setOverlayInfo(pleaseWaitDialog, null);
        break;
      case PASSWORD_SEND_SUCCEEDED:
        hideOverlay();

        // Navigates through the shared model; the sent screen then shows the username that
        // forgotButtonClicked stored.
        landingPageViewModel.travel(
            new LandingPageViewModel.Edge(
                LandingPageViewModel.EdgeName.FORGOTPASSWORD_TO_FORGOTPASSWORDSENT,
                null));
        ViewUtil.keyboardVisibilityUtil(getActivity().getCurrentFocus(), false);
        break;
      case PASSWORD_SEND_FAILED:
        hideOverlay();
        // Skips the dialog when the activity is already finishing; the overlay has still been
        // hidden first.
        if (getActivity().isFinishing()) {
          return;
        }
        String error = forgotPasswordState.message;
        // Uses the repository's message when there is one. A null or empty message, such as the ""
        // carried by states built without one, falls back to the generic error text.
        String message = !TextUtils.isEmpty(error) ? error : forgetPasswordErrorOccured;
        showFinishDialog(forgotPasswordTitle, message);
        break;
      default:
        Log.e("ForgotPasswordFragment", "A new unhandled forgotPasswordState is here.");
        break;
    }
  }

  /**
   * Runs on every edit and checks the untrimmed text: typing "a" enables the button and clearing
   * the field disables it. A single space also enables it, because email validation happens later
   * in the ViewModel.
   */
  @OnTextChanged(R.id.etEmailForgotPassword)
  public void emailChanged() {
    // Enable the forgot button when the email field has some text.
    boolean enabled = etEmail.getText().toString().length() > 0;
    buttonSubmit.setEnabled(enabled);
  }

  /**
   * The Done key acts like a button press and returns true to consume the action; any other action
   * returns false and gets default handling.
   */
  @OnEditorAction(R.id.etEmailForgotPassword)
  public boolean onEmailEditor(TextView v, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      forgotButtonClicked();
      return true;
    }
    return false;
  }

  @OnClick(R.id.buttonForgotPassword)
  public void forgotButtonClicked() {
    // Drops repeat submissions while a request is outstanding. busy is cleared only when the
    // repository callback runs.
    if (forgotPasswordViewModel.isBusy()) {
      return;
    }
    // Validation is done in forgotPasswordViewModel. No need to do here.
    String email = etEmail.getText().toString().trim();
    landingPageViewModel.setUsername(email);
    forgotPasswordViewModel.sendPassword(email);
  }

  @OnClick(R.id.headerButtonLeft)
  public void backClicked() {
    getActivity().onBackPressed();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Releases the bindings and their listeners and nulls the view fields, so no view code may run
    // after this.
    unbinder.unbind();
  }

  @Override
  public int getDefaultStatusBarColor() {
    return getResources().getColor(R.color.landing_screen_status_bar_color);
  }

  @Override
  public String getScreenName() {
    return getString(R.string.FORGOT_PASSWORD);
  }
}
