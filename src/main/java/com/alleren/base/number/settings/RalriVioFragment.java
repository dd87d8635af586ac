/*
 * Lets the user turn call routing on or off for one phone number and enter the number calls go to.
 * newInstance puts the PhoneNumber in the arguments; onCreate reads it, gets a
 * NumberSettingsViewModel from the injected factory, seeds it once, and observes its save results
 * and has-changes flag. onCreateView binds views and restores the switch and text from view model
 * state. Switch toggles and text edits are pushed to the view model. Save sets the number's bridge
 * target and submits it, and the result observer shows progress, stores the returned data on
 * success or shows an error toast.
 */
package com.alleren.base.number.settings;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import app.attachments.LoadingOverlayHost;
import app.ui.text.StringUtils;
import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.app.BaseFragment;
import com.alleren.base.core.util.PhoneNumberUtils;
import com.alleren.base.core.util.ViewUtils;
import com.alleren.base.repository.database.NumbersDBTransaction;
import com.alleren.base.repository.database.entities.PhoneNumber;
import com.alleren.base.repository.settings.NumberSettingsResource;
import com.alleren.base.widgets.SettingsItemView;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;
import dagger.android.support.AndroidSupportInjection;

import java.util.Locale;

public class RalriVioFragment extends BaseFragment {


    @BindView(R.id.headerButtonRight)
    ImageView saveButton;
    @BindView(R.id.screenTitle)
    CustomFontTextView screenTitle;
    @BindView(R.id.ralrivio_topcontainer)
    SettingsItemView routingSwitchLayout;
    @BindView(R.id.ralrivio_bottomcontainer)
    SettingsItemView routingNumberLayout;
    @BindView(R.id.ralrivio_numberedittext)
    EditText editTextRoutingNumber;
    /**
     * Set in onCreateView by casting the hosting activity.
     */
    protected LoadingOverlayHost host;
    /**
     * Filled in by AndroidSupportInjection in onAttach; onCreate needs it before it builds the view
     * model.
     */
    ViewModelProvider.Factory viewModelFactory;

    NumbersDBTransaction numbersDBTransaction;

    private Unbinder unbinder;
    private ProgressDialog savingDialog;
    /**
     * The instance read from the arguments; save mutates its bridge target before submitting it.
     */
    private PhoneNumber phoneNumber;
    private String routingNumber;
    /**
     * A cached copy of view model state, refreshed each time routing visibility is updated.
     */
    private NumberSettingsViewModel.RalriVioScreenState routingState;
    private NumberSettingsViewModel viewModel;


    /**
     * savingDialog is null until a LOADING result has arrived, so a SUCCESS or ERROR result with
     * no earlier LOADING skips the dismiss.
     */
    private void dismissSavingDialog() {
        if (savingDialog != null) {
            savingDialog.dismiss();
        }
    }


    /**
     * The observed flag must be non-null, because it is unboxed for setEnabled.
     */
    private void setSaveEnabled(Boolean enabled) {
        saveButton.setEnabled(enabled);
    }

    private void handleBackPressed(View view) {
        // Going through the dispatcher runs any registered back callbacks before the default back
        // handling.
        requireActivity().getOnBackPressedDispatcher().onBackPressed();
    }

    private void onSaveRoutingClicked(View view) {
        if (routingSwitchLayout.settingsSwitch.isChecked()) {
            // The text is normalized with the device locale's country as region; a null result
            // means the entry is not a valid number, and nothing is submitted.
            routingNumber = PhoneNumberUtils.toValidNumber(editTextRoutingNumber.getText().toString(), Locale.getDefault().getCountry());
            if (routingNumber != null) {
                // Writing the normalized number back also fires onNumberChange through the bound
                // watcher, so the view model sees the stored form.
                editTextRoutingNumber.setText(StringUtils.encode(routingNumber));
                phoneNumber.setBridgeTo(routingNumber);
                viewModel.submitPhoneNumber(phoneNumber);

            } else {
                ViewUtils.showToast(getString(R.string.numberInvalid), getActivity());
            }
        } else {

            // With routing off, the bridge target is cleared and submitted without checking the
            // text field.
            phoneNumber.setBridgeTo(null);
            viewModel.submitPhoneNumber(phoneNumber);
        }
    }

