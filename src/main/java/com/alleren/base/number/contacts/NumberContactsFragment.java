/*
 * Shows a number's Alleren contacts and device contacts in a pager, both filtered by a shared
 * search query. onCreate creates a view model and observes its two result streams, which feed the
 * pager adapter by filter type. Query changes search both types with false as the third argument,
 * while the refresh helpers and the device-contacts event pass true. onViewCreated inflates the
 * content, binds the views and builds the pager and search bar. The flags hadPermission,
 * awaitingPermission and permissionGranted track contacts permission across pause and resume, and
 * EventBus events received between onStart and onStop trigger reloads and rebind the expiry bar.
 */
package com.alleren.base.number.contacts;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.analytics4.ErrorLogger;
import app.callbacks.ContactListItem;
import app.callbacks.ResultListener;
import app.callbacks.ContactListEmptyButtonActionListener;
import app.contacts.ContactFilterType;
import app.contacts.ContactListViewData;
import app.contacts.ContactsPagerAdapter;
import app.contacts.NumberContactsViewModel;
import app.contentcards.ContactVisibilityListener;
import app.contentcards.NavigationHandler;
import app.contentcards.ScreenNameProvider;
import app.events.ContactUpdateEvent;
import app.events.ContactsUpdateEvent;
import app.events.DeviceContactsChangedEvent;
import app.events.PhoneNumberChangeEvent;
import dagger.android.support.AndroidSupportInjection;
import app.menu.BalanceBarFactory;
import app.menu.MenuEntry;
import navigation.FragmentNavigator;
import app.permission.ContactsPermissionListener;
import app.permission.PermissionHelper;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.util.AnimationPresets;
import com.alleren.base.core.util.AppSettingsLauncher;
import com.alleren.base.core.util.ContactActions;
import com.alleren.base.core.util.ViewUtils;
import com.alleren.base.number.contacts.details.ContactDetailListener;
import com.alleren.base.number.contacts.list.ContactListAdapter;
import com.alleren.base.number.contacts.list.ContactListView;
import com.alleren.base.number.messaging.NumberMessageDetailFragment;
import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.ConversationFactory;
import com.alleren.base.repository.database.entities.PhoneNumber;
import com.alleren.base.widgets.balancebar.BalanceBar;
import com.alleren.release.R;

import numberdetail.NumberDetailFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the Alleren and device contacts for a number
 */
