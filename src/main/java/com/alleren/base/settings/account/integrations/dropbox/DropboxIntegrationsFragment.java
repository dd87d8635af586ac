/*
 * Shows a settings screen that links Dropbox to the account's phone numbers, with a list of
 * per-number toggles, a header sync button and a back button. When the view is built,
 * loadIntegrations asks the view model for an existing Dropbox integration. If there is none, the
 * auth contract is launched half a second later; otherwise setupAdapter fetches the numbers into
 * the list. The view model's LiveData streams drive the list contents, the sync button state, the
 * loading overlay and error alerts, while EventBus events about numbers and integrations trigger
 * reloads.
 */
package com.alleren.base.settings.account.integrations.dropbox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velvato.maelstrom.models.eventTypes.GenericEventBuilder;
import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.app.BaseFragment;
import com.alleren.base.core.util.DialogHelper;
import com.alleren.base.home.MainActivity;
import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.database.entities.PhoneNumber;
import com.alleren.base.repository.integrations.DropboxSyncResource;
import com.alleren.base.repository.settings.NumberSettingsResource;
import com.alleren.base.repository.settings.NumbersFetchResource;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

import app.analytics4.AnalyticsLogger;
import app.analytics4.ErrorLogger;
import app.intents.DropboxAuthContract;
import databinding.DropboxIntegrationFragmentBinding;
import dagger.android.support.AndroidSupportInjection;
import app.events.AccountIntegrationsChangedEvent;
import app.numbers.dropbox.DropboxSyncViewModel;

import app.events.PhoneNumberChangeEvent;
import app.events.PhoneNumbersChangeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the adapter's toggle listener, so each per-number switch becomes a saved setting through
 * the view model.
 */
public class DropboxIntegrationsFragment extends BaseFragment implements DropboxIntegrationAdapter.DropboxToggleListener {

    /**
     * The arguments bundle is empty and nothing in the fragment reads it.
     */
    public static DropboxIntegrationsFragment newInstance() {
        DropboxIntegrationsFragment fragment = new DropboxIntegrationsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.lvIntegrations)
    protected RecyclerView lvIntegrations;

    @BindView(R.id.headerButtonRight)
    protected ImageButton syncButton;

    @BindDimen(R.dimen.hacky_inset_spacing)
    int insetSpacing;

    @BindString(R.string.error)
    protected String errorDialogTitle;

    @BindString(R.string.dropboxSyncStatusSyncing)
    protected String dropboxSyncStatusSyncing;


    @BindView(R.id.screenTitle)
    CustomFontTextView tvScreenTitle;

    /**
     * These three fields are written by DropboxFragmentInjector's static setters, so they cannot
     * be private.
     */
    protected AccountManager accountManager;

    protected DialogHelper dialogHelper;

    protected ViewModelProvider.Factory viewModelFactory;

    private Unbinder unbinder;
    private DropboxIntegrationFragmentBinding binding;

    private DropboxSyncViewModel viewModel;
    private DropboxIntegrationAdapter adapter;

    /**
     * Bound to the Looper of the thread that constructs the fragment, and used only to delay
     * startAuthorizationRunnable.
     */
    private Handler handler = new Handler();
    /**
     * Set by the auth result callback; onResume reads it and pops the back stack once the fragment
     * is shown again.
     */
    private boolean shouldClose;

    /**
     * Registered in a field initializer so registration happens before the fragment is created, as
     * registerForActivityResult requires. The launcher takes the account id and reports back an
     * Integer code.
     */
    private ActivityResultLauncher activityResultLauncher = registerForActivityResult(new DropboxAuthContract(),
            new ActivityResultCallback<Integer>() {
                @Override
                public void onActivityResult(Integer result) {
                    handleResult(result);
                }

                public void handleResult(Integer result) {
                    // Unboxing a null result would throw here; any code other than RESULT_OK,
                    // RESULT_CANCELED or RESULT_FIRST_USER is ignored.
                    switch (result) {
                        // RESULT_OK flags the screen to close on the next onResume and logs the
                        // abandon event labelled with the Dropbox name.
                        case Activity.RESULT_OK: //abandon
                            shouldClose = true;
                            AnalyticsLogger.logEvent("INTEGRATION_ABANDON",
                                    new GenericEventBuilder().setStringField(AllerenApp.getAppContext().getString(R.string.accountIntegrationDropbox)).createGenericEvent());
                            break;
                        // RESULT_CANCELED logs setup complete, turns Dropbox on for every number,
                        // then calls setupAdapter to create the adapter and fill the list.
                        case Activity.RESULT_CANCELED://complete
                            AnalyticsLogger.logEvent("INTEGRATION_SETUP_COMPLETE",
                                    new GenericEventBuilder().setStringField(AllerenApp.getAppContext().getString(R.string.accountIntegrationDropbox)).createGenericEvent());

                            viewModel.enableDropboxForAll();
                            setupAdapter();
                            break;
                        // RESULT_FIRST_USER only flags the screen to close, with no analytics
                        // event.
                        case Activity.RESULT_FIRST_USER:
                            shouldClose = true;
                            break;
                    }
                }
            });

