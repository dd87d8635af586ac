/*
 * Shows the message conversation list for the currently selected phone number, with a compose
 * button in the header, a bottom bar that shows either an expiry banner or an SMS balance line,
 * and a state object that tells the layout whether SMS is available. onCreateView builds the view
 * by inflating the data-binding layout into the base class's content area and then binding the
 * view fields, and onDestroyView clears those fields again. Event bus subscribers run on the main
 * thread and react to account, number, blocked-number, SMS event and conversation changes.
 * Depending on the event they recompute the bottom bar or reload the list, and they filter to the
 * selected number where the event names one. Tapping a list item or the compose button pushes a
 * new fragment into the shared container and adds it to the back stack.
 */
package com.alleren.base.fragments.number;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.SharedData;
import com.alleren.base.activities.MainActivity;
import com.alleren.base.components.CustomFontTextView;
import com.alleren.base.components.NumberMessageListView;
import com.alleren.base.components.bottomBanners.ExpiryBarView;
import com.alleren.base.components.messaging.NumberMessageDetailFragment;
import com.alleren.base.databinding.NumbersMessagesFragmentBinding;
import com.alleren.base.eventBus.accountEvents.AccountUpdateEvent;
import com.alleren.base.eventBus.db.BlockedNumberUpdateEvent;
import com.alleren.base.eventBus.db.BlockedNumbersAllRefreshedEvent;
import com.alleren.base.eventBus.db.BlockedNumbersUpdateEvent;
import com.alleren.base.eventBus.db.ConversationUpdatedEvent;
import com.alleren.base.eventBus.db.ConversationsRefreshedEvent;
import com.alleren.base.eventBus.db.ConversationsUpdatedEvent;
import com.alleren.base.eventBus.db.EventUpdatedEvent;
import com.alleren.base.eventBus.db.EventsRefreshedEvent;
import com.alleren.base.eventBus.db.EventsUpdatedEvent;
import com.alleren.base.eventBus.db.PhoneNumberUpdatedEvent;
import com.alleren.base.fragments.AllerenFragment;
import com.alleren.base.fragments.number.settings.SmsNotAvailableState;
import com.alleren.base.helpers.accounts.AccountManager;
import com.alleren.base.interfaces.BackStackChangeHandler;
import com.alleren.base.interfaces.MessageListItemClickHandler;
import com.alleren.base.interfaces.RefreshViewHandler;
import com.alleren.base.interfaces.SideMenuFragmentInterface;
import com.alleren.base.interfaces.SideMenuInterface;
import com.alleren.base.models.server.Account;
import com.alleren.base.models.server.Conversation;
import com.alleren.base.models.server.Event;
import com.alleren.base.models.server.PhoneNumber;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NumberMessagesFragment extends NumberBaseFragment implements MessageListItemClickHandler, RefreshViewHandler, SideMenuFragmentInterface, BackStackChangeHandler {
    private static final String TAG = "com.alleren.base.fragments.number.NumberMessagesFragment";

    private NumbersMessagesFragmentBinding binding;

    /**
     * The three views below are filled in during onCreateView and set back to null when the view
     * is unbound, so code reached from events checks them for null first.
     */
    @BindView(R.id.lvNumberMessages)
    NumberMessageListView messageListView;

    @BindView(R.id.balanceView)
    CustomFontTextView balanceView;

    @BindView(R.id.expiryBarView)
    ExpiryBarView expiryBarView;

    /**
     * Set in onAttach by injection; only updateBottomBar uses it, to read the account.
     */
    @Inject
    protected AccountManager accountManager;

    private Unbinder unbinder;

    /**
     * Belongs to the fragment rather than to the view, so the SMS flag and the purchase listener
     * survive view recreation. onCreateView attaches it to each new binding, and updateBottomBar
     * updates its SMS flag.
     */
    private SmsNotAvailableState state = new SmsNotAvailableState();

    @Override
    public String getScreenName() {
        return AllerenApp.getContext().getString(R.string.PHONE_MESSAGES);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view must exist first, because the message layout is inflated into its
        // contentView and attached right away (the attach flag is true).
        View view = super.onCreateView(inflater, container, savedInstanceState);

        binding = DataBindingUtil.inflate(inflater, R.layout.numbers_messages_fragment, contentView, true);

        NumberMessagesFragment fragment = this;
        // The activity is looked up when the button is clicked, not now, and is cast to
        // MainActivity, so this fragment must be hosted by that activity.
        state.setGetNewNumberClickListener(() -> ((MainActivity)fragment.getActivity()).gotoPurchaseNumbers(null));

        binding.setState(state);
        // Binding comes after inflation because the bound ids live in the layout that was just
        // inflated; a missing id makes the binder throw.
        unbinder = ButterKnife.bind(this, view);

        headerButtonRight.setImageResource(R.drawable.selector_compose);
        headerButtonRightText.setVisibility(View.GONE);

        messageListView.setItemClickHandler(this);

        // Marks the messages tab in the footer as the current one and makes it not clickable, so
        // tapping it has no effect here.
        footerMessagesButton.setSelected(true);
        footerMessagesButton.setClickable(false);
        // The list is loaded once while the view is built and again in each onResume.
        messageListView.refreshDataSynchronous();

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        AndroidSupportInjection.inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The bottom bar and unread badges are recomputed on every resume, so they reflect the
        // selected number and account at that moment.
        updateBottomBar();
        updateUnreadIcons();

        messageListView.refreshData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaches this fragment from the list before the fields are cleared, so the list keeps no
        // reference to a fragment that has no view.
        if (messageListView != null) {
            messageListView.setItemClickHandler(null);
        }
        // Sets the bound view fields to null; calling unbind a second time throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    protected void headerButtonLeftPressed() {
        if (getActivity() instanceof SideMenuInterface) {
            ((SideMenuInterface) getActivity()).openMenu();
        }
    }

    @Override
    protected void headerButtonRightPressed() {
        composeButtonPressed();
    }

    public void composeButtonPressed() {
        // Replaces the whole container with the compose screen and adds it to the back stack, so
        // Back returns here. commitAllowingStateLoss lets the commit go through even after the
        // activity has saved its state, but the change can then be lost if that state is restored.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        AllerenFragment.setCustomAnimation(transaction,
                R.animator.slide_in_right,
                R.animator.slide_out_left,
                R.animator.slide_in_left,
                R.animator.slide_out_right);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(R.id.container, new NumberComposeFragment())
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /// ------------------------------------------------------------------------------------------
    /// MARK: - MessageListItemClickHandler
    /// ------------------------------------------------------------------------------------------

    @Override
    public void onNewChatClicked() {
        composeButtonPressed();
    }

    @Override
    public void conversationClicked(Conversation conversation) {
        // Uses the same transition as compose, but opens the detail screen for the tapped
        // conversation together with the number currently selected in SharedData.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        AllerenFragment.setCustomAnimation(transaction,
                R.animator.slide_in_right,
                R.animator.slide_out_left,
                R.animator.slide_in_left,
                R.animator.slide_out_right);

        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(R.id.container, NumberMessageDetailFragment.newInstance(SharedData.getInstance().getNumber(), conversation))
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /// ------------------------------------------------------------------------------------------
    /// MARK: - private methods
    /// ------------------------------------------------------------------------------------------

    private void updateBottomBar() {
        // Returns early when an event arrives after onDestroyView has cleared the bound views.
        if (expiryBarView == null || balanceView == null) {
            return;
        }

        // The expiry bar updates its own visibility first. The balance line is then shown only
        // when that bar is GONE, so the two never appear together.
        expiryBarView.updateNumberStatus();
        balanceView.setVisibility(expiryBarView.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);

        PhoneNumber selectedNumber = SharedData.getInstance().getNumber();

        // With no selected number, the header button, the SMS flag and the balance text keep their
        // previous values.
        if (selectedNumber != null) {
            // Compose is offered only for numbers that can send text, and the same flag drives the
            // layout state.
            headerButtonRight.setVisibility(selectedNumber.hasText() ? View.VISIBLE : View.GONE);
            state.setHasSms(selectedNumber.hasText());

            // The balance text takes the first case that matches, in this order: no SMS, on-demand
            // (account money balance), unlimited subscription, per-number SMS allowance, then
            // account-level allowance. For example, a number with 5 SMS left shows the per-number
            // string with 5, while one with 0 left falls through to the account-wide count.
            if (! selectedNumber.hasText()) {
                balanceView.setText(getResources().getString(R.string.callBalanceSMSUnavailable));
            } else if (selectedNumber.isOnDemand()) {
                Account account = accountManager.getAccount();
                // For an on-demand number with no loaded account, the text is left as it was.
                if (account != null) {
                    balanceView.setText(getResources().getString(R.string.balance, account.getBalance()));
                }
            } else if (selectedNumber.isUnlimited()) {
                balanceView.setText(getResources().getString(R.string.callBalanceSMSSubscription));
            } else if (selectedNumber.getSMSLeftForNumber() > 0) {
                balanceView.setText(getResources().getString(R.string.callBalanceSMSNumber, selectedNumber.getSMSLeftForNumber()));
            } else {
                balanceView.setText(getResources().getString(R.string.callBalanceSMSAccount, selectedNumber.getSMSLeftForAccount(accountManager.getAccount())));
            }
        }
    }

    /// ------------------------------------------------------------------------------------------
    /// MARK: - Account Update
    /// ------------------------------------------------------------------------------------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountUpdateEvent(AccountUpdateEvent event) {
        updateBottomBar();
    }


    /// ------------------------------------------------------------------------------------------
    /// MARK: - Phone Number Update
    /// ------------------------------------------------------------------------------------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhoneNumberUpdatedEvent(PhoneNumberUpdatedEvent event) {
        onNumberChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhoneNumbersUpdatedEvent(PhoneNumberUpdatedEvent event) {
        onNumberChanged();
    }

    @Override
    public void onNumberChanged() {
        // Runs the base class's number-change handling before recomputing the bottom bar for the
        // new number.
        super.onNumberChanged();
        updateBottomBar();
    }

    /// ------------------------------------------------------------------------------------------
    /// MARK: - RefreshViewHandler
    /// ------------------------------------------------------------------------------------------

    @Override
    public void refreshView() {
        // Both targets are checked for null because events can arrive while the view is unbound.
        // Each call reloads the list cache and the navigation bar icons together.
        if (messageListView != null) {
            messageListView.refreshDataCache();
        }

        if (navBar != null) {
            navBar.updateNavBarIcons();
        }
    }

    /**
     * Implements the back stack change callback with the same refresh that the data events use.
     */
    @Override
    public void onFragmentResume() {
        refreshView();
    }

    /// ------------------------------------------------------------------------------------------
    /// MARK: - Blocked Numbers DB
    /// ------------------------------------------------------------------------------------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlockedNumberUpdateEvent(BlockedNumberUpdateEvent event) {
        // Any blocked-number change refreshes the list, with no filtering by number.
        refreshView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlockedNumbersUpdateEvent(BlockedNumbersUpdateEvent event) {
        refreshView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlockedNumbersAllRefreshedEvent(BlockedNumbersAllRefreshedEvent event) {
        refreshView();
    }

    /// ------------------------------------------------------------------------------------------
    /// MARK: - Call History DB
    /// ------------------------------------------------------------------------------------------

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdatedEvent(EventUpdatedEvent event) {
        PhoneNumber selectedNumber = SharedData.getInstance().getNumber();
        // Only SMS events whose number string equals the selected number's number trigger a
        // refresh; other event types and other numbers are ignored.
        if (event.event.isTypeSms() && selectedNumber != null && selectedNumber.getNumber().equals(event.event.getNumber())) {
            refreshView();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventsUpdatedEvent(EventsUpdatedEvent event) {
        PhoneNumber selectedNumber = SharedData.getInstance().getNumber();
        // Stops at the first matching event, so a batch causes at most one refresh; an empty batch
        // causes none.
        for(Event call : event.events) {
            if (call.isTypeSms() && selectedNumber != null && selectedNumber.getNumber().equals(call.getNumber())) {
                refreshView();
                break;
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventsRefreshedEvent(EventsRefreshedEvent event) {
        // A full event refresh updates the unread badges and the list without any filtering.
        updateUnreadIcons();
        refreshView();
    }

    /// ------------------------------------------------------------------------------------------
    /// MARK: - Conversation DB
    /// ------------------------------------------------------------------------------------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversationUpdatedEvent(ConversationUpdatedEvent event) {
        // Unread badges are updated for every conversation change. The list is refreshed only when
        // the conversation's phone id matches the selected number's id.
        updateUnreadIcons();

        PhoneNumber selectedNumber = SharedData.getInstance().getNumber();
        if (selectedNumber != null && selectedNumber.getId().equals(event.conversation.getPhoneId())) {
            refreshView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversationsUpdatedEvent(ConversationsUpdatedEvent event) {
        updateUnreadIcons();

        PhoneNumber selectedNumber = SharedData.getInstance().getNumber();
        // As with events, a batch refreshes the list at most once, and nothing is refreshed when
        // no conversation matches or the batch is empty.
        for (Conversation conversation : event.conversations) {
            if (selectedNumber != null && selectedNumber.getId().equals(conversation.getPhoneId())) {
                refreshView();
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversationsRefreshedEvent(ConversationsRefreshedEvent event) {
        // A full conversation refresh always updates both the badges and the list.
        updateUnreadIcons();
        refreshView();
    }

}
