/*
 * Shows a prompt where the user types a routing number for the phone number passed in the
 * navigation arguments, then saves that number as the bridge target. Injection fills callback and
 * viewModelFactory in onAttach, onCreate builds the view models and starts observing, and
 * onCreateView binds the views. makeCall normalizes the text and submits the updated PhoneNumber
 * through NumberSettingsViewModel. The resource it emits drives handleResource: a progress dialog
 * while loading, an error message on failure, and on success the field is cleared, the callback
 * places the call and the activity-scoped view model is marked completed.
 */
package com.alleren.base.routing;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.app.BaseFragment;
import com.alleren.base.core.util.ContactActions;
import com.alleren.base.core.util.PhoneNumberUtils;
import com.alleren.base.core.util.ViewUtils;
import com.alleren.base.number.settings.NumberSettingsViewModel;
import com.alleren.base.repository.database.entities.PhoneNumber;
import com.alleren.base.repository.settings.NumberSettingsResource;
import com.alleren.base.widgets.SettingsItemView;
import com.alleren.release.R;

import java.util.Locale;

import app.ralrivio.RalriVioPromptArgs;
import app.ralrivio.RalriVioPromptViewModel;
import dagger.android.support.AndroidSupportInjection;
import app.attachments.LoadingOverlayHost;

public class RalriVioPrompt extends BaseFragment
{
    /**
     * Set in onCreateView; onDestroyView calls unbind on it, which sets the bound view fields back
     * to null.
     */
    private Unbinder unbinder;

    @BindView(R.id.ralrivio_numberedittext)
    EditText editTextRoutingNumber;

    @BindView(R.id.ralrivio_bottomcontainer)
    SettingsItemView routingNumberLayout;

    /**
     * Taken from the host activity in onCreateView by a cast, so a host that does not implement
     * LoadingOverlayHost throws ClassCastException there.
     */
    protected LoadingOverlayHost listener;
    /**
     * Written by RalriVioPromptInjector.setCallback; handleResource calls it once a save succeeds.
     */
    ContactActions callback;

    /**
     * Starts as the argument value, is changed in place by makeCall, and is replaced by the saved
     * data on success.
     */
    private PhoneNumber phoneNumber;
    /**
     * Last normalized entry from makeCall; handleResource reads it on success, so the call goes to
     * the number that was submitted.
     */
    private String routingNumber;

    /**
     * Written by RalriVioPromptInjector.setViewModelFactory; onCreate passes it to both providers,
     * so it has to be set before onCreate runs.
     */
    ViewModelProvider.Factory viewModelFactory;
    private NumberSettingsViewModel routingViewModel;
    /**
     * Obtained from the activity's provider, so anything else asking that activity for this class
     * gets the same instance and sees markCompleted.
     */
    private RalriVioPromptViewModel activityViewModel;
    /**
     * Null until the first LOADING state, which is why dismissProgressDialog checks it.
     */
    private ProgressDialog progressDialog;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Runs before onCreate, so viewModelFactory and callback are filled by the time onCreate
        // and handleResource use them.
        AndroidSupportInjection.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        RalriVioPromptArgs args = RalriVioPromptArgs.fromBundle(requireArguments());
        phoneNumber = args.getPhoneNumber();

        // Scoped to this fragment, so each prompt instance gets its own save state.
        routingViewModel = new ViewModelProvider(this, viewModelFactory).get(NumberSettingsViewModel.class);
        activityViewModel = new ViewModelProvider(requireActivity(), viewModelFactory).get(RalriVioPromptViewModel.class);

        // The view model is given the starting number before anything is observed or submitted.
        routingViewModel.applyPhoneNumber(phoneNumber);

        // LiveData delivers only while this fragment is at least started, and it delivers the
        // latest value again when the fragment becomes active.
        routingViewModel.getResourceResult().observe(this, resource -> {
            handleResource(resource);
        });
    }

    /**
     * Maps the three save states to UI; states other than these three fall through the switch and
     * change nothing.
     */
    private void handleResource(NumberSettingsResource resource)
    {
        switch (resource.getState())
        {
            case LOADING:
                progressDialog = ViewUtils.showProgressDialog(getString(R.string.saving), getActivity());
                break;
            case SUCCESS:
                dismissProgressDialog();
                phoneNumber = resource.getData();

                // Focus and keyboard go first; the setText call then fires the TextWatcher, so
                // onNumberChange forwards an empty string to the view model.
                editTextRoutingNumber.clearFocus();
                ViewUtils.setKeyboardVisible(editTextRoutingNumber, false);
                editTextRoutingNumber.setText("");

                callback.callNumber(phoneNumber, routingNumber);

                activityViewModel.markCompleted();

                break;

            case ERROR:
                dismissProgressDialog();
                ViewUtils.showError(resource.getLocalizedErrorMessage(), getActivity());

                break;
        }
    }

    /**
     * ERROR or SUCCESS can arrive without a LOADING before it, and then no dialog exists to
     * dismiss.
     */
    private void dismissProgressDialog()
    {
        if (progressDialog != null)
        {
            progressDialog.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.bottomsheet_call_routing, container, false);
        unbinder = ButterKnife.bind(this, view);
        listener = (LoadingOverlayHost) getActivity();

        // Sets the mode on the whole activity window, so the window pans to keep the focused field
        // visible when the keyboard opens.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Unbinding nulls editTextRoutingNumber and routingNumberLayout; a second unbind on the
        // same binding throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public String getScreenName()
    {
        return AllerenApp.getInstance().getString(R.string.numberSettingsRalriVio);
    }

    /**
     * Called by the TextWatcher on every change, including the ones made by setText in this class.
     */
    @OnTextChanged(R.id.ralrivio_numberedittext)
    void onNumberChange()
    {
        routingViewModel.onNumberTextChanged(editTextRoutingNumber.getText().toString());
    }

    @OnClick(R.id.make_call_button)
    public void makeCall()
    {
        // A null result means the text could not be normalized for the default locale's country.
        routingNumber = PhoneNumberUtils.normalizeNumber(editTextRoutingNumber.getText().toString(),
                Locale.getDefault().getCountry());

        if (routingNumber != null)
        {
            // Rewrites the field with the normalized form, which fires onNumberChange before the
            // submit.
            editTextRoutingNumber.setText(routingNumber);

            // Mutates the PhoneNumber held in this fragment, then hands that same object to the
            // view model.
            this.phoneNumber.setBridgeTo(routingNumber);
            routingViewModel.submitPhoneNumber(this.phoneNumber);
        }
        else
        {
            // Nothing is submitted, so the view model emits no state for this click.
            ViewUtils.showError(getString(R.string.numberInvalid), getActivity());
        }
    }
}
