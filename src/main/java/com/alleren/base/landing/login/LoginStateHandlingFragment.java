/*
 * Base fragment for login-style screens that turns each LogInResource state from a LogInViewModel
 * into UI. Validation errors become dialogs whose dismissal calls errorAcknowledged. LOADING and
 * SUCCESS update a progress overlay, while ERROR and VERSION_DEPRECATED hide it. A permission
 * request shows the permission dialog and hands control back to the subclass through
 * onPermissionsChecked. Subclasses must assign landingPageViewModel and logInViewModel before any
 * state is handled or onResume runs, and must supply the username and password. The in-progress
 * flag on LandingPageViewModel is set on LOADING and cleared on failure, and onResume reads it to
 * decide whether to restore the overlay.
 */
package com.alleren.base.landing.login;

import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.alleren.base.core.app.BackPressFragment;
import com.alleren.base.core.util.DialogHelper;
import com.alleren.base.core.util.ViewUtils;
import com.alleren.base.landing.LandingPageViewModel;
import com.alleren.base.repository.account.LogInResource;
import com.alleren.base.repository.http.entities.ErrorResponse;
import com.alleren.base.widgets.ProgressView;
import com.alleren.release.R;

import javax.inject.Inject;

import app.calls.home.ErrorDialogFragment;
import app.permission.BasePermissionListener;
import app.permission.PermissionHelper;
import app.analytics3.ViewModelFactory;

public abstract class LoginStateHandlingFragment extends BackPressFragment {

    /**
     * Filled in by the members injector after construction, so it is still null inside
     * constructors.
     */
    @Inject
    protected ViewModelFactory viewModelFactory;

    /**
     * Must be assigned by the subclass before logInStateHandler, showError or onResume runs; each
     * of them reads or writes its in-progress flag.
     */
    protected LandingPageViewModel landingPageViewModel;

    /**
     * Must be assigned by the subclass; it receives the asked-for-permission flag and the error
     * acknowledgements from dialogs.
     */
    protected LogInViewModel logInViewModel;

    /**
     * Used as the fragment-manager tag when the deprecated-version dialog is shown.
     */
    private final String TAG = LoginStateHandlingFragment.class.getName();

    @Inject protected DialogHelper dialogPresenter;
    @Inject protected PermissionHelper permissionHelper;

    @BindView(R.id.progressDialog) ProgressView mProgressView;

    @BindString(R.string.error) String errorTitle;
    @BindString(R.string.fetchingAccount) String fetchingAccount;

    @BindString(R.string.validateEmail) String loginValidEmailAddressDescription;
    @BindString(R.string.validatePasswordLength) String loginValidCharLengthDescription;
    @BindString(R.string.loginDialog) String loginDialog;

    /**
     * Keeps the listener referenced while the permission dialog is open; each callback sets it
     * back to null.
     */
    private BasePermissionListener permissionBaseGrantedListener;

    @BindView(R.id.toggle_pass) ImageView togglePasswordView;
    @BindView(R.id.login_etPassword) EditText etPassword;
    @BindView(R.id.login_button) View loginButton;


    /**
     * Grant and deny take the same path: both mark permission as asked and call
     * onPermissionsChecked, so the subclass carries on either way.
     */
    protected void checkPermission(@NonNull String username, @NonNull String password) {

        permissionBaseGrantedListener = new BasePermissionListener() {

            @Override
            public void onBasePermissionsGranted() {
                logInViewModel.setAskedForPermission(true);
                onPermissionsChecked();
                // Cleared after one use, so a later checkPermission call installs a new listener.
                permissionBaseGrantedListener = null;
            }

            @Override public void onBasePermissionsDenied() {
                logInViewModel.setAskedForPermission(true);
                onPermissionsChecked();
                permissionBaseGrantedListener = null;
            }
        };

        permissionHelper.showBaseDialog(getActivity(), permissionBaseGrantedListener);
    }

    /**
     * Subclass hook run once the permission dialog resolves, whatever the user chose.
     */
    abstract void onPermissionsChecked();

    @Override
    public String getScreenName() {
        // No screen name at this level; subclasses override this.
        return null;
    }

