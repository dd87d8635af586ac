/*
 * Collects a four-digit passcode twice and, if both entries match, encrypts it and stores it in
 * AllerenSettings with the lock turned on. A TextWatcher on the input drives every step: each
 * change updates four dot views, and reaching four characters either keeps the first entry and
 * moves to the confirm prompt, or compares the input with the kept entry and then saves or starts
 * over. Each step after four characters is posted with a 500 ms delay, and onDestroyView removes
 * pending posts so none run after the views are gone.
 */
package com.alleren.base.settings.device;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.app.BaseFragment;
import com.alleren.base.core.util.CryptoUtil;
import com.alleren.base.repository.AllerenSettings;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

import javax.inject.Inject;

import app.analytics4.ErrorLogger;
import app.analytics4.UserPropertiesTracker;
import dagger.android.support.AndroidSupportInjection;

public class PasscodeSetupFragment extends BaseFragment {

    @BindView(R.id.screenTitle)
    CustomFontTextView tvTitle;

    private EditText passcodeInput;
    private CustomFontTextView passcodeLabel;

    /**
     * Holds the first entry until it is confirmed; null means the first entry has not been made
     * yet, and a mismatch sets it back to null.
     */
    private String pendingPasscode;

    private View lockDot1;
    private View lockDot2;
    private View lockDot3;
    private View lockDot4;

    private Unbinder unbinder;

    /**
     * Used only for the delayed steps; onDestroyView removes all of them.
     */
    private final Handler handler = new Handler();

    @Inject
    UserPropertiesTracker userPropertiesTracker;

    @Inject
    AllerenSettings settings;

    public static PasscodeSetupFragment newInstance() {
        PasscodeSetupFragment fragment = new PasscodeSetupFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        AndroidSupportInjection.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.passcode_setup_fragment, container, false);
        View backButton = view.findViewById(R.id.headerButtonLeft);

        unbinder = ButterKnife.bind(this, view);
        tvTitle.setText(R.string.passcodeSetupTitle);

        backButton.setOnClickListener(v -> {
            try {
                getFragmentManager().popBackStack();
            } catch (IllegalStateException t) {
                ErrorLogger.logException(t);
            }
        });

        passcodeInput = view.findViewById(R.id.tvPasscodeInput);
        passcodeLabel = view.findViewById(R.id.passcodeLabel);
        passcodeLabel.setText(getString(R.string.passcodeSetupPIN));

        lockDot1 = view.findViewById(R.id.vLockDot1);
        lockDot2 = view.findViewById(R.id.vLockDot2);
        lockDot3 = view.findViewById(R.id.vLockDot3);
        lockDot4 = view.findViewById(R.id.vLockDot4);

        view.setOnClickListener(v -> onRootClicked(v));

        passcodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
             // Do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshLockDots();
                // Only a length of exactly four triggers a step; any other length just updates the
                // dots.
                if (s.length() == 4) {
                    // Example: typing 1234 keeps it and, after 500 ms, clears the input for
                    // confirmation; typing 1234 again posts the match step, and typing 1235 posts
                    // the mismatch step.
                    if (pendingPasscode == null) {
                        pendingPasscode = s.toString();
                        handler.postDelayed(() -> showConfirmStep(), 500);
                    } else if (pendingPasscode.equalsIgnoreCase(s.toString())) {
                        handler.postDelayed(() -> onPasscodeMatched(), 500);
                    } else {
                        handler.postDelayed(() -> onPasscodeMismatch(), 500);
                    }
                }
            }

            private void showConfirmStep() {
                passcodeLabel.setText(getString(R.string.passcodeSetupPINConfirm));
                // Clearing the text calls afterTextChanged again with length zero, which only
                // refreshes the dots.
                passcodeInput.setText("");
                refreshLockDots();
            }

            private void onPasscodeMatched() {
                Toast.makeText(getActivity(), R.string.passcodeSetupSuccess, Toast.LENGTH_SHORT).show();
                savePasscode();
                // Closes the screen through the activity's back dispatcher once the save attempt
                // has finished.
                getActivity().getOnBackPressedDispatcher().onBackPressed();
            }

            private void onPasscodeMismatch() {
                // Goes back to the first-entry step, so both entries must be typed again.
                pendingPasscode = null;
                passcodeInput.setText("");
                passcodeLabel.setText(getString(R.string.passcodeSetupPIN));
                Toast.makeText(getActivity(), R.string.passcodeSetupPINConfirmFail, Toast.LENGTH_SHORT).show();
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        // Pending steps are removed before unbinding, because they write to views and call
        // getActivity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        showKeyboard(passcodeInput);
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }

    @Override
    public boolean shouldHideKeyboardOnLoad() {
        return false;
    }

    private void onRootClicked(View view) {
        showKeyboard(passcodeInput);
    }

    private void savePasscode() {
        String password;

        try {
            // If encryption returns null or throws, nothing is stored and the lock stays as it
            // was; only a thrown exception is logged.
            password = CryptoUtil.encrypt("secure", pendingPasscode);
            if (password == null) return;
        } catch (Exception e) {
            Log.e(getClass().getName(), "Failed to encrypt", e);
            return;
        }

        settings.setPINLockPassword(password);
        settings.setLockScreenEnabled(true);
        userPropertiesTracker.setLockscreenEnabled(true);

        // FLAG_SECURE keeps the window's content out of screenshots and non-secure displays once
        // the lock is on.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    private void refreshLockDots() {
        // Dot n is selected when at least n characters have been entered; for example, with two
        // characters the first two dots are selected.
        lockDot1.setSelected(passcodeInput.getText().length() >= 1);
        lockDot2.setSelected(passcodeInput.getText().length() >= 2);
        lockDot3.setSelected(passcodeInput.getText().length() >= 3);
        lockDot4.setSelected(passcodeInput.getText().length() >= 4);
    }

    @Override
    public String getScreenName() {
        return AllerenApp.getInstance().getString(R.string.PASSCODE_SETUP);
    }
}
