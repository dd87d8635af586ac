/*
 * Lists the account's phone numbers with a Slack switch each, and starts Slack authorization when
 * the account has no Slack integration. When the view is built it asks NumberViewModel for the
 * integration; if none exists it launches SlackAuthContract with the account id after 500 ms,
 * otherwise it creates the adapter and asks for the text-supported numbers, which come back
 * through LiveData and fill the adapter. A switch flip goes to saveSlackIntegration, and a failed
 * save reloads the numbers and shows an alert. EventBus events for integration or number changes
 * repeat the lookup or the reload, and an abandoned authorization makes the screen pop on its next
 * resume.
 */
package com.alleren.base.settings.account.integrations.slack;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velvato.maelstrom.models.eventTypes.GenericEventBuilder;
import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.app.BaseFragment;
import com.alleren.base.core.util.DialogHelper;
import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.database.entities.AccountIntegration;
import com.alleren.base.repository.database.entities.PhoneNumber;
import com.alleren.base.repository.settings.NumberSettingsResource;
import com.alleren.base.repository.settings.NumbersFetchResource;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

import app.ui.binding.SlidingHeaderListBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.analytics4.AnalyticsLogger;
import app.analytics4.ErrorLogger;

import numbersettings.NumberViewModel;

import app.intents.SlackAuthContract;

import app.events.AccountIntegrationsChangedEvent;

import app.events.PhoneNumberChangeEvent;

import dagger.android.support.AndroidSupportInjection;

public class SlackIntegrationsFragment extends BaseFragment implements SlackIntegrationAdapter.ToggleListener {

    @BindView(R.id.lvIntegrations)
    RecyclerView lvIntegrations;
    @BindView(R.id.screenTitle)
    CustomFontTextView tvScreenTitle;
    @BindDimen(R.dimen.hacky_inset_spacing)
    int insetSpacing;

    protected AccountManager accountManager;
    protected ViewModelProvider.Factory viewModelFactory;
    protected DialogHelper dialogHelper;
    private NumberViewModel viewModel;

    private AccountIntegration accountIntegration;

    /**
     * Set only by the authorization result and read in onResume; nothing here resets it.
     */
    private boolean shouldClose;

    private Unbinder unbinder;
    private SlackIntegrationAdapter adapter;
    /**
     * new Handler() uses the looper of the thread that builds the fragment; it is kept to cancel
     * the delayed authorization.
     */
    private Handler handler = new Handler();

    private SlidingHeaderListBinding binding;

    /**
     * registerForActivityResult must be called before the fragment is created, which this field
     * initializer satisfies.
     */
    private ActivityResultLauncher resultLauncher = registerForActivityResult(new SlackAuthContract(), new ActivityResultCallback<Integer>() {
        @Override
        public void onActivityResult(Integer result) {
            // RESULT_CANCELED means setup is complete, and the list is loaded. RESULT_OK and
            // RESULT_FIRST_USER both count as abandon, so the screen closes on the next resume. Any
            // other value does nothing.
            switch (result) {
                case Activity.RESULT_OK:
                    shouldClose = true;
                    AnalyticsLogger.logEvent("INTEGRATION_ABANDON",
                            new GenericEventBuilder().setStringField(AllerenApp.getInstance().getString(R.string.accountIntegrationSlack))
                                    .createGenericEvent()
                    );
                    break;
                case Activity.RESULT_CANCELED:
                    AnalyticsLogger.logEvent("INTEGRATION_SETUP_COMPLETE",
                            new GenericEventBuilder().setStringField(AllerenApp.getInstance().getString(R.string.accountIntegrationSlack))
                                    .createGenericEvent()
                    );
                    // Builds the adapter if it is missing, then loads the numbers, so the list
                    // appears once setup ends.
                    setupAdapter();
                    break;
                case Activity.RESULT_FIRST_USER:
                    shouldClose = true;
                    AnalyticsLogger.logEvent("INTEGRATION_ABANDON",
                            new GenericEventBuilder().setStringField(AllerenApp.getInstance().getString(R.string.accountIntegrationSlack))
                                    .createGenericEvent()
                    );
                    break;
            }
        }
    });

    // Starts the Slack authorization when no integration exists yet
    private Runnable startAuthorizationRunnable = new Runnable() {
        @Override
        public void run() {
            // The runnable runs later, so the fragment may no longer be attached to an activity by
            // then.
            if (getActivity() != null) {
                resultLauncher.launch(
                        accountManager.getAccount().getId()
                );
            } else {
                Log.d("Dropbox Integration", "Activity was null");
            }
        }
    };

    private void handleNumbersFetched(NumbersFetchResource numbersFetchResource) {
        // Only SUCCESS fills the list; any other state leaves the rows as they are.
        switch (numbersFetchResource.getState()) {
            case SUCCESS:
                adapter.setItems(numbersFetchResource.getData());
                break;
        }
    }

