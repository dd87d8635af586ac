/*
 * Runs the sign-up screen. It collects an email and password, hands them to SignUpViewModel, and
 * reacts to each SignUpState the model posts: it shows a dialog, opens the terms-of-service
 * screen, asks for base permissions or shows a progress overlay. The activity-scoped
 * LandingPageViewModel is shared with the login screen and holds the typed credentials and the
 * in-progress flag across both screens. Injection in onAttach must happen before onActivityCreated
 * builds the view model from viewModelFactory. The bindings made in onCreateView are released in
 * onDestroyView.
 */
package com.alleren.base.components.landingPage.signup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.alleren.base.activities.TermsOfServiceActivity;
import com.alleren.base.components.CustomFontTextView;
import com.alleren.base.components.landingPage.ProgressView;
import com.alleren.base.fragments.AllerenFragment;
import com.alleren.base.helpers.PermissionHelper;
import com.alleren.base.helpers.util.ViewUtil;
import com.alleren.base.interfaces.PermissionBaseGrantedListener;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

public class SignUpFragment extends AllerenFragment {

    @BindView(R.id.signup_etEmail)
    protected EditText etEmail;
    @BindView(R.id.toggle_pass)
    ImageView togglePasswordView;
    @BindView(R.id.signup_etPassword)
    EditText etPassword;
    @BindView(R.id.signup_button)
    CustomFontTextView signUpButton;
    @BindView(R.id.progressDialog)
    ProgressView progressView;
    @Inject
    protected ViewModelProvider.Factory viewModelFactory;

    @BindString(R.string.fetching_profile)
    String fetchingProfile;
    @BindString(R.string.signupTitle)
    String signupTitle;
    @BindString(R.string.signupPleaseEnterValidEmail)
    String signupPleaseEnterValidEmail;
    @BindString(R.string.loginValidCharLengthDescription)
    String signupPleaseEnterCorrectCharLengthPass;
    @BindString(R.string.creating)
    String signupCreating;
    @BindString(R.string.signupAccount)
    String signupAccount;
    @BindString(R.string.errorMessage)
    String signupErrorOccuredTryLater;

    private Unbinder unbinder;
    private LandingPageViewModel landingPageViewModel;
    private SignUpViewModel signUpViewModel;
    /**
     * Set only while the permission dialog is open. Either callback clears it once sign-up has
     * been retried.
     */
    private PermissionBaseGrantedListener permissionBaseGrantedListener;

