/*
 * Screen where a user sets a new password using a reset token read from the fragment arguments.
 * Once the views are bound and the view models are created in onActivityCreated, the token goes to
 * ResetPasswordViewModel, which looks it up and shows the matching username. Tapping the button
 * sends the typed password. On success, the inherited login runs with that username and the same
 * password. While either request is loading, a progress overlay covers the screen, and errors
 * appear in a dialog titled with resetTitle. LogInViewModel's state is observed by the superclass
 * handler, so the login after a reset follows the normal login path.
 */
package com.alleren.base.components.landingPage.login;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.alleren.base.R;
import com.alleren.base.activities.LandingPageViewModel;
import com.alleren.base.components.CustomFontEditText;
import com.alleren.base.components.CustomFontTextView;
import com.alleren.base.components.landingPage.ProgressView;
import com.alleren.base.helpers.PermissionHelper;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

public class ResetPasswordFragment extends LoginStateHandlingFragment {
    /**
     * Also returned by getScreenName, so it tags the log line written after a successful reset.
     */
    public final static String TAG = "RESET_PASSWORD";

    private Unbinder unbinder;

    @Inject
    protected ViewModelProvider.Factory viewModelFactory;
    private ResetPasswordViewModel resetPasswordViewModel;

    @BindView(R.id.resetSubtitle_username) CustomFontTextView username;
    @BindView(R.id.login_etPassword) CustomFontEditText password;
    @BindView(R.id.login_button) CustomFontTextView resetPassword;
    @BindView(R.id.progressDialog) ProgressView progressView;

    @BindString(R.string.resetTitle) String resetTitle;
    @BindString(R.string.loading) String loading;
    @BindString(R.string.saving) String saving;
    @BindString(R.string.password) String passwordString;

    /**
     * Overlay text for the reset request, built in onCreateView from two bound strings, for
     * example "Saving" + " " + "Password" gives "Saving Password".
     */
    private String savingPassword;
    /**
     * Kept from the arguments and passed to the view model, which needs it before changePassword
     * can build a payload.
     */
    private String token;

    public static ResetPasswordFragment newInstance() {
        return new ResetPasswordFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reset_password, container, false);
        // Binding must come before the next line, because saving and passwordString are filled
        // only by ButterKnife.bind.
        unbinder = ButterKnife.bind(this, view);
        savingPassword = saving + " " + passwordString;
        // Passes the overlay to the superclass, so the inherited login flow can drive the same
        // progress view.
        setProgressView(progressView);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection happens in onAttach so that viewModelFactory and the superclass fields are set
        // before onActivityCreated uses them.
        AndroidSupportInjection.inject(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The landing page model is scoped to the activity and shared with other screens, while
        // the login and reset models are scoped to this fragment.
        landingPageViewModel = ViewModelProviders.of(getActivity()).get(LandingPageViewModel.class);
        logInViewModel = ViewModelProviders.of(this, viewModelFactory).get(LogInViewModel.class);
        logInViewModel.setAskedForPermission(PermissionHelper.hasBasePermissions(getActivity()));
        // Observers use the view lifecycle owner, so they stop when the view is destroyed and are
        // not added twice if the view is recreated.
        logInViewModel.getLogInState().observe(getViewLifecycleOwner(), state -> super.logInStateHandler(state));

        resetPasswordViewModel = ViewModelProviders.of(this, viewModelFactory).get(ResetPasswordViewModel.class);
        // Token lookup. SUCCESS fills the username label from the response data. ERROR shows the
        // message and then leaves the screen, because there is no account to reset.
        resetPasswordViewModel.getTokenResource().observe(getViewLifecycleOwner(), resource -> {
            switch (resource.getState()) {
                case LOADING:
                    progressView.showOverlay();
                    progressView.setOverlayInfo(loading, null);
                    break;
                case SUCCESS:
                    username.setText(resource.getData().username);
                    dismissProgressView();
                    break;
                case ERROR:
                    dismissProgressView();
                    showResetPasswordError(resource.getErrorResponse().getLocalizedErrorMesage());
                    getActivity().onBackPressed();
                    break;
            }
        });

        // Reset request. LOADING disables the button to block a second submit. ERROR re-enables it
        // so the user can retry. SUCCESS leaves the overlay up and starts a login with the raw
        // password the view model kept, not the hashed one that was sent.
        resetPasswordViewModel.getResetPasswordResource().observe(getViewLifecycleOwner(), resource -> {
            switch (resource.getState()) {
                case LOADING:
                    loginButton.setEnabled(false);
                    progressView.showOverlay();
                    progressView.setOverlayInfo(savingPassword, null);
                    break;
                case SUCCESS:
                    Log.i(getScreenName(), "password send succeeded");
                    super.login(username.getText().toString(), resetPasswordViewModel.getDesiredPassword());
                    break;
                case ERROR:
                    dismissProgressView();
                    loginButton.setEnabled(true);
                    showResetPasswordError(resource.getErrorResponse().getLocalizedErrorMesage());
                    break;
            }
        });

        // Runs after both observers are attached. setToken triggers the lookup whose states the
        // first observer handles.
        token = getArguments().getString("RESET_PASSWORD_TOKEN");
        resetPasswordViewModel.setToken(token);
    }

    private void showResetPasswordError(String message) {
        errorDialogPresenter.showErrorDialog(getActivity(), resetTitle, message);
    }

    @Override
    protected String getUsername() {
        return username.getText().toString();
    }

    @Override
    protected String getPassword() {
        return resetPasswordViewModel.getDesiredPassword();
    }

    @OnClick(R.id.login_button)
    public void submitResetPassword() {
        resetPasswordViewModel.changePassword(getUsername(), password.getText().toString());
    }

    @OnTextChanged(R.id.login_etPassword)
    public void passwordChanged() {
        // The button is enabled only at four or more characters: "abc" (3) stays disabled and
        // dimmed to half-transparent white, while "abcd" (4) enables it and turns it white.
        boolean enoughChars = password.getText().toString().length() >= 4;
        resetPassword.setEnabled(enoughChars);
        if (enoughChars) {
            resetPassword.setTextColor(getResources().getColor(R.color.white));
        } else {
            resetPassword.setTextColor(getResources().getColor(R.color.transparentWhite50));
        }
    }

    @OnClick(R.id.headerButtonLeft)
    public void onBackPressed() {
        getActivity().onBackPressed();
    }

    @Override
    public void onDestroyView() {
        // Unbinding sets every bound view field to null, which is why dismissProgressView checks
        // progressView for null.
        super.onDestroyView();
        unbinder.unbind();
    }

    private void dismissProgressView() {
        if (progressView != null) {
            progressView.hideOverlay();
        }
    }

    @Override
    public int getDefaultStatusBarColor() {
        return getResources().getColor(R.color.landing_screen_status_bar_color);
    }

    @Override
    public String getScreenName() {
        return TAG;
    }
}