    private void onRoutingSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        // Reads the switch rather than isChecked, which hold the same value inside this listener.
        routingSwitchLayout.setHackyDisableBottomBorder(!routingSwitchLayout.settingsSwitch.isChecked());
        // Must come before updateRoutingNumberVisibility, which reads the view model's current
        // state; reversing them would show the previous visibility.
        viewModel.setRalriVioEnabled(isChecked);
        updateRoutingNumberVisibility();
        if (isChecked) {
            editTextRoutingNumber.requestFocus();
            ViewUtils.setKeyboardVisible(editTextRoutingNumber, true);
        } else {
            editTextRoutingNumber.clearFocus();
            ViewUtils.setKeyboardVisible(editTextRoutingNumber, false);
        }
    }

    @Override
    public String getScreenName() {
        return AllerenApp.getAppContext().getString(R.string.PHONE_CALL_ROUTING);
    }

    public static RalriVioFragment newInstance(PhoneNumber phoneNumber) {
        RalriVioFragment fragment = new RalriVioFragment();
        Bundle args = new Bundle();
        // The key must match the one onCreate reads, or onCreate gets null back.
        args.putSerializable("XTRAS_NUMBER", phoneNumber);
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
        // getArguments is assumed non-null, so the fragment must be created through newInstance.
        phoneNumber = (PhoneNumber) getArguments().getSerializable("XTRAS_NUMBER");
        viewModel = new ViewModelProvider(this, viewModelFactory)
                .get(NumberSettingsViewModel.class);
        // The view model is seeded only when it has no number, so a retained view model keeps its
        // edited state across recreation instead of being reset to the argument.
        if (viewModel.getPhoneNumber() == null) {
            viewModel.applyPhoneNumber(phoneNumber);
        }
        // Observed with the fragment as owner, so updates arrive from onStart until the fragment
        // is destroyed.
        viewModel.getResourceResult().observe(this, resource -> handleSettingsResult(resource));
        viewModel.getHasChanges().observe(this, enabled -> setSaveEnabled(enabled));
    }

    private void handleSettingsResult(NumberSettingsResource result) {
        switch (result.getState()) {
            case LOADING:
                // Each LOADING result stores a new dialog in savingDialog, and only that latest
                // dialog is dismissed later.
                savingDialog = ViewUtils.showProgressDialog(getString(R.string.saving), getActivity());
                break;
            case SUCCESS:
                dismissSavingDialog();
                numbersDBTransaction.save(result.getData(), true);
                editTextRoutingNumber.clearFocus();
                ViewUtils.setKeyboardVisible(editTextRoutingNumber, false);
                // With routing off, the field is emptied after a successful save; this also sends
                // an empty string to the view model through onNumberChange.
                if (!routingSwitchLayout.settingsSwitch.isChecked()) {
                    editTextRoutingNumber.setText("");
                }
                break;
            case ERROR:
                dismissSavingDialog();
                ViewUtils.showToast(result.getLocalizedErrorMessage(), getActivity());
                break;
        }
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        View result = inflater.inflate(R.layout.call_routing_fragment, container, false);
        unbinder = ButterKnife.bind(this, result);

        screenTitle.setText(R.string.numberSettingsRalriVio);
        saveButton.setImageResource(R.drawable.ic_save);
        // The hosting activity must implement LoadingOverlayHost or this cast throws.
        host = (LoadingOverlayHost) getActivity();
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        result.findViewById(R.id.headerButtonLeft).setOnClickListener(this::handleBackPressed);
        // The right header button is the bound saveButton, whose enabled state follows the view
        // model's has-changes flag.
        result.findViewById(R.id.headerButtonRight).setOnClickListener(this::onSaveRoutingClicked);

        routingState = viewModel.getCurrentState();
        // The switch has not been restored yet here; the updateRoutingNumberVisibility call below
        // sets the final visibility from view model state.
        routingNumberLayout.setVisibility(routingSwitchLayout.settingsSwitch.isChecked() ? View.VISIBLE : View.GONE);
        routingSwitchLayout.setHackyDisableBottomBorder(!routingState.isRalriVioSwitchEnabled());
        routingSwitchLayout.settingsSwitch.setChecked(routingState.isRalriVioSwitchEnabled());

        // ButterKnife already attached the text watcher, so this restore also calls onNumberChange
        // with the same text.
        editTextRoutingNumber.setText(phoneNumber.getBridgeTo() != null ? StringUtils.encode(phoneNumber.getBridgeTo()) : "");

        // Attached after setChecked so restoring the switch does not run onRoutingSwitchChanged,
        // which would update the view model and move focus and the keyboard.
        routingSwitchLayout.settingsSwitch.setOnCheckedChangeListener(this::onRoutingSwitchChanged);
        updateRoutingNumberVisibility();

        return result;
    }

    private void updateRoutingNumberVisibility() {
        // Visibility follows the view model's state, not the switch widget, so both must agree
        // through setRalriVioEnabled.
        routingState = viewModel.getCurrentState();
        if (routingState.isRalriVioSwitchEnabled()) {
            routingNumberLayout.setVisibility(View.VISIBLE);
        } else {
            routingNumberLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding removes the number watcher and nulls the bound views; each onCreateView
        // binding can be unbound only once.
        unbinder.unbind();
    }

    @OnTextChanged(R.id.ralrivio_numberedittext)
    void onNumberChange() {
        // Reads the field directly, so the forwarded value is always the full current text.
        viewModel.onNumberTextChanged(editTextRoutingNumber.getText().toString());
    }


    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is hidden whenever the screen pauses, so it does not stay open over the
        // next screen.
        hideKeyboard();
    }

}