    private void handleSettingsResult(NumberSettingsResource numberSettingsResource) {
        switch (numberSettingsResource.getState()) {
            // The flipped switch already shows its new position, so the numbers are loaded again
            // to rebind the rows from fetched data before the error is shown.
            case ERROR:
                viewModel.loadTextSupportedNumbers();
                dialogHelper.showAlert(getContext(), AllerenApp.getInstance().getString(R.string.error), numberSettingsResource.getLocalizedErrorMessage());
                break;
        }
    }

    /**
     * The adapter is made once and kept in a field, so it outlives view recreation; both branches
     * end by loading the numbers.
     */
    private void setupAdapter() {
        if (adapter != null) {
            viewModel.loadTextSupportedNumbers();
        } else {
            adapter = new SlackIntegrationAdapter(this);
            lvIntegrations.setAdapter(adapter);
            viewModel.loadTextSupportedNumbers();
        }
    }

    /**
     * The arguments bundle is empty; the screen needs no input.
     */
    public static SlackIntegrationsFragment newInstance() {
        SlackIntegrationsFragment slackIntegrationsFragment = new SlackIntegrationsFragment();
        Bundle args = new Bundle();
        slackIntegrationsFragment.setArguments(args);
        return slackIntegrationsFragment;
    }

    private void observeNumbers() {
        // Tied to the view's lifecycle so the observer is dropped when the view goes, and
        // onViewCreated adds a fresh one for each new view.
        viewModel.getNumbersLiveData().observe(getViewLifecycleOwner(), resource -> {
            handleNumbersFetched((NumbersFetchResource) resource);
        });
    }

    private void observeSettings() {
        viewModel.getSaveResults().observe(getViewLifecycleOwner(), resource -> {
            handleSettingsResult((NumberSettingsResource) resource);
        });
    }

    private void refreshIntegration() {
        AccountIntegration accountIntegration = viewModel.findSlackIntegration();
        // Runs when nothing is cached yet, when no integration is found, or when the found status
        // differs from the cached one. Example: first call, nothing cached, integration X found,
        // so X is cached and the adapter set up; a later event with the same status does nothing.
        if (this.accountIntegration == null || accountIntegration == null || accountIntegration.getStatus() != this.accountIntegration.getStatus()) {
            if (accountIntegration == null) {
                // The cached integration stays unchanged here, so the next event checks again.
                handler.postDelayed(startAuthorizationRunnable, 500);
                return;
            }
            this.accountIntegration = accountIntegration;
            setupAdapter();
        }
    }

    @Override
    public void onSlackToggled(PhoneNumber phoneNumber, boolean enabled) {
        viewModel.saveSlackIntegration(phoneNumber, enabled);
    }

    @Override
    public String getScreenName() {
        return AllerenApp.getInstance().getString(R.string.SLACK_INTEGRATION);
    }

    /**
     * Before an integration has been set up there is no adapter, so number events are ignored
     * instead of creating one.
     */
    public void refreshAdapter() {
        if (adapter != null) {
            setupAdapter();
        }
    }

    /**
     * MAIN delivery is needed because the handlers touch views and the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountIntegrationUpdateEvent(AccountIntegrationsChangedEvent event) {
        refreshIntegration();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fills accountManager, viewModelFactory and dialogHelper before onCreate, which needs
        // viewModelFactory.
        AndroidSupportInjection.inject(this);
    }

    @OnClick(R.id.headerButtonLeft)
    public void onBackPressed() {
        try {
            // popBackStack throws IllegalStateException once state has been saved; that case is
            // logged instead of crashing.
            getFragmentManager().popBackStack();
        } catch (IllegalStateException ex) {
            ErrorLogger.logException(ex);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the fragment, so the same view model and its LiveData outlive view recreation.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(NumberViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        binding = DataBindingUtil.inflate(inflater, R.layout.slack_integration_fragment, container, false);
        this.binding.setViewModel(viewModel);
        this.binding.setLifecycleOwner(getViewLifecycleOwner());
        // The view fields are valid from here until unbind in onDestroyView.
        unbinder = ButterKnife.bind(this, binding.getRoot());

        tvScreenTitle.setText(getString(R.string.accountIntegrationSlack));

        // EventBus throws on a second register of the same subscriber, and onCreateView can run
        // again for a new view.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        lvIntegrations.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A recreated view has a new RecyclerView, so the kept adapter must be attached again.
        if (adapter != null) {
            lvIntegrations.setAdapter(adapter);
        }

        refreshIntegration();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Drops a pending authorization start so it cannot fire after the view is gone.
        handler.removeCallbacks(startAuthorizationRunnable);

        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * This and the next handler both take PhoneNumberChangeEvent, so EventBus calls both for each
     * such event and the numbers load twice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhoneNumberUpdatedEvent(PhoneNumberChangeEvent event) {
        refreshAdapter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhoneNumbersUpdatedEvent(PhoneNumberChangeEvent event) {
        refreshAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The authorization result sets the flag while the screen is paused, so the pop happens
        // when it comes back to the front.
        if (shouldClose) {
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observers are added after onCreateView has run refreshIntegration and attached any kept
        // adapter.
        observeSettings();
        observeNumbers();
    }
}
