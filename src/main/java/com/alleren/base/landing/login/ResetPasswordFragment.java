/*
 * Screen for setting a new password from a reset token that is passed in the fragment arguments
 * under "RESET_PASSWORD_TOKEN". In onActivityCreated it gets its view models and registers three
 * observers before handing the token to ResetPasswordViewModel. The token lookup either fills in
 * the username or shows an error and goes back. The reset request shows progress while saving and
 * on success hands over to the login flow. Login states go to the base handler. The submit button
 * is enabled only when the password has at least four characters. Back navigation is ignored while
 * a login or signup is in progress.
 */
package com.alleren.base.landing.login;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.alleren.base.landing.LandingPageViewModel;
import com.alleren.base.widgets.ProgressView;
import com.alleren.base.widgets.customFont.CustomFontEditText;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

import javax.inject.Inject;

import dagger.android.support.AndroidSupportInjection;
import app.permission.PermissionHelper;

public class ResetPasswordFragment extends LoginStateHandlingFragment {

    /**
     * Serves as the log tag and as the screen name.
     */
    public static final String TAG = "RESET_PASSWORD";
    private Unbinder unbinder;
    private ResetPasswordViewModel resetPasswordViewModel;

    @BindView(R.id.title) CustomFontTextView tvScreenTitle;
    @BindView(R.id.resetSubtitle_username) CustomFontTextView username;
    @BindView(R.id.login_etPassword) CustomFontEditText password;

    /**
     * Its own field, separate from the base errorTitle of the same name; showResetPasswordError
     * reads this one.
     */
    @BindString(R.string.error) String errorTitle;
    @BindString(R.string.loading) String loading;
    @BindString(R.string.savingPassword) String savingPassword;
    @BindString(R.string.passwordResetTitle) String passwordResetTitle;
    @BindView(R.id.progressDialog) ProgressView progressView;
    @BindView(R.id.login_button) CustomFontTextView resetPassword;
    private String token;

    /**
     * Separate from the base class's viewModelFactory; every view model in this class is obtained
     * through this one.
     */
    @Inject
    protected ViewModelProvider.Factory viewModelFactory;

