/*
 * Shows and edits call forwarding for one phone number, and keeps the editable state in
 * CallForwardViewModel so it outlives view recreation. newInstance puts the number in the
 * arguments, onCreate hands it to the view model once, and onCreateView draws the screen through
 * updateUi. Switch toggles and typing write into the view model, and the save button calls save.
 * The LiveData results come back through renderState and setSaveEnabled, which update the dialog,
 * alerts, field and save button.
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
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.app.BackPressFragment;
import com.alleren.base.core.util.ViewUtils;
import com.alleren.base.repository.database.entities.PhoneNumber;
import com.alleren.base.repository.http.entities.ErrorResponse;
import com.alleren.base.widgets.SettingsItemView;
import com.alleren.base.widgets.customFont.CustomFontEditText;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

import autoreply.CallForwardScreenState;
import autoreply.CallForwardViewModel;
import autoreply.SaveOpResource;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

public class NumberCallForwardFragment extends BackPressFragment  {


    /**
     * Filled by AndroidSupportInjection in onAttach, which runs before onCreate needs it.
     */
    @Inject
    ViewModelProvider.Factory  viewModelFactory;

    @BindView(R.id.screenTitle)
    CustomFontTextView screenTitle;

    @BindView(R.id.headerButtonRight)
    ImageView  saveButton;

    @BindView(R.id.callForwardSettings)
    SettingsItemView callForwardingSettings;

    @BindView(R.id.forwardIncomingCallerIdSettings)
    SettingsItemView forwardIncomingCallerIdSettings;

    @BindView(R.id.forwardNumberFieldSettings)
    SettingsItemView forwardNumberFieldSettings;

    @BindView(R.id.etForwardNumber)
    CustomFontEditText etForwardNumber;

    private PhoneNumber number;
    private Unbinder unbinder;
    /**
     * Set on each LOADING state and kept after dismissal; only hideProgressDialog closes it.
     */
    private ProgressDialog progressDialog;
    private CallForwardViewModel callForwardViewModel;

    public NumberCallForwardFragment() {
    }

    @Override
    public String getScreenName() {
        return AllerenApp.getInstance().getString(R.string.PHONE_CALL_FORWARD);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        AndroidSupportInjection.inject(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.number = (PhoneNumber) this.getArguments().getSerializable("XTRAS_NUMBER");
        // The view model is scoped to this fragment, so the same instance and its unsaved edits
        // come back after a configuration change.
        this.callForwardViewModel  = new ViewModelProvider(this, viewModelFactory).get(CallForwardViewModel.class);

        // A retained view model already holds a number, possibly edited, so the argument value
        // must not overwrite it.
        if(callForwardViewModel.getPhoneNumber() == null) {
            callForwardViewModel.setPhoneNumber(this.number);
        }

        // Both observers use the fragment, not its view, as lifecycle owner, so they are
        // registered once per fragment instance.
        callForwardViewModel.getSaveResult().observe(this, (SaveOpResource result) -> renderState(result));
        // hasChanges is unboxed in setSaveEnabled, so this LiveData must not emit null.
        callForwardViewModel.getHasChanges().observe(this, (Boolean hasChanges) -> setSaveEnabled(hasChanges));
    }

    /**
     * LOADING opens a progress dialog. ERROR and INVALID_NUMBER close it and show an alert, the
     * first with the server's localized message and the second with a fixed local string. SUCCESS
     * closes it and shows the number as the view model now formats it.
     */
    private void renderState(final SaveOpResource result) {
        switch (result.getState()) {
            case LOADING:
                this.progressDialog = ViewUtils.showProgressDialog(getString(R.string.saving), this.getActivity());
                break;

            case ERROR:
                hideProgressDialog();
                ViewUtils.showErrorAlert(ErrorResponse.getLocalizedErrorMessage(result.getErrorResponse()), this.getActivity());
                break;

            case INVALID_NUMBER:
                hideProgressDialog();
                ViewUtils.showErrorAlert(this.getString(R.string.numberPhoneInvalidNumber), this.getActivity());
                break;

            case SUCCESS:
                hideProgressDialog();
                // The field is rewritten with the formatted number, then focus and keyboard are
                // dropped so the saved screen is not left in editing mode.
                etForwardNumber.setText(callForwardViewModel.getCurrentState().getFormattedPhoneNumber());
                etForwardNumber.clearFocus();
                ViewUtils.setKeyboardVisible(etForwardNumber, false);
                break;

                default:
                    break;
        }
    }

    private void hideProgressDialog() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    private void setSaveEnabled(final Boolean enabled) {
        saveButton.setEnabled(enabled);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.call_forward_fragment, container, false);

        unbinder = ButterKnife.bind(this, v);

        screenTitle.setText(R.string.numberSettingsCallForwarding);
        saveButton.setImageResource(R.drawable.ic_save);

        // pan the window so the focused number field stays visible above the keyboard
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Draws the view model's current state, so a recreated view shows the edits the view model
        // kept.
        updateUi();

        return v;
    }

    /**
     * Each toggle writes to the view model and redraws, since forwarding on or off shows or hides
     * the caller-ID and number rows.
     */
    private void onCallForwardingToggled(final CompoundButton button, final boolean isChecked) {
        callForwardViewModel.setCallForwardEnabled(isChecked);
        updateUi();
    }

    private void onCallerIdToggled(final CompoundButton button, final boolean isChecked) {
        callForwardViewModel.setForwardIncomingCallerId(isChecked);
        updateUi();

    }

    /**
     * The binding's text watcher calls this on every text change, whether typed or set by setText,
     * passing the whole current text.
     */
    @OnTextChanged(R.id.etForwardNumber)
    public void onForwardNumberChanged(final CharSequence sequence) {
        callForwardViewModel.setForwardNumber(sequence.toString());
    }

    /**
     * The key must match the one onCreate reads, and putSerializable requires PhoneNumber to be
     * Serializable.
     */
    public static NumberCallForwardFragment newInstance(final PhoneNumber number) {
        final NumberCallForwardFragment fragment = new NumberCallForwardFragment();
        final Bundle extras = new Bundle();

        extras.putSerializable("XTRAS_NUMBER", number);
        fragment.setArguments(extras);

        return fragment;
    }

    private void updateUi() {
        final CallForwardScreenState state = callForwardViewModel.getCurrentState();

        // setHackyDisableBottomBorder gets true exactly when forwarding is off, which is when the
        // two rows below become GONE.
        callForwardingSettings.setHackyDisableBottomBorder(!state.isCallForwardEnabled());

        forwardIncomingCallerIdSettings.setVisibility(state.isCallForwardEnabled() ? View.VISIBLE : View.GONE);
        forwardNumberFieldSettings.setVisibility(state.isCallForwardEnabled() ? View.VISIBLE : View.GONE);

        // Listeners are removed before setChecked so that drawing the switches from state does not
        // call the toggle handlers, which would write the same value back and call updateUi again.
        callForwardingSettings.settingsSwitch.setOnCheckedChangeListener(null);
        forwardIncomingCallerIdSettings.settingsSwitch.setOnCheckedChangeListener(null);

        callForwardingSettings.settingsSwitch.setChecked(state.isCallForwardEnabled());
        forwardIncomingCallerIdSettings.settingsSwitch.setChecked(state.isForwardIncomingCallerId());

        callForwardingSettings.settingsSwitch.setOnCheckedChangeListener((button, isChecked) -> {
            onCallForwardingToggled(button, isChecked);
        });

        forwardIncomingCallerIdSettings.settingsSwitch.setOnCheckedChangeListener((button, isChecked) -> {
            onCallerIdToggled(button, isChecked);
        });

        // This replaces any text in the field, and through the text watcher the formatted text is
        // passed back to setForwardNumber.
        etForwardNumber.setText(state.getFormattedPhoneNumber());

        // Because every toggle calls updateUi, switching caller ID while forwarding is on also
        // refocuses the number field and shows the keyboard again.
        if (state.isCallForwardEnabled()) {
            etForwardNumber.requestFocus();
            ViewUtils.setKeyboardVisible(etForwardNumber, true);
        } else {
            etForwardNumber.clearFocus();
            ViewUtils.setKeyboardVisible(etForwardNumber, false);
        }
    }


    /**
     * Runs for the left header button through the binding, and as the BackPressFragment override.
     */
    @OnClick(R.id.headerButtonLeft)
    @Override
    protected void handleBackPressed() {
        hideKeyboard();

        getFragmentManager().popBackStack();
    }

    @OnClick(R.id.headerButtonRight)
    public void onSaveClicked() {

        // Nothing is returned here; the outcome arrives later through getSaveResult and
        // renderState.
        callForwardViewModel.save();
    }

}
