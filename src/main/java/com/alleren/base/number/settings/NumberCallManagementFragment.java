/*
 * Lists call-management options for one phone number. A send-to-voicemail switch saves right away,
 * and other rows open the call forwarding, voicemail greeting and RalriVioFragment screens. The
 * number lives in PhoneNumberViewModel, and the fragment's number field points to that same
 * object, so the switch changes it in place before savePhoneNumber is called. Save results come
 * back through handleSettingsResource, which undoes the change and resets the switch on error.
 */
package com.alleren.base.number.settings;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.app.BaseFragment;
import com.alleren.base.core.util.AnimationPresets;
import com.alleren.base.core.util.ViewUtils;
import com.alleren.base.repository.FetchResource;
import com.alleren.base.repository.database.entities.PhoneNumber;
import com.alleren.base.repository.settings.NumberSettingsResource;
import com.alleren.base.widgets.SettingsItemView;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

import autoreply.PhoneNumberViewModel;

import app.analytics4.ErrorLogger;
import app.recording.VoicemailGreetingFragment;

import navigation.FragmentNavigator;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

public class NumberCallManagementFragment extends BaseFragment  {

    @Inject
    ViewModelProvider.Factory  viewModelFactory;

    @BindView(R.id.screenTitle)
    CustomFontTextView screenTitle;

    @BindView(R.id.itemSendCallsToVoicemail)
    SettingsItemView itemSendCallsToVoicemail;

    private PhoneNumberViewModel viewModel;
    /**
     * Opened in onVoicemailToggled and dismissed when the next save result arrives.
     */
    private ProgressDialog progressDialog;
    /**
     * Holds the same reference as viewModel.getPhoneNumber(), so changes made through it change
     * the view model's object.
     */
    private PhoneNumber number;

    private Unbinder unbinder;

    public NumberCallManagementFragment() {
    }

    @Override
    public String getScreenName() {
        return AllerenApp.getInstance().getString(R.string.PHONE_CALL_MANAGEMENT);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        AndroidSupportInjection.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.viewModel  = new ViewModelProvider(this, viewModelFactory).get(PhoneNumberViewModel.class);

        // Arguments are read only when the view model is new; a retained one keeps its number and
        // any change already made to it.
        if(viewModel.getPhoneNumber() == null) {
            viewModel.setPhoneNumber((PhoneNumber) this.getArguments().getSerializable("XTRAS_NUMBER"));
        }

        this.number =  viewModel.getPhoneNumber();
        // Observed with the fragment as owner, so the observer is added once per fragment instance
        // rather than once per view.
        viewModel.getSaveResult().observe(this, (NumberSettingsResource resource) -> handleSettingsResource(resource));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.number_call_management_fragment_layout, container, false);

        unbinder = ButterKnife.bind(this, v);

        screenTitle.setText(R.string.numberSettingsCallManagement);

        // Puts the stored flag on the switch before its listener is attached.
        resetVoicemailSwitch();

        return v;
    }

    /**
     * The flag is changed before saving; if the save fails, handleSettingsResource flips it back.
     */
    private void onVoicemailToggled(final CompoundButton button, final boolean isChecked) {
        progressDialog = ViewUtils.showProgressDialog(this.getString(R.string.saving), getActivity());

        number.setSendToVoicemail(isChecked);
        viewModel.savePhoneNumber(number);
    }


    @OnClick(R.id.headerButtonLeft)
    public void onBackPressed() {

        // Going through the activity's OnBackPressedDispatcher lets enabled back callbacks run
        // just as they would for the system back button.
        getActivity().getOnBackPressedDispatcher().onBackPressed();
    }

    @OnClick(R.id.itemCallForwarding)
    public void goToNumberCallForward() {

        // Passes this screen's number to the call forwarding screen, which reads it from its
        // arguments under the same key.
        FragmentNavigator.navigate(
                this.getParentFragmentManager(),
                NumberCallForwardFragment.newInstance(number),
                AnimationPresets.slideHorizontal(), false, true);
    }


    @OnClick(R.id.itemVoicemailGreeting)
    public void goToVoicemailGreeting() {

        // The greeting screen is built without a number.
        FragmentNavigator.navigate(
                this.getParentFragmentManager(),
                VoicemailGreetingFragment.Companion.newInstance(),
                AnimationPresets.slideHorizontal(), false, true);
    }

    @OnClick(R.id.itemRalriVio)
    public void goToNumberRalriVio() {

        FragmentNavigator.navigate(
                this.getParentFragmentManager(),
                RalriVioFragment.newInstance(number),
                AnimationPresets.slideHorizontal(), false, true);
    }

    public static NumberCallManagementFragment newInstance(final PhoneNumber number) {
        final NumberCallManagementFragment fragment = new NumberCallManagementFragment();
        final Bundle extras = new Bundle();

        extras.putSerializable("XTRAS_NUMBER", number);
        fragment.setArguments(extras);

        return fragment;
    }

    /**
     * Only ERROR changes state. For example, after the switch is turned on the flag is true; if
     * the save fails, the flag goes back to false and the switch is reset to off. Every delivered
     * result, error or not, dismisses the progress dialog.
     */
    private void handleSettingsResource(final NumberSettingsResource result) {
        if (result.getState() == FetchResource.State.ERROR) {
            String error = result.getLocalizedErrorMessage();
            Toast.makeText(getContext(), error, Toast.LENGTH_LONG).show();

            number.setSendToVoicemail(!number.isSendToVoicemail());
            resetVoicemailSwitch();
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void resetVoicemailSwitch() {
        final SwitchCompat switchButton = itemSendCallsToVoicemail.settingsSwitch;

        // Detaching first keeps setChecked from calling onVoicemailToggled, which would start
        // another save.
        switchButton.setOnCheckedChangeListener(null);
        switchButton.setChecked(number.isSendToVoicemail());
        switchButton.setOnCheckedChangeListener((button, isChecked) -> onVoicemailToggled(button, isChecked));
    }

    @Override
    public void hideKeyboard() {
        // With no focused view there is nothing to hide, and the method does nothing.
        final View view = getActivity().getCurrentFocus();

        if (view != null) {
            try {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                // A failure in getting or using the input method service is logged rather than
                // thrown.
                ErrorLogger.logException(e);
            }
        }
    }
}