    @Override
    public String getScreenName() {
        return AllerenApp.getAppContext().getString(R.string.DROPBOX_INTEGRATION);
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Injection must finish before onCreate, which reads viewModelFactory.
        AndroidSupportInjection.inject(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this fragment's ViewModelStore, so it is kept while the
        // fragment lives, not just while the view does.
        viewModel = new ViewModelProvider(this, viewModelFactory)
                .get(DropboxSyncViewModel.class);
        viewModel.setSyncStatus(getString(R.string.dropboxSyncStatusSyncing));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dropbox_integration_fragment, container, false);
        binding.setViewModel(viewModel);
        // Ties data-binding observers to the view lifecycle, so they stop when the view is
        // destroyed.
        binding.setLifecycleOwner(getViewLifecycleOwner());

        // Fills the @BindView, @BindDimen and @BindString fields from the inflated root. The
        // Unbinder is kept so onDestroyView can clear them.
        unbinder = ButterKnife.bind(this, binding.getRoot());

        tvScreenTitle.setText(getString(R.string.accountIntegrationDropbox));

        syncButton.setImageResource(R.drawable.ic_sync);

        // onCreateView can run again after the view is recreated, and EventBus throws if the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        lvIntegrations.setLayoutManager(new LinearLayoutManager(getActivity()));
        // This placeholder adapter is not stored in the adapter field, so setupAdapter later sees
        // a different adapter attached and swaps in its own.
        lvIntegrations.setAdapter(new DropboxIntegrationAdapter(this));

        loadIntegrations();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Drops a still-pending auth launch so it cannot fire after the view is gone.
        handler.removeCallbacks(startAuthorizationRunnable);

        // Clears the bound view fields. A second unbind would throw, which is why this call
        // happens only here.
        unbinder.unbind();

        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountIntegrationUpdateEvent(AccountIntegrationsChangedEvent event) {
        loadIntegrations();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A null from findDropboxIntegration means Dropbox is not linked yet. The auth flow then
     * starts 500 ms later via the handler; otherwise the list is loaded at once.
     */
    private void loadIntegrations() {
        if (viewModel.findDropboxIntegration() == null) {
            handler.postDelayed(startAuthorizationRunnable, 500);
        } else {
            setupAdapter();
        }
    }

    // Starts the Dropbox authorization flow for the current account
    private Runnable startAuthorizationRunnable = new Runnable() {
        @Override
        public void run() {
            // When the fragment is detached, the runnable only logs and no auth flow starts.
            Activity activity = getActivity();
            if (activity != null) {
                activityResultLauncher.launch(accountManager.getAccount().getId());
            } else {
                Log.d("Dropbox Integration", "Activity was null");
            }
        }
    };

    public void refreshAdapter() {
        // Number events arriving before the adapter exists (integration missing and auth not
        // finished) are ignored.
        if (adapter != null) {
            setupAdapter();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhoneNumbersUpdatedEvent(PhoneNumbersChangeEvent event) {
        refreshAdapter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhoneNumberUpdatedEvent(PhoneNumberChangeEvent event) {
        refreshAdapter();
    }

    @OnClick(R.id.headerButtonLeft)
    protected void onBackPressed() {
        // popBackStack throws IllegalStateException after the host state is saved. The exception
        // is logged instead of crashing.
        try {
            getFragmentManager().popBackStack();
        } catch (IllegalStateException e) {
            ErrorLogger.logException(e);
        }
    }

    @Override
    public void onToggled(PhoneNumber phoneNumber, boolean enabled) {
        // Each toggle is saved immediately; the outcome comes back through getSaveResultLiveData
        // to handleNumberSettings.
        viewModel.saveDropboxIntegration(phoneNumber, enabled);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (shouldClose) {
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // All four observers use the view lifecycle owner, so they are removed with the view and
        // added again each time it is recreated.
        observeNumberSettings();
        observeEmptyView();
        observeNumbersFetch();
        observeSyncState();
    }

    private void observeSyncState() {
        viewModel.getDropboxSyncLiveData().observe(getViewLifecycleOwner(), this::handleSyncState);
    }

    /**
     * ERROR is skipped when detached; otherwise it hides the overlay and shows the error alert.
     * LOADING shows the overlay with the syncing message, and SUCCESS hides it and refreshes the
     * sync status. The casts require the host activity to be MainActivity.
     */
    private void handleSyncState(DropboxSyncResource resource) {
        switch (resource.getState()) {
            case ERROR:
                if (getActivity() == null) {
                    break;
                }
                ((MainActivity) getActivity()).hideLoading();
                dialogHelper.showAlert(getContext(), errorDialogTitle, resource.getLocalizedErrorMessage());
                break;
            case LOADING:
                ((MainActivity) getActivity()).setLoadingMessage(getString(R.string.dropboxSyncStatusSyncing), "");
                ((MainActivity) getActivity()).showLoading();
                break;
            case SUCCESS:
                ((MainActivity) getActivity()).hideLoading();
                viewModel.updateDropboxSyncStatus();
                break;
        }
    }

    private void observeNumbersFetch() {
        // The LiveData value is cast to NumbersFetchResource before handling.
        viewModel.getFetchLiveData().observe(getViewLifecycleOwner(), r -> handleNumbersFetch((NumbersFetchResource) r));
    }

    private void handleNumbersFetch(NumbersFetchResource resource) {
        switch (resource.getState()) {
            case ERROR:
                break;
            case LOADING:
                break;
            case SUCCESS:
                // Only SUCCESS changes the list. setupAdapter assigns the adapter field before its
                // first fetchNumbers call.
                adapter.setItems(resource.getData());
                break;
        }
    }

    private void observeEmptyView() {
        viewModel.getLiveEmptyViewVisibility().observe(getViewLifecycleOwner(),
                v -> updateSyncButtonState((Boolean) v));
    }

    /**
     * True disables the sync button and dims it to 30% opacity; false re-enables it at full
     * opacity.
     */
    private void updateSyncButtonState(Boolean canNotSync) {
        if (canNotSync) {
            syncButton.setEnabled(false);
            syncButton.setAlpha(.3f);
        } else {
            syncButton.setEnabled(true);
            syncButton.setAlpha(1f);
        }
    }

    private void observeNumberSettings() {
        viewModel.getSaveResultLiveData().observe(getViewLifecycleOwner(), r -> handleNumberSettings((NumberSettingsResource) r));
    }

    private void handleNumberSettings(NumberSettingsResource resource) {
        switch (resource.getState()) {
            case ERROR:
                // On a failed save, numbers are fetched again into the list before the error alert
                // is shown.
                viewModel.fetchNumbers();
                dialogHelper.showAlert(getContext(), AllerenApp.getAppContext().getString(R.string.error),
                        resource.getLocalizedErrorMessage());
                break;
            case LOADING:
                break;
            case SUCCESS:
                break;
        }
    }

    /**
     * Creates the adapter once; every later call attaches the existing one to the current list
     * and refetches numbers into it.
     */
    private void setupAdapter() {
        // The attached adapter differs from the stored one while the placeholder from onCreateView
        // is still attached, or after the view has been recreated.
        if (adapter != null) {
            if (lvIntegrations.getAdapter() != adapter) {
                lvIntegrations.setAdapter(adapter);
            }
            viewModel.fetchNumbers();
            return;
        }

        adapter = new DropboxIntegrationAdapter(this);
        lvIntegrations.setAdapter(adapter);
        viewModel.fetchNumbers();
    }

    @OnClick(R.id.headerButtonRight)
    protected void syncAll() {
        viewModel.syncAllToDropbox();
    }

}
