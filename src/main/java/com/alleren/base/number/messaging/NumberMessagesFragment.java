/*
 * Shows the SMS conversation list for one phone number under a header with a compose area and a
 * balance bar. The view model supplies the phone number, the message list and the block, unblock
 * and delete results as LiveData observed against the view lifecycle; the fragment renders them
 * and turns user actions (compose, refresh, search, delete, menu buttons) into view-model calls or
 * fragment navigation. Bus events about numbers, conversations, events, blocked numbers and device
 * contacts lead to a reload through refreshMessages, some only when they concern the shown number.
 * Injection in onAttach must precede onCreate, which reads viewModelFactory, and onCreateView must
 * bind the views before any observer or header update touches them.
 */
package com.alleren.base.number.messaging;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import ca.FragmentNavigator;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.util.TransitionUtils;
import com.alleren.base.home.navigationmenu.NavigationMenuListener;
import com.alleren.base.home.navigationmenu.NavigationMenuOpener;
import com.alleren.base.home.navigationmenu.NavigationMenuToggler;
import com.alleren.base.number.BaseNumberFragment;
import com.alleren.base.number.calls.DeleteResource;
import com.alleren.base.repository.BlockedNumberWithContactResource;
import com.alleren.base.repository.UnblockedNumberWithContactResource;
import com.alleren.base.repository.database.entities.Conversation;
import com.alleren.base.repository.database.entities.Event;
import com.alleren.base.repository.database.entities.PhoneNumber;
import com.alleren.base.widgets.balancebar.BalanceBar;
import com.alleren.base.widgets.balancebar.BalanceType;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

import fb.Injector;

import i9.AccountUpdatedEvent;

import com.alleren.base.eventBus.db.PhoneNumberUpdatedEvent;
import app.events.BlockedNumberUpdatedEvent;
import com.alleren.base.eventBus.db.BlockedNumbersAllRefreshedEvent;
import app.events.BlockedNumbersUpdatedEvent;
import com.alleren.base.eventBus.db.ConversationUpdatedEvent;
import com.alleren.base.eventBus.db.ConversationsRefreshedEvent;
import com.alleren.base.eventBus.db.ConversationsUpdatedEvent;
import app.events.DeviceContactsChangedEvent;
import com.alleren.base.eventBus.db.EventUpdatedEvent;
import com.alleren.base.eventBus.db.EventsRefreshedEvent;
import com.alleren.base.eventBus.db.EventsUpdatedEvent;
import com.alleren.base.eventBus.db.PhoneNumbersUpdatedEvent;

import k9.FragmentNumberMessagesBinding;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import v8.ContactUtils;

import w8.ProgressHost;
import w8.ScreenNameProvider;

import z9.BalanceFormatter;

/**
 * Passes itself to the list view as its item-click handler, so list actions arrive through the
 * NumberMessagesListener methods below.
 */