    /**
     * A null resource, such as a value posted before any login attempt, is ignored; any state
     * without a case is only logged.
     */
    public void  logInStateHandler(LogInResource resource){
        if (resource == null)
            return;

        switch (resource.getState()) {

            case INVALID_EMAIL:
                showFinishDialog(errorTitle, loginValidEmailAddressDescription);
                break;

            case INVALID_PASSWORD:
                showFinishDialog(errorTitle, loginValidCharLengthDescription);
                break;

            case PERMISSION_NOT_GRANTED:
                // Re-enters the permission flow with the subclass's current username and password.
                checkPermission(getUsername(), getPassword());
                break;

            case LOADING:
                setOverlayInfo(loginDialog, null);
                // Setting the flag lets onResume restore the overlay and lets subclasses block
                // back navigation until the attempt ends.
                landingPageViewModel.setLoginOrSignupInProgress(true);
                break;

            case SUCCESS:
                setOverlayInfo(fetchingAccount, null);
                // Hides the keyboard from the focused view; this needs the fragment to be
                // attached, because getActivity is called without a null check.
                ViewUtils.setKeyboardVisible(getActivity().getCurrentFocus(), false);
                break;

            case ERROR:
                // Goes through showError, which also hides the overlay and clears the in-progress
                // flag.
                showError(errorTitle, ErrorResponse.getLocalizedErrorMessage(resource.getErrorResponse()));
                break;

            case VERSION_DEPRECATED:
                // The overlay is hidden first so it does not stay over the dialog.
                hideOverlay();
                ErrorDialogFragment deprecatedVersionDialog = new ErrorDialogFragment();
                if (!deprecatedVersionDialog.isAdded()) {
                    deprecatedVersionDialog.show(getActivity().getSupportFragmentManager(), TAG);
                }
                landingPageViewModel.setLoginOrSignupInProgress(false);
                break;

            default:
                Log.e("LogInFragment", "A new unhandled logInState is here.");
        }
    }

    protected abstract String getUsername();
    protected abstract String getPassword();

    /**
     * Thin pass-through; the outcome comes back as LogInResource states through logInStateHandler.
     */
    protected void login(String username, String password) {
        logInViewModel.logIn(username, password);
    }

    @CallSuper
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // togglePassword casts this tag to Boolean, so it must be set before the first click;
        // false marks the password as hidden.
        togglePasswordView.setTag(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restore the overlay while a login or signup is still in progress
        if (landingPageViewModel.isLoginOrSignupInProgress()) {
            setOverlayInfo(fetchingAccount, null);
        }
    }

    /**
     * The overlay is hidden in every case, but the dialog and the flag reset happen only while the
     * activity exists and is not finishing.
     */
    protected void showError(String title, String msg) {

        hideOverlay();

        if ((getActivity() != null) && (!getActivity().isFinishing())) {
            showFinishDialog(title, msg);
            makeTouchable();
            landingPageViewModel.setLoginOrSignupInProgress(false);
        }
    }

    /**
     * Both the button callback and the dismiss callback call errorAcknowledged, so the error state
     * is cleared however the dialog is closed.
     */
    @Override
    protected void showFinishDialog(@NonNull String titleRef, @NonNull String msgRef) {
        super.showFinishDialog(titleRef, msgRef,
                (dialog, which) -> logInViewModel.errorAcknowledged(),
                (dialog) -> logInViewModel.errorAcknowledged());
    }

    /**
     * With the tag false, the click switches to plain text with the visibility-off icon and stores
     * true; the next click restores the password input type, the visibility-on icon and false.
     */
    @OnClick
    public void togglePassword(ImageView toggleView) {
        boolean tag = (Boolean) toggleView.getTag();

        boolean newTagValue = !tag;
        int drawable;
        int inputType;
        if (tag) {
            drawable = R.drawable.ic_visibility_on;
            inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        } else {
            drawable = R.drawable.ic_visibility_off;
            inputType = InputType.TYPE_CLASS_TEXT;
        }

        etPassword.setInputType(inputType);
        toggleView.setImageResource(drawable);
        toggleView.setTag(newTagValue);
    }
}
