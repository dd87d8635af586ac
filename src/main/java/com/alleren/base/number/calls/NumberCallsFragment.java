/*
 * Shows a number's call history and voicemails as two pager pages, with tab buttons, an action
 * button and a balance bar. onCreate builds the view model and the pager adapter. onCreateView
 * binds the layout and subscribes to the view model's live data, then onViewCreated wires the tabs
 * and picks the opening page. Adapter item callbacks open dialogs, and confirmed dialogs ask the
 * view model to block, unblock, delete or download; results come back through the observed live
 * data as toasts, overlay changes and list updates. Page index 0 is call history and index 1 is
 * voicemail throughout.
 */
package com.alleren.base.number.calls;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import app.analytics4.ErrorLogger;
import app.attachments.LoadingOverlayHost;
import app.contentcards.ContactVisibilityListener;
import app.contentcards.ScreenNameProvider;
import app.menu.BalanceBarFactory;
import app.menu.MenuEntry;
import app.ui.binding.CallsBaseBinding;
import app.viewutil.ContactNameFormatter;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.platform.notifications.AppOptions;
import com.alleren.base.core.util.ContactActions;
import com.alleren.base.core.util.EmergencyDialer;
import com.alleren.base.home.MainActivity;
import com.alleren.base.number.settings.CallForwardBottomSheet;
import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.BlockedNumberWithContactResource;
import com.alleren.base.repository.FetchResource;
import com.alleren.base.repository.UnblockedNumberWithContactResource;
import com.alleren.base.repository.database.entities.Event;
import com.alleren.base.repository.database.entities.PhoneNumber;
import com.alleren.release.R;

import numberdetail.NumberDetailFragment;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * List all the calls for the number (sent or received)
 */