public class NumberMessagesFragment extends BaseNumberFragment implements NumberMessagesListener,
        NavigationMenuListener, ScreenNameProvider
{
    /**
     * Filled by Injector.inject in onAttach; onCreate reads it, so it is null if the view model is
     * requested before attach.
     */
    @Inject
    protected ViewModelProvider.Factory viewModelFactory;
    @Inject
    protected BalanceFormatter balanceFormatter;
    /**
     * The three bound views are set by ButterKnife in onCreateView and set back to null by unbind
     * in onDestroyView, so they are only usable while the view exists.
     */
    @BindView(R.id.lvNumberMessages)
    NumberMessageListView messageListView;
    @BindView(R.id.balanceBar)
    BalanceBar balanceBar;
    @BindView(R.id.tvSuperTitle)
    CustomFontTextView tvSuperTitle;
    /**
     * Inflated into contentContainer in onCreateView; holds the compose container and the phone
     * number text.
     */
    private FragmentNumberMessagesBinding binding;
    private NumberMessagesViewModel viewModel;
    private Unbinder unbinder;
    /**
     * One controller is reused for the fragment's life; updateHeader changes it and then sets it
     * on the binding again so the layout reads the new compose state.
     */
    private HeaderController headerController = new HeaderController();
    /**
     * Set in onCreateView; every cast of getContext() to ProgressHost or AppCompatActivity is
     * guarded by it, so a host of another type just gets no progress UI instead of a
     * ClassCastException.
     */
    private boolean hasHostCallbacks = false;

    /**
     * Observers use the view lifecycle owner, so they stop when the view is destroyed and are
     * added again for each new view.
     */
    private void observeViewModel()
    {
        viewModel.phoneNumber().observe(getViewLifecycleOwner(),
                this::onPhoneNumberLoaded);
        viewModel.blockResult().observe(getViewLifecycleOwner(),
                this::showBlockResult);
        viewModel.unblockResult().observe(getViewLifecycleOwner(),
                this::showUnblockResult);
        viewModel.deleteResult().observe(getViewLifecycleOwner(),
                this::handleDeleteResult);
    }

    /**
     * Unlike showConversation, this passes false as the third navigate argument; the composer gets
     * the current phoneNumber field.
     */
    private void openComposer()
    {
        Fragment composeFragment = ComposeFragment.newInstance(phoneNumber);
        FragmentNavigator.navigate(getParentFragmentManager(),
                composeFragment,
                TransitionUtils.defaultTransition(),
                false, true);
    }

    /**
     * Stores the loaded number before updateHeader, which reads the field, not the argument.
     */
    private void onPhoneNumberLoaded(PhoneNumber phoneNumber)
    {
        this.phoneNumber = phoneNumber;
        updateHeader();
    }

    /**
     * LiveData hands the latest value again to a new observer, for example after the view is
     * recreated, so the handled flag keeps the same result from showing a second toast.
     */
    private void showBlockResult(BlockedNumberWithContactResource resource)
    {
        if (resource.isHandled())
        {
            return;
        }
        resource.setHandled(true);
        final Toast toast;
        // States other than SUCCESS and ERROR return before toast.show(), so no toast appears for
        // them.
        switch (resource.getState())
        {
            case SUCCESS:
                final String toastTextSuccess = getString(R.string.blockedNumbersToastBlockSuccess,
                        ContactUtils.getDisplayName(resource.getContact()));
                toast = Toast.makeText(getContext(), toastTextSuccess, Toast.LENGTH_LONG);
                break;
            case ERROR:
                // Without an error response a generic failure text is shown; with one, the
                // resource's localized message is used instead.
                if (resource.getErrorResponse() == null)
                {
                    toast = Toast.makeText(getContext(), R.string.blockedNumbersToastBlockFailed, Toast.LENGTH_SHORT);
                }
                else
                {
                    toast = Toast.makeText(getContext(), resource.getLocalizedErrorMessage(), Toast.LENGTH_SHORT);
                }
                break;
            default:
                return;
        }
        toast.show();
    }

    /**
     * Same flow as showBlockResult, with the unblock texts.
     */
    private void showUnblockResult(UnblockedNumberWithContactResource resource)
    {
        if (resource.isHandled())
        {
            return;
        }
        resource.setHandled(true);
        final Toast toast;
        switch (resource.getState())
        {
            case SUCCESS:
                final String toastTextSuccess = getString(R.string.blockedNumbersToastUnblockSuccess,
                        ContactUtils.getDisplayName(resource.getContact()));
                toast = Toast.makeText(getContext(), toastTextSuccess, Toast.LENGTH_LONG);
                break;
            case ERROR:
                if (resource.getErrorResponse() == null)
                {
                    toast = Toast.makeText(getContext(), R.string.blockedNumbersToastUnblockFailed, Toast.LENGTH_SHORT);
                }
                else
                {
                    toast = Toast.makeText(getContext(), resource.getLocalizedErrorMessage(), Toast.LENGTH_SHORT);
                }
                break;
            default:
                return;
        }
        toast.show();
    }

    /**
     * Hides the progress that deleteConversation showed; only ERROR adds a toast, and other states
     * are only marked handled.
     */
    private void handleDeleteResult(DeleteResource deleteResult)
    {
        if (deleteResult.isHandled())
        {
            return;
        }
        deleteResult.setHandled(true);
        switch (deleteResult.getState())
        {
            case SUCCESS:
                if (hasHostCallbacks)
                {
                    ((ProgressHost) getContext()).hideProgress();
                }
                break;
            case ERROR:
                if (hasHostCallbacks)
                {
                    ((ProgressHost) getContext()).hideProgress();
                }
                Toast.makeText(getContext(), R.string.errorDeleteMessage, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Progress is shown only for a suitable host whose activity is not finishing, but the delete
     * request goes to the view model in every case.
     */
    private void deleteConversation(Conversation conversation, DialogInterface dialog, int which)
    {
        if (hasHostCallbacks && !((AppCompatActivity) getContext()).isFinishing())
        {
            ((ProgressHost) getContext()).setProgressMessage(getContext().getString(R.string.deleting), null);
            ((ProgressHost) getContext()).showProgress();
        }
        viewModel.deleteConversation(conversation);
    }

    private static void onDeleteCancelled(DialogInterface dialog, int which)
    {
        // Nothing to do here; dialog dismissal is already handled
    }

    /**
     * Used as the header's navigation click listener; it does nothing when the activity is not a
     * NavigationMenuOpener.
     */
    private void openNavigationMenu()
    {
        if (getActivity() instanceof NavigationMenuOpener)
        {
            ((NavigationMenuOpener) getActivity()).openMenu(null);
        }
    }

    /**
     * Runs on each new message list; the data is set before scheduleStartEnterTransition, pairing
     * with postponeEnterTransition in onViewCreated.
     */
    private void showMessages(MessageList messages)
    {
        messageListView.setData(messages);
        scheduleStartEnterTransition();
    }

    /**
     * The number travels in the argument Bundle, so PhoneNumber must be Serializable and the value
     * survives fragment recreation.
     */
    public static NumberMessagesFragment newInstance(PhoneNumber number)
    {
        NumberMessagesFragment fragment = new NumberMessagesFragment();
        Bundle args = new Bundle();
        args.putSerializable("phone_number", number);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Every refresh trigger funnels here and reloads for the current phoneNumber field.
     */
    private void refreshMessages()
    {
        viewModel.refresh(phoneNumber);
    }

    /**
     * Needs both binding and phoneNumber set; the compose container and the compose flag both
     * follow phoneNumber.hasText(), and the balance is formatted as an SMS balance for this
     * number.
     */
    private void updateHeader()
    {
        binding.composeContainer.setVisibility(phoneNumber.hasText() ? View.VISIBLE : View.GONE);
        headerController.setComposeEnabled(phoneNumber.hasText());
        binding.setHeader(headerController);
        balanceBar.setBalance(balanceFormatter.format(BalanceType.SMS, phoneNumber));
    }

    /**
     * Same id check as onPhoneNumberUpdatedEvent, but it only swaps the stored number and does not
     * redraw the header.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    private void getPhoneNumber(final PhoneNumberUpdatedEvent event)
    {
        if (phoneNumber.getId().equals(event.phoneNumber.getId()))
        {
            phoneNumber = event.phoneNumber;
        }
    }

    /**
     * Shared route to the composer for the compose button.
     */
    protected void startCompose()
    {
        openComposer();
    }

    @Override
    public void onComposeRequested()
    {
        openComposer();
    }

    @Override
    public void onRefreshRequested()
    {
        refreshMessages();
    }

    @Override
    public String getScreenName()
    {
        return AllerenApp.s().getString(R.string.PHONE_MESSAGES);
    }

    /**
     * The positive button starts the delete; the negative one runs a no-op, since AlertDialog
     * dismisses itself on a button press.
     */
    @Override
    public void confirmDeleteConversation(Conversation conversation)
    {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.delete)
                .setMessage(R.string.conversationDeleteDescription)
                .setPositiveButton(
                        R.string.yes,
                        (dialog, which) -> deleteConversation(conversation, dialog, which))
                .setNegativeButton(
                        R.string.cancel,
                        (dialog, which) -> onDeleteCancelled(dialog, which))
                .show();
    }

    /**
     * Toggles the menu, while openNavigationMenu only opens it; nothing happens if the activity is
     * not a NavigationMenuToggler.
     */
    protected void headerButtonLeftPressed()
    {
        if (getActivity() instanceof NavigationMenuToggler)
        {
            ((NavigationMenuToggler) getActivity()).toggleMenu();
        }
    }

    @Override
    public void onComposeTextChanged(String text)
    {
        viewModel.updatePhoneNumber(text);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountUpdateEvent(AccountUpdatedEvent event)
    {
        updateHeader();
    }

    /**
     * Injection happens here so the injected fields are set before onCreate runs.
     */
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        Injector.inject(this);
    }

    /**
     * Blocked-number changes reload the list for any number, with no check against the shown one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlockedNumberUpdateEvent(BlockedNumberUpdatedEvent event)
    {
        refreshMessages();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlockedNumbersAllRefreshedEvent(BlockedNumbersAllRefreshedEvent event)
    {
        refreshMessages();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlockedNumbersUpdateEvent(BlockedNumbersUpdatedEvent event)
    {
        refreshMessages();
    }

    /**
     * Reloads only when the conversation belongs to the shown number, compared by phone id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversationUpdatedEvent(final ConversationUpdatedEvent event)
    {
        if (phoneNumber != null && phoneNumber.getId().equals(event.conversation.getPhoneId()))
        {
            refreshMessages();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversationsRefreshedEvent(ConversationsRefreshedEvent event)
    {
        refreshMessages();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversationsUpdatedEvent(final ConversationsUpdatedEvent event)
    {
        // Fails with a NullPointerException whenever this event is delivered
        throw null;
    }

    /**
     * Scoped to the fragment, so the same view model instance outlives view recreation and
     * configuration changes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(NumberMessagesViewModel.class);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        // Attaches the inflated layout directly to contentContainer inside the view returned by
        // the parent class.
        binding = FragmentNumberMessagesBinding.inflate(inflater, contentContainer, true);
        binding.setHeader(headerController);
        headerController.setNavigationClickListener(this::openNavigationMenu);

        hasHostCallbacks = getContext() instanceof ProgressHost && getContext() instanceof AppCompatActivity;

        // Binding needs a root view; if super returns null, unbinder stays null.
        if (view != null)
        {
            unbinder = ButterKnife.bind(this, view);
        }

        if (phoneNumber != null)
        {
            binding.phoneNumberText.setText(phoneNumber.getNumber());
            tvSuperTitle.setText(phoneNumber.getName());
        }

        // Setup UI
        messageListView.setItemClickHandler(this);
        // The messages tab is marked as the current one and cannot be tapped again.
        messagesTab.setSelected(true);
        messagesTab.setClickable(false);

        // Observers start only after binding and the list setup, since their callbacks touch those
        // views.
        observeViewModel();

        if (!vc.c_2.d().k(this))
        {
            vc.c_2.d().q(this);
        }

        return view;
    }

    /**
     * Clearing the click handler stops the list from holding the fragment; unbind then clears the
     * bound view fields.
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        if (vc.c_2.d().k(this))
        {
            vc.c_2.d().s(this);
        }
        if (messageListView != null)
        {
            messageListView.setItemClickHandler(null);
        }
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceContactsChangedEvent(DeviceContactsChangedEvent event)
    {
        refreshMessages();
    }

    /**
     * Non-SMS events are ignored; matching uses the number string, not an id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdatedEvent(final EventUpdatedEvent updatedEvent)
    {
        if (!updatedEvent.event.isTypeSms())
        {
            return;
        }
        if (phoneNumber != null && phoneNumber.getNumber().equals(updatedEvent.event.getNumber()))
        {
            refreshMessages();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventsRefreshedEvent(EventsRefreshedEvent event)
    {
        refreshMessages();
    }

    /**
     * At most one reload per batch: for a batch with two matching SMS events, the loop refreshes
     * on the first and breaks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventsUpdatedEvent(final EventsUpdatedEvent updatedEvents)
    {
        for (Event event : updatedEvents.events)
        {
            if (!event.isTypeSms())
            {
                continue;
            }
            if (phoneNumber != null && phoneNumber.getNumber().equals(event.getNumber()))
            {
                refreshMessages();
                break;
            }
        }
    }

    /**
     * Wired to the button by NumberMessagesFragment_ViewBinding.
     */
    @OnClick(R.id.btnHamburger)
    void onHamburgerButtonClicked()
    {
        headerButtonLeftPressed();
    }

    @OnClick(R.id.btnMessageCompose)
    void onMessageComposeButtonClicked()
    {
        startCompose();
    }

    /**
     * On a matching id the stored number is replaced and the header redrawn, so balance and
     * compose state follow the update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhoneNumberUpdatedEvent(PhoneNumberUpdatedEvent event)
    {
        if (phoneNumber.getId().equals(event.phoneNumber.getId()))
        {
            phoneNumber = event.phoneNumber;
            updateHeader();
        }
    }

    /**
     * Passes the stored number, not anything from the event, to the view model.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhoneNumbersUpdatedEvent(PhoneNumbersUpdatedEvent event)
    {
        if (phoneNumber != null)
        {
            viewModel.updateNumber(phoneNumber);
        }
    }

    /**
     * Redraws the header on every return to the screen, so balance changes made elsewhere are
     * shown.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        updateHeader();
    }

    /**
     * The enter transition is held until showMessages runs; the first load is started here after
     * the messages observer is in place.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        postponeEnterTransition();

        viewModel.messages().observe(getViewLifecycleOwner(),
                this::showMessages);

        viewModel.refresh(phoneNumber);
    }

    /**
     * Opens the detail for the tapped conversation, passing true as the third navigate argument,
     * unlike openComposer.
     */
    @Override
    public void showConversation(Conversation conversation)
    {
        Fragment fragment = NumberMessageDetailFragment.newInstance(phoneNumber, conversation);

        FragmentNavigator.navigate(getParentFragmentManager(),
                fragment,
                TransitionUtils.defaultTransition(),
                true, true);
    }

    /**
     * The search term goes to the view model unchanged; results come back through the messages
     * LiveData.
     */
    @Override
    public void onSearchRequested(String searchTerm)
    {
        viewModel.search(searchTerm);
    }
}