public class NumberContactsFragment extends NumberDetailFragment implements
        ContactDetailListener,
        ScreenNameProvider,
        ContactsPermissionListener,
        ResultListener,
        ContactListAdapter.Listener {

    @BindView(R.id.collapsibleHeader)
    AppBarLayout collapsibleHeader;
    @BindView(R.id.contact_pager)
    ViewPager contactViewPager;
    @BindView(R.id.balanceBarView)
    BalanceBar expiryBarView;

    /**
     * onCreate and setupViewPager use these, so they must be set before then; onAttach calls
     * AndroidSupportInjection.inject before either of them runs.
     */
    protected ViewModelProvider.Factory viewModelFactory;
    protected PermissionHelper permissionHelper;
    protected ContactActions contactActions;
    protected AccountManager accountManager;

    BalanceBarFactory balanceBarViewObjectFactory;

    @BindView(R.id.searchBar)
    ContactSearchBar searchBar;

    private ContactsPagerAdapter pagerAdapter;
    private NavigationHandler hostListener;
    private Unbinder unbinder;
    private NumberContactsViewModel contactsViewModel;

    /**
     * Starts empty, so the first setSearchQuery in setupViewPager loads both lists with an empty
     * query.
     */
    private String searchQuery = "";
    // Whether a permission has been requested
    private boolean awaitingPermission = false;
    /**
     * Set when onContactsChecked opens settings, and consumed by onResume to force one
     * device-contacts refresh on return.
     */
    private boolean permissionGranted = false;
    /**
     * Permission state recorded at the last request, pause or resume; hasPermissionChanged
     * compares the current state against it.
     */
    private boolean hadPermission = false;

    private void requestContactsPermission() {
        // Records the state before any dialog is shown, so a grant made through the dialog counts
        // as a change at the next onResume.
        hadPermission = PermissionHelper.isContactsGranted(getContext());

        if (!hadPermission) {
            permissionHelper.showContactsDialog(getActivity(), this);
        }
    }

    private boolean hasPermissionChanged() {
        // Example: contacts access is denied at onPause, the user allows it in system settings,
        // and onResume sees true against a stored false, so it reports a change.
        return PermissionHelper.isContactsGranted(getContext()) != hadPermission;
    }

    /**
     * Shows the phone contacts loaded for the current number
     */
    private void refreshPhoneContacts(ContactListViewData viewData) {
        // Both refresh methods pass the current searchQuery along with the loaded data.
        pagerAdapter.setContacts(viewData, ContactFilterType.PHONE, searchQuery);
    }

    /**
     * Shows the Alleren number contacts loaded for the current number
     */
    private void refreshAllerenContacts(ContactListViewData viewData) {
        pagerAdapter.setContacts(viewData, ContactFilterType.ALLEREN, searchQuery);
    }

    /**
     * The number goes into the arguments bundle under "phone_number", and Android keeps fragment
     * arguments when the fragment is recreated.
     */
    public static NumberContactsFragment newInstance(PhoneNumber number) {
        Bundle args = new Bundle();
        args.putSerializable("phone_number", number);
        NumberContactsFragment fragment = new NumberContactsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Requests an update or check for new Alleren contacts.
     */
    private void requestAllerenRefresh() {
        contactsViewModel.search(searchQuery, ContactFilterType.ALLEREN, true);
    }

    /**
     * Updates the search query to be used when showing contacts.
     * If a new search query is received, it will be used
     * to initiate a data load
     * @param query the new query to search for
     */
    private void setSearchQuery(String query) {
        // The query is stored first so that later refreshes, result handling and onResult use it;
        // both contact types are then searched.
        searchQuery = query;
        contactsViewModel.search(query, ContactFilterType.ALLEREN, false);
        contactsViewModel.search(query, ContactFilterType.PHONE, false);
    }

    /**
     * Requests an update or check for new phone contacts
     */
    private void requestPhoneRefresh() {
        contactsViewModel.search(searchQuery, ContactFilterType.PHONE, true);
    }

    private void observeViewModel() {
        // Registered once in onCreate with the fragment as owner; each stream is routed to the
        // pager page of its own filter type.
        contactsViewModel.getPhoneResults().observe(this, viewData -> refreshPhoneContacts(viewData));
        contactsViewModel.getAllerenResults().observe(this, viewData -> refreshAllerenContacts(viewData));
    }

    @Override
    protected void openContact() {
        // Does nothing when the host activity does not implement ContactVisibilityListener.
        if (getActivity() instanceof ContactVisibilityListener) {
            ((ContactVisibilityListener) getActivity()).openContacts();
        }
    }

    @Override
    protected void openCompose() {
        hostListener.openCompose(number);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails immediately on a host without NavigationHandler, because openCompose and
        // openContactEditor call hostListener without checking it.
        if (context instanceof NavigationHandler) {
            hostListener = (NavigationHandler) context;
        } else {
            throw new RuntimeException("Activity must implement " + NavigationHandler.class.getSimpleName());
        }

        AndroidSupportInjection.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the superclass view unchanged; the contacts layout is added later, in
        // onViewCreated.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this fragment, so it survives configuration changes and the
        // observers below attach to that same instance.
        contactsViewModel = new ViewModelProvider(this, viewModelFactory).get(NumberContactsViewModel.class);

        observeViewModel();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The contacts layout is inflated into contentView before ButterKnife.bind, so the binding
        // finds the pager, search bar and button it requires.
        LayoutInflater.from(requireContext()).inflate(R.layout.number_contacts_fragment, contentView);
        // Kept so onDestroyView can release the view references.
        unbinder = ButterKnife.bind(this, view);

        // Build the viewpager and listen for subsequent changes to the current page.
        setupViewPager();
    }

    public void setupViewPager() {
        PhoneNumber number = this.number;

        getBodyBinding().refreshLayout.setVisibility(View.VISIBLE);

        // The expiry bar is bound only when a number is present.
        if (number != null) {
            expiryBarView.bind(balanceBarViewObjectFactory.createBalanceBar(MenuEntry.EXPIRY, number));
        }

        // The contacts footer button is marked as the current screen and made non-clickable.
        footerContactsButton.setSelected(true);
        footerContactsButton.setClickable(false);
        requestContactsPermission();

        // Set up the page scroller.
        pagerAdapter = new ContactsPagerAdapter(this, this, new ContactListEmptyButtonActionListener() {
            // The empty-state buttons: "new contact" and "allow contacts access".
            @Override
            public void onAddAllerenContactClick() {
                onNewConversationClicked();
            }

            @Override
            public void onEnablePermissionClick() {
                onAllowContactsClicked();
            }
        }, this);
        contactViewPager.setAdapter(pagerAdapter);

        // When the newly selected page's list is scrolled, the header is expanded again.
        // Pull-to-refresh is enabled only for position 0.
        contactViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ContactListView contactListView = pagerAdapter.getListView(position);

                if (contactListView != null) {
                    if (contactListView.isScrolled()) {
                        collapsibleHeader.setExpanded(true);
                    }
                }

                // enabled only for the leftmost tab
                getBodyBinding().refreshLayout.setEnabled(position == 0);
            }
        });

        searchBar.setupWithViewPager(contactViewPager);
        // Every query from the search bar goes through setSearchQuery, which stores it and reloads
        // both contact types.
        searchBar.setOnSearchQueryListener((query) -> setSearchQuery(query));

        // The first load uses "", and a recreated view reuses the query kept in searchQuery.
        setSearchQuery(searchQuery);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes device contacts once when settings were opened after a grant, or when the
        // permission changed while paused; the flag is reset so the next resume does not refresh
        // again.
        if (permissionGranted || hasPermissionChanged()) {
            permissionGranted = false;
            requestPhoneRefresh();
        }

        // Refreshes the stored state so the next pause or resume compares against the current
        // value.
        hadPermission = PermissionHelper.isContactsGranted(getContext());
    }

    @Override
    public void onContactsGranted() {
        requestPhoneRefresh();
    }

    /**
     * Opens the contact editor for the given contact action
     */
    @Override
    public void onContactSelected(ContactListItem item) {
        // Uses item.getNumber() when item.getPhoneNumber() is null.
        openContactEditor(number, item.getType(), item.getName(), item.getPhoneNumber() != null ? item.getPhoneNumber() : item.getNumber());
    }

    public void openContactEditor(PhoneNumber number, ContactFilterType filterType,
                                  String contactName, String contactPhone) {
        hostListener.openContactEditor(number, filterType, contactName);
    }

    /**
     * Reloads the contacts of the given type.
     */
    @Override
    public void onResult(ContactFilterType filterType) {
        // Reloads only the given type, using the current query.
        contactsViewModel.search(searchQuery, filterType, false);
    }

    @OnClick(R.id.btnNewContact)
    public void onNewContactButtonClicked() {
        openCompose();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Snapshot taken at pause, so onResume can detect a permission change made outside the
        // app.
        hadPermission = PermissionHelper.isContactsGranted(getContext());
    }

    /**
     * Called with the result of the contacts permission check
     * @param allowed true if the contact permission was allowed
     */
    @Override
    public void onContactsChecked(boolean allowed) {
        // Settings open only when the check follows a request from onAllowContactsClicked; the flag
        // resets either way.
        if (allowed && awaitingPermission) {
            permissionGranted = true;
            AppSettingsLauncher.INSTANCE.openSettings(getActivity());
        }

        awaitingPermission = false;
    }

    /** {@inheritDoc} */
    @Override
    public String getScreenName() {
        return AllerenApp.getAppContext().getString(R.string.PHONE_CONTACTS);
    }

    /** {@inheritDoc} */
    @Override
    public void hideKeyboard() {
        // Hides the keyboard for whichever view in the activity currently has focus.
        ViewUtils.setKeyboardVisible(getActivity().getCurrentFocus(), false);
    }

    /** {@inheritDoc} */
    @Override
    public void onConversationRequested(String phoneNumber) {
        // There are three outcomes: with no number a generic error toast is shown, with a number
        // that cannot text an SMS toast is shown, and otherwise a message detail with a new SMS
        // conversation slides in.
        if (number == null) {
            Toast.makeText(getActivity(), R.string.errorOccured, Toast.LENGTH_SHORT).show();
        } else if (!number.hasText()) {
            Toast.makeText(getActivity(), R.string.numberCannotSendSMS, Toast.LENGTH_SHORT).show();
        } else {
            FragmentNavigator.showFragment(getParentFragmentManager(),
                    NumberMessageDetailFragment.newInstance(number,
                            ConversationFactory.getInstance().createSMSConversation(number, phoneNumber)),
                    AnimationPresets.slideHorizontal(), true, true);
        }
    }

    /**
     * User finished entering a number
     */
    @Override
    public void onNumberEntered(String phoneNumber) {
        contactActions.startConversation(number, phoneNumber);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void confirmClose() {
        // Pops only while the fragment is attached; an IllegalStateException from popBackStack,
        // such as one thrown after the state was saved, is logged instead of crashing.
        if (isAdded() && getFragmentManager() != null) {
            try {
                getFragmentManager().popBackStack();
            } catch (IllegalStateException e) {
                ErrorLogger.logThrowable(e);
            }
        }
    }

    // Event listeners

    /**
     * The PhoneContacts might have changed. Check for new elements
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DeviceContactsChangedEvent(DeviceContactsChangedEvent event) {
        // Same search as requestPhoneRefresh, with true as the third argument.
        contactsViewModel.search(searchQuery, ContactFilterType.PHONE, true);
    }

    /**
     * The Alleren contacts might have changed. Check for new elements
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactUpdateEvent(ContactUpdateEvent event) {
        requestAllerenRefresh();
    }

    /**
     * The Alleren contacts might have changed. Check for new elements
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactsUpdateEvent(ContactsUpdateEvent event) {
        requestAllerenRefresh();
    }


    /**
     * The number might have changed. Update it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhoneNumberUpdateEvent(PhoneNumberChangeEvent event) {
        // Only an event for the number with the same id is accepted; the number is replaced and
        // the expiry bar is rebound with it.
        if (number != null && event.phoneNumber.getId().equals(number.getId())) {
            number = event.phoneNumber;
            expiryBarView.bind(balanceBarViewObjectFactory.createBalanceBar(MenuEntry.EXPIRY, number));
        }
    }

    /** The empty Alleren list's button: start a new conversation. */
    public void onNewConversationClicked() {
        // Guards the call to openCompose, since hostListener is only set in onAttach.
        if (hostListener != null) {
            hostListener.openCompose(number);
        }
    }

    /** The phone list's permission button: ask for contacts access again. */
    public void onAllowContactsClicked() {
        // Set before the request so that onContactsChecked knows this check came from the button
        // and opens settings.
        awaitingPermission = true;
        requestContactsPermission();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered checks keep EventBus from being registered or unregistered twice;
        // EventBus throws on a second register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