public class NumberCallsFragment extends NumberDetailFragment implements
        ScreenNameProvider,
        CallScreenTypeListener,
        CallScreenRefreshListener,
        NumberCallsRecyclerAdapter.CallHistoryActionListener,
        NumberVoicemailRecyclerAdapter.VoicemailActionListener,
        CallEventListener
{

    private static final String ARG_PHONE_NUMBER = "phone_number";
    /**
     * Read in setupViews; when the argument is missing the fragment opens on the call-history
     * page.
     */
    private static final String ARG_SHOW_VOICEMAILS = "show_voicemails";

    /**
     * These fields are assigned directly by NumberCallsFragment_MembersInjector, so they must stay
     * non-private and non-final.
     */
    protected AccountManager accountManager;
    ContactActions contactActions;
    protected EmergencyDialer emergencyDialer;
    BalanceBarFactory balanceBarViewObjectFactory;
    ViewModelProvider.Factory viewModelFactory;
    SharedPreferences preferences;
    AppOptions appOptions;

    /**
     * Obtained with this fragment as the ViewModelProvider owner, so it belongs to the fragment
     * rather than to its view and outlives view recreation.
     */
    private CallHistoryViewModel viewModel;
    private CallsBaseBinding binding;
    private CallsPagerAdapter adapter;
    /**
     * Bound as the layout's viewModel variable. Its disabled flag is set from number.hasVoice() in
     * onCreateView, and only when a number is present.
     */
    private NewNumberFeature callsState = new NewNumberFeature();

    /**
     * Creates the fragment for the given number
     *
     * @param phoneNumber   {@link PhoneNumber}
     * @param showVoicemails show voicemails upon opening or call history
     * @return {@link NumberCallsFragment}
     */
    public static NumberCallsFragment newInstance(PhoneNumber phoneNumber, boolean showVoicemails) {

        // The number goes in as a Serializable together with the opening-tab flag, so both are
        // kept when the fragment is recreated from its arguments.
        Bundle args = new Bundle();
        args.putSerializable(ARG_PHONE_NUMBER, phoneNumber);
        args.putBoolean(ARG_SHOW_VOICEMAILS, showVoicemails);

        NumberCallsFragment fragment = new NumberCallsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getScreenName() {
        return AllerenApp.getInstance().getString(R.string.PHONE_CALL_HISTORY);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection has to run here, before onCreate, because onCreate reads viewModelFactory and
        // layout setup reads balanceBarViewObjectFactory, preferences and appOptions.
        AndroidSupportInjection.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this, viewModelFactory).get(CallHistoryViewModel.class);
        // number comes from NumberDetailFragment and can be null, as the check in onCreateView
        // allows. The fragment itself is handed over once for each listener interface the adapter
        // calls back.
        adapter = new CallsPagerAdapter(number, this, this, this, this, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The calls layout is inflated into the base class's contentView and attached to it. The
        // view returned below is therefore the base class's root, not this binding's root.
        binding = DataBindingUtil
                .inflate(inflater, R.layout.numbers_calls_fragment, contentView, true);
        if (number != null) {
            callsState.setDisabled(number.hasVoice());
        }
        binding.setViewModel(callsState);

       binding.balanceBarView.bind(balanceBarViewObjectFactory.createBalanceBar(MenuEntry.EXPIRY, number));

        observeViewModel();

        // This returns early when number is null, like the check above.
        showCallForwardPromptIfNeeded();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds the layout after the base class has torn down its own view; the voicemail player
        // is released afterwards.
        binding.unbind();
        // Releases the voicemail player once the view is gone; onPause below only stops it.
        adapter.stopVoicemailPlayback(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        adapter.stopVoicemailPlayback(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    private void observeViewModel() {
        // Uses the view's lifecycle owner, so these observers are removed with the view and added
        // again on each onCreateView, without duplicates after a back-stack return.
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        viewModel.setPhoneNumber(number);
        viewModel.getCallHistory().observe(lifecycleOwner, value -> onCallHistoryChanged(value));
        viewModel.getVoicemailsLiveData().observe(lifecycleOwner, value -> onVoicemailChanged(value));
        viewModel.getDeleteResult().observe(lifecycleOwner, value -> handleDeleteState(value));
        viewModel.getBlockNumberResult().observe(lifecycleOwner, value -> showBlockResult(value));
        viewModel.getUnblockNumberResult().observe(lifecycleOwner, value -> showUnblockResult(value));
        // Later updates replace number, which callItem, openDialpad, onSelectionAction and the
        // call-forward sheet read afterwards. The adapter keeps the number it was built with.
        viewModel.getPhoneNumberLiveData().observe(lifecycleOwner, value -> setPhoneNumber(value));
        viewModel.getBadgeCounts().observe(lifecycleOwner, value -> updateTabCounts(value));
        // The refresh payload is ignored; any signal makes the adapter reload every page.
        viewModel.getRefreshSignal().observe(lifecycleOwner, data -> onDataRefreshed(data));

    }

    private void showBlockResult(BlockedNumberWithContactResource resource) {
        // LiveData hands its latest value to each new observer, so after view recreation the same
        // resource can arrive again. The handled flag makes each result toast only once.
        if (!resource.isHandled()) {
            resource.setHandled(true);

            // A success without data shows nothing, and states other than success or error are
            // ignored.
            if (resource.getState() == FetchResource.State.SUCCESS && resource.hasData()) {
                String contactNumber = ContactNameFormatter.format(resource.getContact());
                String confirmationMessage = getString(R.string.blockedNumbersToastBlockSuccess, contactNumber);
                Toast.makeText(getContext(), confirmationMessage, Toast.LENGTH_LONG).show();
            } else if (resource.getState() == FetchResource.State.ERROR) {
                // Every error shows the already-blocked message, whatever the cause.
                Toast.makeText(getContext(), R.string.blockedNumbersNumberAlreadyBlocked, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void showUnblockResult(UnblockedNumberWithContactResource resource) {
        // Same once-only handling as showBlockResult, with the unblock messages.
        if (!resource.isHandled()) {
            resource.setHandled(true);

            if (resource.getState() == FetchResource.State.SUCCESS && resource.hasData()) {
                String contactNumber = ContactNameFormatter.format(resource.getContact());
                String confirmationMessage = getString(R.string.blockedNumbersToastUnblockSuccess, contactNumber);
                Toast.makeText(getContext(), confirmationMessage, Toast.LENGTH_LONG).show();
            } else if (resource.getState() == FetchResource.State.ERROR) {
                Toast.makeText(getContext(), R.string.blockedNumbersToastUnblockFailed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void setupViews() {
        binding.tabCallHistory.setOnClickListener(this::onCallHistoryTabClick);
        binding.tabVoicemail.setOnClickListener(this::onVoicemailTabClick);
        // The action button lives in the base class's body binding; on this screen it refreshes
        // the shown page through openCompose.
        getBodyBinding().actionButton.setVisibility(View.VISIBLE);
        getBodyBinding().actionButton.setOnClickListener(this::onRefreshClick);
        // This uses call history even when the fragment opens on the voicemail page; the voicemail
        // observer then sets it from the voicemail list once voicemails arrive.
        getBodyBinding().actionButton.setEnabled(viewModel.hasCallHistory());
        // The footer calls button is marked selected and made non-clickable, because this screen
        // is the calls destination.
        footerCallsButton.setSelected(true);
        footerCallsButton.setClickable(false);

        // The adapter must be attached before setCurrentItem(1), or the pager has no page to move
        // to.
        binding.pager.setAdapter(adapter);
        if (getArguments().getBoolean(ARG_SHOW_VOICEMAILS, false)) {
            binding.pager.setCurrentItem(1);
        }
        // Besides colouring the tabs, this triggers a reload for whichever page is now shown.
        updateTabHighlight();
    }

    private void handleDeleteState(DeleteCallsResource deleteCallsResource) {
        // Needs the host to implement LoadingOverlayHost; under any other host, delete progress and
        // errors are dropped silently.
        if (deleteCallsResource != null && getContext() instanceof LoadingOverlayHost) {
            LoadingOverlayHost mainActivity = (LoadingOverlayHost) getContext();
            // Loading shows the overlay with a deleting message. Success and error both hide it,
            // and error also toasts.
            if (deleteCallsResource.getState() == FetchResource.State.LOADING) {
                mainActivity.setLoadingOverlayMessage(AllerenApp.getInstance().getString(R.string.deleting), null);
                mainActivity.showLoadingOverlay();
            } else if (deleteCallsResource.getState() == FetchResource.State.SUCCESS) {
                mainActivity.hideLoadingOverlay();
            } else if (deleteCallsResource.getState() == FetchResource.State.ERROR) {
                // The text follows the page shown when the error arrives. For example, an error
                // that arrives while page 1 is open shows the voicemail delete error.
                String errorMessage = getString(isCallHistoryTab() ? R.string.errorDeleteCallHistory : R.string.errorDeleteVoicemail);
                Toast.makeText(getContext(), errorMessage, Toast.LENGTH_LONG).show();
                mainActivity.hideLoadingOverlay();
            }
        }
    }

    private void onCallHistoryChanged(List<CallHistoryViewObject> callHistories) {
        // Only the page currently shown drives the action button. On page 0 a null or empty list
        // disables it.
        if (binding.pager.getCurrentItem() == 0) {
            getBodyBinding().actionButton.setEnabled(callHistories != null && !callHistories.isEmpty());
        }
        // The list is passed on even when page 0 is not shown, so the hidden page stays current.
        adapter.setCallHistories(callHistories);
    }

    private void onVoicemailChanged(List<VoiceMailViewObject> voicemails) {
        if (binding.pager.getCurrentItem() == 1) {
            // On page 1 the button is enabled when at least one voicemail exists.
            getBodyBinding().actionButton.setEnabled(!voicemails.isEmpty());
        }
        adapter.setVoicemails(voicemails);
    }

    private boolean isCallHistoryTab() {
        // getCurrentTab maps every page other than 0 to voicemail.
        return getCurrentTab() == CallScreenType.CALL_HISTORY;
    }

    private void setPhoneNumber(PhoneNumber phoneNumber) {
        // Only the field changes; the view model and the adapter are not told about the new number
        // here.
        this.number = phoneNumber;
    }

    private void onDataRefreshed(Object data) {
        adapter.refreshAll();
    }

    private void onRefreshClick(View view) {
        openCompose();
    }

    private void onCallHistoryTabClick(View view) {
        // Stops playback without releasing the player, so the voicemail page can play again later.
        adapter.stopVoicemailPlayback(false);
        binding.pager.setCurrentItem(0);
        getBodyBinding().actionButton.setEnabled(viewModel.hasCallHistory());
        updateTabHighlight();
    }

    private void onVoicemailTabClick(View view) {
        // The adapter refreshes voicemails only on the first voicemail-tab click. The flag lives
        // in the view model, so later clicks skip it, even after the view is recreated.
        if (!viewModel.isRefreshRequested()) {
            viewModel.markRefreshRequested();
            adapter.refreshVoicemail();
        }
        binding.pager.setCurrentItem(1);
        getBodyBinding().actionButton.setEnabled(viewModel.hasVoicemails());
        updateTabHighlight();
    }

    @Override
    protected void openCompose() {
        // Overrides the base compose action to refresh only the page shown, index 0 or 1, which is
        // what the action button triggers here.
        adapter.refreshScreen(binding.pager.getCurrentItem());
    }

    private void updateTabCounts(CallHistoryViewModel.BadgeNotification badgeNotification) {
        String callHistoryLabel = getString(R.string.callHistory);
        // Both badges are rebuilt on every count update; a zero count shows the bare label.
        binding.tvCallHistoryBadge.setText(withCount(callHistoryLabel, badgeNotification.getCallHistoryCount()));
        String voicemailLabel = getString(R.string.voicemail);
        binding.tvVoicemailBadge.setText(withCount(voicemailLabel, badgeNotification.getVoicemailCount()));
    }

    private void updateTabHighlight() {
        int currentTab = binding.pager.getCurrentItem();
        // Page 0 calls refresh() and page 1 calls reloadVoicemails(). This runs from setupViews
        // and from both tab clicks, so every tab switch reloads that page's data.
        if (currentTab == 0) {
            viewModel.refresh();
            binding.tabCallHistory.setBackgroundResource(R.drawable.red_pill_bg_with_radius);
            binding.tabVoicemail.setBackground(null);
        } else if (currentTab == 1) {
            viewModel.reloadVoicemails();
            binding.tabCallHistory.setBackground(null);
            binding.tabVoicemail.setBackgroundResource(R.drawable.red_pill_bg_with_radius);
        }
    }

    @Override
    public void callItem(CallHistoryViewObject item) {

        String otherNumber = viewModel.formatCallNumber(item);

        // Emergency numbers are handed to the emergency dialer first and end the call attempt.
        // This holds even for an expired number or an empty group.
        if (emergencyDialer.dialEmergencyNumber(otherNumber)) {
            return;
        }

        // Items with a group size of 0 are ignored without feedback, as in onItemBlockToggle.
        if (item.getGroupSize() != 0) {

            // number is dereferenced without a null check, so callItem relies on the base class
            // having a number.
            if (number.isActive()) {
                contactActions.callNumber(number, otherNumber);
            } else {
                // The expired-number message is a literal string rather than a resource, so it is
                // not translated.
                Toast.makeText(AllerenApp.getInstance(), "Cannot call as your number has expired.", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void showCallForwardPromptIfNeeded() {
        if (number == null) {
            return;
        }
        // Set elsewhere when the user opts out of the prompt; a missing key counts as not opted
        // out.
        boolean doNotShowAgain = preferences.getBoolean("call_forward_dont_show_again", false);
        // The sheet shows only when all five hold: the number is active, forwarding is off,
        // forwarding is supported, the app option allows the prompt, and the user has not opted
        // out.
        if (number.isActive() && !number.isCallForwardEnabled() && number.getIsCallForwardingSupported() && appOptions.isCallForwardPromptEnabled() && !doNotShowAgain) {
            showCallForwardSheet();
        }
    }

    @Override
    public void hideKeyboard() {
        // getActivity() is used unchecked, so this needs the fragment to be attached.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            // Failures from the input method service are logged and swallowed, so hiding the
            // keyboard cannot crash the screen.
            try {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                ErrorLogger.logException(e);
            }
        }
    }

    @Override
    public void showOptions(CallHistoryViewObject item) {
        // The whole call group's events are passed on, so choosing delete removes every call in
        // the group.
        showItemOptionsDialog(item.getOtherNumber(), item.isNumberBlocked(), item.getEvents());
    }

    private void showItemOptionsDialog(final String otherNumber, final boolean isBlocked, final List<Event> callHistories) {

            // Order matters: index 0 is block or unblock and index 1 is delete, matching the which
            // values tested in onDeleteOptionSelected.
            final String[] items = new String[]{
                    String.valueOf(getString(isBlocked ? R.string.unblock : R.string.block)),
                    String.valueOf(getString(R.string.delete))
            };

            // The cancel button only dismisses the dialog.
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.pickerWhatToDoTitle)
                    .setItems(items, (dialog, which) -> onDeleteOptionSelected(otherNumber, isBlocked, callHistories, dialog, which))
                    .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    })
                    .show();
    }

    private void onDeleteOptionSelected(String otherNumber, boolean isBlocked, List<Event> callHistories, DialogInterface dialog, int which) {
        // which is the tapped item's index in the items array.
        if (which == 0) {
            showBlockDialog(otherNumber, isBlocked);
        } else if (which == 1) {
            confirmDeleteSelected(callHistories);
        }
    }


    @Override
    public void confirmDeleteSelected(final List<Event> callHistories) {
        // Title and message are chosen from the page shown when the dialog opens, not from the
        // kind of events passed in.
        new AlertDialog.Builder(getContext())
                .setTitle(isCallHistoryTab() ? R.string.callHistoryDeleteTitle : R.string.voicemailDeleteTitle)
                .setMessage(isCallHistoryTab() ? R.string.callHistoryDeleteDescription : R.string.voicemailDeleteDescription)
                .setPositiveButton(R.string.ok, (dialog, which) -> confirmDelete(callHistories, dialog, which))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public void confirmDeleteAllItems(final List<Event> callHistories) {
        new AlertDialog.Builder(getContext())
                .setTitle(isCallHistoryTab() ? R.string.callHistoryDeleteAllTitle : R.string.voicemailDeleteAllTitle)
                .setMessage(isCallHistoryTab() ? R.string.callHistoryDeleteAllDescription : R.string.voicemailDeleteAllDescription)
                .setPositiveButton(R.string.ok, (dialog, which) -> confirmDeleteAll(callHistories, dialog, which))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void confirmDeleteAll(final List<Event> callHistories, DialogInterface dialog, int which) {
        // Confirming delete-all and confirming a single delete make the same view-model call; only
        // the dialog texts differ.
        viewModel.requestDeleteEvents(callHistories);
    }

    private void confirmDelete(final List<Event> callHistories, DialogInterface dialogInterface, int which) {
        viewModel.requestDeleteEvents(callHistories);
    }

    @Override
    public void onDownloadRequested(Event event) {
        // Download is left entirely to the view model; progress shows up through the voicemail
        // live data.
        viewModel.downloadVoicemail(event);
    }

    @Override
    public void markAsRead(VoiceMailViewObject voiceMail) {
        viewModel.markVoicemailAsRead(voiceMail);
    }

    @Override
    public void onBlockNumber(VoiceMailViewObject voiceMail) {
        showBlockDialog(voiceMail.getOtherNumber(), voiceMail.isNumberBlocked());
    }

    @Override
    public void onVoicemailLongClicked(VoiceMailViewObject voiceMail) {
        // A long-pressed voicemail is wrapped as a one-element list, so choosing delete removes
        // only that voicemail.
        showItemOptionsDialog(voiceMail.getOtherNumber(), voiceMail.isNumberBlocked(), Collections.singletonList(voiceMail.findEvent()));
    }

    @Override
    public void onItemBlockToggle(CallHistoryViewObject callHistory) {

        // An empty group has no number to act on, so no dialog opens.
        if (callHistory.getGroupSize() == 0) {
            return;
        }

        showBlockDialog(callHistory.getOtherNumber(), callHistory.isNumberBlocked());
    }

    private void showBlockDialog(String otherNumber, boolean isAlreadyBlocked) {
        // The one-element list is used only for unblocking; blocking passes otherNumber on its
        // own.
        final List<String> numbers = new ArrayList<>();
        numbers.add(otherNumber);

        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setTitle(isAlreadyBlocked ? R.string.unblockNumberTitle : R.string.block);

        String description = isAlreadyBlocked ? String.format(AllerenApp.getInstance()
                .getString(R.string.unblockNumberDescription)) : String.format(AllerenApp.getInstance().getString(R.string.blockNumberDescription));

        builder.setMessage(description)
                .setPositiveButton(R.string.ok,
                        (dialogInterface, which) -> confirmBlockToggle(isAlreadyBlocked, numbers, otherNumber, dialogInterface, which))
                .setNegativeButton(R.string.cancel, (dialogInterface, which) -> {
                }).show();
    }

    /**
     * Calls the view model with the action needed
     *
     * @param isAlreadyBlocked blocked
     * @param phoneNumbers     phone number list
     * @param otherNumber      number to block
     * @param dialogInterface  dialog
     * @param which            clicked button
     */
    private void confirmBlockToggle(boolean isAlreadyBlocked, List<String> phoneNumbers, String otherNumber,
                                    DialogInterface dialogInterface, int which) {
        // isAlreadyBlocked is the state captured when the dialog was built, so the action is the
        // opposite of what the row showed.
        if (isAlreadyBlocked) {
            viewModel.unblockNumbers(phoneNumbers);
        } else {
            viewModel.blockNumber(otherNumber);
        }
    }

    @Override
    public void onScreenTypeChanged(CallScreenType type) {

        // Pages report their type here, and only the matching data set is reloaded.
        if (type == CallScreenType.CALL_HISTORY) {
            viewModel.reloadCallHistory();

        } else if (type == CallScreenType.VOICEMAIL) {
            viewModel.reloadVoicemails();
        }
    }

    @Override
    public void openContactInfo(String otherNumber, List<?> callGroup) {
        onSelectionAction(otherNumber, callGroup);
    }

    @Override
    public void deleteEvents(List<Event> events) {
        // Deletes requested from a page still go through the confirmation dialog.
        confirmDeleteSelected(events);
    }

    @Override
    public void onEventsLoaded(List<Event> events) {
        // The voicemail page reloaded its events, so the view model rebuilds the voicemail rows,
        // as onScreenTypeChanged does for the call-history page.
        viewModel.reloadVoicemails();
    }

    public void onSelectionAction(String otherNumber, List callGroup) {
        // Playback stops before leaving the screen. Contact details open only when the host is
        // MainActivity; under any other host the call does nothing.
        adapter.stopVoicemailPlayback(false);

        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).openContactDetails(number, otherNumber, callGroup);
        }
    }

    @Override
    public void onVoicemailClicked(VoiceMailViewObject voiceMail) {
        // Selection is kept in the view model, and the voicemail page is redrawn from its live
        // data.
        viewModel.selectVoicemail(voiceMail);
    }

    @Override
    protected void openContact() {
        // Under a host that does not implement ContactVisibilityListener the request is dropped.
        if (getActivity() instanceof ContactVisibilityListener) {
            ((ContactVisibilityListener) getActivity()).openContacts();
        }
    }

    @Override
    public void onGetNewNumberClicked() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).openBuyNumber();
        }
    }

    @Override
    public void openDialpad() {

        // The dialpad opens for the current number, and only under MainActivity.
        if (getActivity() instanceof MainActivity) {

            ((MainActivity) getActivity()).openDialpad(number);
        }
    }

    private CallScreenType getCurrentTab() {
        // Any page index other than 0 counts as voicemail.
        if (binding.pager.getCurrentItem() == 0) {
            return CallScreenType.CALL_HISTORY;
        }
        return CallScreenType.VOICEMAIL;
    }

    private String withCount(String label, long count) {
        // With label "Voicemail" and a count of 3 this gives "Voicemail (3)"; a count of 0 or less
        // gives just "Voicemail".
        return count > 0
                ? label + " (" + count + ")"
                : label;
    }

    private void showCallForwardSheet() {
        // The sheet is built even when the fragment is detached, but it is shown only while an
        // activity is present, under the FORCED_CALL_FORWARD tag.
        DialogFragment dialog = CallForwardBottomSheet.newInstance(number);
        if (getActivity() != null) {
            dialog.show(this.getActivity().getSupportFragmentManager(), "FORCED_CALL_FORWARD");
        }
    }
}