    public static SignUpFragment newInstance() {
        return new SignUpFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Must run before onActivityCreated, which needs viewModelFactory to be non-null to build
        // SignUpViewModel.
        AndroidSupportInjection.inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.signup_fragment, container, false);
        // bind fills every @BindView and @BindString field, and the returned Unbinder is kept for
        // onDestroyView. progressView is only set by this call, so setProgressView has to come
        // after it.
        unbinder = ButterKnife.bind(this, view);
        setProgressView(progressView);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to the activity, so the login screen works with the same username, password and
        // in-progress flag.
        landingPageViewModel = ViewModelProviders.of(getActivity()).get(LandingPageViewModel.class);
        signUpViewModel = ViewModelProviders.of(this, viewModelFactory).get(SignUpViewModel.class);
        // Seeds the flag from the current permission state. A user who already holds the base
        // permissions therefore never reaches PERMISSION_NOT_GRANTED.
        signUpViewModel.setAskedForPermission(PermissionHelper.hasBasePermissions(getActivity()));
        // The observer follows the fragment's lifecycle and is removed again in onDestroyView.
        signUpViewModel.getSignUpState().observe(this, this::signUpStateHandler);
        // togglePassword casts this tag to boolean, so it must be set before the first click.
        // false means the password is masked.
        togglePasswordView.setTag(false);
        // Restores what was typed before switching screens. loginButtonClicked and signUp store
        // both fields in the shared model.
        etEmail.setText(landingPageViewModel.getUsername());
        etPassword.setText(landingPageViewModel.getPassword());
    }

    /**
     * Validation failures show a dialog titled signupTitle. The TOS and permission states start
     * flows that call sign-up again when they finish. The in-progress, success and failure states
     * switch touchability, the overlay and the shared in-progress flag together.
     */
    private void signUpStateHandler(@NonNull SignUpViewModel.SignUpState signUpState) {
        switch (signUpState.name) {
            case INVALID_EMAIL:
                showFinishDialog(signupTitle, signupPleaseEnterValidEmail);
                break;
            case INVALID_PASSWORD:
                showFinishDialog(signupTitle, signupPleaseEnterCorrectCharLengthPass);
                break;
            case TOS_NOT_ACCEPTED:
                showTOS();
                break;
            case PERMISSION_NOT_GRANTED:
                checkPermission();
                break;
            case SIGNUP_IN_PROGRESS:
                landingPageViewModel.setLoginOrSignupInProgress(true);
                // Input stays blocked and the overlay stays up until SIGNUP_SUCCEEDED or
                // SIGNUP_FAILED undoes both.
                makeNotTouchable();
                setOverlayInfo(signupCreating, signupAccount);
                break;
            case SIGNUP_SUCCEEDED:
                // On success the overlay stays up with the profile-fetching text and no subtitle,
                // while the keyboard is hidden and input is enabled again.
                setOverlayInfo(fetchingProfile, null);
                ViewUtil.keyboardVisibilityUtil(getActivity().getCurrentFocus(), false);
                makeTouchable();
                landingPageViewModel.setLoginOrSignupInProgress(false);
                break;
            case SIGNUP_FAILED:
                hideOverlay();
                // The overlay is hidden either way. The dialog, re-enabling input and clearing the
                // shared flag happen only while the activity is not finishing.
                if (!getActivity().isFinishing()) {
                    final String message = signUpState.message;
                    // A null or empty message falls back to the generic error text. This includes
                    // the default message set by the one-argument SignUpState constructor.
                    final String errorMessage = TextUtils.isEmpty(message) ? signupErrorOccuredTryLater : message;
                    makeTouchable();
                    landingPageViewModel.setLoginOrSignupInProgress(false);
                    showFinishDialog(signupTitle, errorMessage);
                }
                break;
            default:
                // Reached only if Name gains a value that is not listed here.
                Log.e("SignUpFragment", "A new unhandled signUpState is here.");
                break;
        }
    }

    private void showTOS() {
        TermsOfServiceActivity.showTermsOfService(this, true);
    }

    private void checkPermission() {
        // The credentials are captured now, so text edited while the dialog is open is not what
        // gets retried.
        final String username = etEmail.getText().toString();
        final String password = etPassword.getText().toString();
        permissionBaseGrantedListener = new PermissionBaseGrantedListener() {
            @Override
            public void onBasePermissionsGranted() {
                signUpViewModel.setAskedForPermission(true);
                signUpViewModel.signUp(username, password);
                permissionBaseGrantedListener = null;
            }

            @Override
            public void onBasePermissionsDenied() {
                signUpViewModel.setAskedForPermission(true);
                signUpViewModel.signUp(username, password);
                permissionBaseGrantedListener = null;
            }
        };
        PermissionHelper.showBasePermissionDialog(getActivity(), permissionBaseGrantedListener);
    }

    @OnClick(R.id.headerButtonLeft)
    public void closeClicked() {
        getActivity().onBackPressed();
    }

    @OnClick(R.id.signup_button)
    public void signupButtonClicked() {
        signUp();
    }

    @OnClick(R.id.toggle_pass)
    public void togglePassword(ImageView imageView) {
        // Flips the stored flag. Starting from false, the first click gives true: plain text, the
        // visibility_off icon, and true stored in the tag. The next click restores the password
        // variation and the visibility icon.
        final boolean isTogglePaswordOn = !(boolean) imageView.getTag();
        final int drawableRes = isTogglePaswordOn ? R.drawable.visibility_off : R.drawable.visibility;
        final int inputType = isTogglePaswordOn ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        this.etPassword.setInputType(inputType);
        imageView.setImageResource(drawableRes);
        imageView.setTag(isTogglePaswordOn);
    }

    @OnClick(R.id.login_button)
    public void loginButtonClicked() {
        // Stores the current input in the shared model before leaving, so onActivityCreated can
        // prefill it when this screen is built again.
        landingPageViewModel.setUsername(etEmail.getText().toString());
        landingPageViewModel.setPassword(etPassword.getText().toString());
        landingPageViewModel.travel(new LandingPageViewModel.Edge(LandingPageViewModel.EdgeName.SIGNUP_TO_LOGIN, null));
    }

    @OnTextChanged(R.id.signup_etPassword)
    public void passwordChanged() {
        final String pass = etPassword.getText().toString();
        // Mirrors the length rule in SignUpViewModel.signUp: 3 characters disable the button and 4
        // enable it. The keyboard Done action calls signupButtonClicked directly and skips this
        // check, so the model's own check still matters.
        final boolean hasEnteredValidLength = pass.length() >= 4;
        signUpButton.setEnabled(hasEnteredValidLength);
    }

    @OnEditorAction(R.id.signup_etPassword)
    public boolean onSignUpEditor(TextView v, int actionId, KeyEvent event) {
        // Consumes only the Done action. Returning false for other actions leaves them to the
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            signupButtonClicked();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Terms of service accepted
        if (requestCode == 49734 && resultCode == Activity.RESULT_OK) {
            // Only this request code together with RESULT_OK sets acceptance. Any other result
            // leaves acceptTOS false, so the next attempt posts TOS_NOT_ACCEPTED again.
            signUpViewModel.setAcceptTOS();
            signUp();
        }
    }

    private void signUp() {
        String username = etEmail.getText().toString();
        String password = etPassword.getText().toString();
        // Ignores taps while a repository request is outstanding, because doingSignUp is cleared
        // only in the repository callback. Validation failures never set it, so they can be
        // retried at once.
        if (signUpViewModel.isDoingSignUp())
            return;
        landingPageViewModel.setUsername(username);
        landingPageViewModel.setPassword(password);
        signUpViewModel.signUp(username, password);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references and listeners. The view model outlives the view, so its
        // observers are removed here as well.
        unbinder.unbind();
        signUpViewModel.getSignUpState().removeObservers(this);
    }

    @Override
    public int getDefaultStatusBarColor() {
        return getResources().getColor(R.color.landing_screen_status_bar_color);
    }

    @Override
    public String getScreenName() {
        return getString(R.string.SIGNUP);
    }
}