    public static ResetPasswordFragment newInstance() {
        return new ResetPasswordFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injects after super.onAttach, so the injected fields are ready by onCreateView and
        // onActivityCreated.
        AndroidSupportInjection.inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reset_password, container, false);
        // The unbinder is kept so onDestroyView can release the views.
        this.unbinder = ButterKnife.bind(this, view);
        tvScreenTitle.setText(passwordResetTitle);
        setProgressView(progressView);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "RPF onDestroyView");
        // After this, the view fields are null, which is why dismissProgressView checks for null.
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d(TAG, "RPF onActivityCreated bundle: " + savedInstanceState);

        // Scoped to the activity, so the in-progress flag is shared with other fragments of the
        // activity; the next two view models are scoped to this fragment.
        landingPageViewModel =
                new ViewModelProvider(requireActivity(), viewModelFactory).get(LandingPageViewModel.class);
        logInViewModel = new ViewModelProvider(this, viewModelFactory).get(LogInViewModel.class);
        // If base permissions are already granted, the view model starts with the permission
        // treated as asked.
        logInViewModel.setAskedForPermission(PermissionHelper.isBaseGranted(getActivity()));

        // The observers are bound to the view lifecycle, so they are removed when the view is
        // destroyed and added again when onActivityCreated runs for a new view.
        logInViewModel.getLogIn().observe(getViewLifecycleOwner(), resource -> super.logInStateHandler(resource));

        resetPasswordViewModel = new ViewModelProvider(this, viewModelFactory).get(ResetPasswordViewModel.class);
        resetPasswordViewModel.getTokenResource().observe(getViewLifecycleOwner(), tokenInfoResource -> {
            Log.d(TAG, "RPF observe tokenInfoResource state: " + tokenInfoResource.getState());
            // Only LOADING, SUCCESS and ERROR are handled; any other state leaves the screen
            // unchanged.
            switch (tokenInfoResource.getState()) {
                case LOADING:
                    progressView.showWithoutText();
                    progressView.showText(loading, null);
                    break;
                case SUCCESS:
                    username.setText(tokenInfoResource.getData().getUsername());
                    dismissProgressView();
                    Log.d(TAG, "RPF observe tokenInfoResource SUCCESS after dismissProgressView()");
                    break;
                case ERROR:
                    dismissProgressView();
                    showResetPasswordError(tokenInfoResource.getLocalizedErrorMessage());
                    // After the error alert is requested, the back dispatcher leaves the screen.
                    getActivity().getOnBackPressedDispatcher().onBackPressed();
                    break;
            }
        });
        resetPasswordViewModel.getResetPasswordResource()
                              .observe(getViewLifecycleOwner(),
                                       resetPasswordResource -> {
                                           Log.d(TAG, "RPF observe getResetPasswordResource state: "
                                                   + resetPasswordResource.getState());
                                           switch (resetPasswordResource.getState()) {
                                               case LOADING:
                                                   // The button stays disabled through SUCCESS and is
                                                   // enabled again only on ERROR.
                                                   loginButton.setEnabled(false);
                                                   progressView.showWithoutText();
                                                   progressView.showText(savingPassword, null);
                                                   break;
                                               case SUCCESS:
                                                   Log.i(this.getScreenName(), "password send succeeded");
                                                   // A successful reset goes straight into the login
                                                   // pre-auth step of LogInViewModel.
                                                   this.logInViewModel.doAfterLoginPreauthSuccess();
                                                   break;
                                               case ERROR:
                                                   Log.d(TAG, "ERROR: " + resetPasswordResource
                                                           .getLocalizedErrorMessage());
                                                   dismissProgressView();
                                                   loginButton.setEnabled(true);
                                                   showResetPasswordError(resetPasswordResource
                                                                                  .getLocalizedErrorMessage());
                                                   break;
                                           }
                                       });
        // getArguments must not be null, or this throws; a missing key gives a null token, which
        // is passed on as it is.
        token = getArguments().getString("RESET_PASSWORD_TOKEN");
        resetPasswordViewModel.setToken(token);
    }

    private void dismissProgressView() {
        // progressView is null once the views are unbound, so this can run safely after
        // onDestroyView.
        if (progressView != null) {
            progressView.hide();
        }
    }

    private void showResetPasswordError(String error) {
        dialogPresenter.showAlert(getActivity(), errorTitle, error);
    }

    @Override
    protected String getPassword() {
        // Returns the password held by the view model, not the text in the field.
        return resetPasswordViewModel.getDesiredPassword();
    }

    @Override
    protected String getUsername() {
        return username.getText().toString();
    }

    @Override
    public String getScreenName() {
        return TAG;
    }

    /**
     * While the shared flag is set, back presses do nothing, so a running attempt cannot be left
     * halfway.
     */
    @Override
    public void handleBackPressed() {
        if (!landingPageViewModel.isLoginOrSignupInProgress()) {
            onBackPressed();
        }
    }

    /**
     * The binding attaches this method to the headerButtonLeft view; it also runs for allowed
     * system back presses.
     */
    @OnClick
    public void onBackPressed() {
        NavHostFragment.findNavController(this)
                       .navigate(R.id.action_resetPasswordFragment_to_landingFragment);
    }

    @Override
    void onPermissionsChecked() {
        this.logInViewModel.doAfterLoginPreauthSuccess();
    }

    @OnTextChanged(R.id.login_etPassword)
    public void passwordChanged() {
        // Example: "abc" has length 3, so the button is disabled; "abcd" has length 4, so it is
        // enabled.
        boolean isPasswordLengthValid = this.password.getText().toString().length() >= 4;
        resetPassword.setEnabled(isPasswordLengthValid);
    }

    @OnClick(R.id.login_button)
    public void submitResetPassword() {
        // Sends the shown username and the field's current text.
        resetPasswordViewModel.changePassword(this.getUsername(), this.password.getText().toString());
    }
}
