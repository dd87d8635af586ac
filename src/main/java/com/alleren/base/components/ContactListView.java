/*
 * Searchable contact list with an empty-state panel, backed by a RecyclerView whose adapter is
 * rebuilt for one of four data sources. The source comes from the first ContactListView styleable
 * attribute, or 0 when it is not set. init inflates the layout and binds the views, then calls
 * refreshData, which forces setDataSource to build a new adapter and filter it by the search bar's
 * text. Search text changes refilter the adapter and toggle the empty panel. Search state,
 * keyboard requests and contact taps are forwarded to a ContactDetailInterface listener.
 */
package com.alleren.base.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvato.maelstrom.models.eventTypes.ExceptionEventBuilder;
import com.alleren.base.R;
import com.alleren.base.adapters.ContactListAdapter;
import com.alleren.base.helpers.LoggingHelper;
import com.alleren.base.interfaces.ContactDetailInterface;
import com.alleren.base.interfaces.SearchBarListener;
import com.alleren.base.models.client.PhoneContact;
import com.alleren.base.models.server.AddressBookContact;

public class ContactListView extends LinearLayout implements SearchBarListener, ContactListAdapter.ContactListAdapterInterface {
    private RecyclerView rvContacts;
    private SearchBar searchBar;
    private ContactDetailInterface listener;
    private ContactListAdapter adapter;
    private View emptyView;
    private CustomFontTextView emptyViewTitle;
    private CustomFontTextView emptyViewBody;
    private Button emptyViewButton;

    private int selectionMode;
    /**
     * The current source. refreshData sets it to -1 for a moment so that the next setDataSource
     * call always rebuilds.
     */
    private int dataSource = ALLEREN;
    public static final int ALLEREN = 0;
    public static final int PHONE = 1;
    public static final int PIN = 2;
    public static final int HUSHEDPHONECOMBINED = 3;


    public ContactListView(Context context) {
        super(context);
        init();
    }

    public ContactListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ContactListView);
        // Index 0 is the first attribute in the ContactListView styleable; if the attribute is
        // absent, 0 is used.
        dataSource = a.getInt(0, ALLEREN);
        // TypedArray instances are pooled, so each one is recycled once its value has been read.
        a.recycle();
        init();
    }

    public ContactListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ContactListView);
        dataSource = a.getInt(0, ALLEREN);
        a.recycle();
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.contacts_list_view, this);

        setOrientation(LinearLayout.VERTICAL);

        rvContacts = (RecyclerView) findViewById(R.id.rvContactsList);
        rvContacts.setLayoutManager(new LinearLayoutManager(getContext()));

        searchBar = (SearchBar) findViewById(R.id.searchBar);
        searchBar.setSearchBarListener(this);

        emptyView = findViewById(R.id.emptyView);
        emptyViewTitle = (CustomFontTextView) findViewById(R.id.emptyViewTitle);
        emptyViewBody = (CustomFontTextView) findViewById(R.id.emptyViewBody);
        emptyViewButton = (Button) findViewById(R.id.emptyViewButton);

        // refreshData reaches setDataSource, which uses searchBar, emptyView and the three
        // empty-view texts, so all of them are bound above. The adapter exists only after this
        // call, so the visibility check below has to follow it.
        refreshData();
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.INVISIBLE);
        
        refreshEmptyView();
    }

    public void refreshData() {
        // Example: with source 2 the field becomes -1, so setDataSource(2) gets past its equality
        // check and builds a fresh adapter. refreshFilter then runs again after setDataSource's
        // own call.
        int dataSource = this.dataSource;
        this.dataSource = -1;
        setDataSource(dataSource);
        refreshFilter();
    }

    public void refreshFilter() {
        // Applies the search bar's current text to the adapter and shows the empty panel when
        // nothing matches.
        adapter.applyFilter(searchBar.getSearchText());
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.INVISIBLE);
    }

    public void setEmptyViewButtonOnClick(OnClickListener onClickListener) {
        // Does nothing if the layout has no emptyViewButton.
        if(emptyViewButton != null) {
            emptyViewButton.setOnClickListener(onClickListener);
        }
    }

    /**
     * ALLEREN and PHONE share the phone-contacts texts. HUSHEDPHONECOMBINED has no case here, so it
     * keeps the current texts and logs at Info severity.
     */
    private void refreshEmptyView() {
        switch (dataSource) {
            case ALLEREN: {
                emptyViewTitle.setText(R.string.phoneContactsEmpty_title);
                emptyViewBody.setText(R.string.phoneContactsEmpty_description);
                emptyViewButton.setText(R.string.phoneContactsEmpty_button);
                break;
            }
            case PHONE: {
                emptyViewTitle.setText(R.string.phoneContactsEmpty_title);
                emptyViewBody.setText(R.string.phoneContactsEmpty_description);
                emptyViewButton.setText(R.string.phoneContactsEmpty_button);
                break;
            }
            case PIN: {
                emptyViewTitle.setText(R.string.messagingFriendsEmpty_title);
                emptyViewBody.setText(R.string.messagingFriendsEmpty_description);
                emptyViewButton.setText(R.string.messagingFriendsEmpty_button);
                break;
            }
            default:{
                LoggingHelper.logException(new Exception(getClass().getCanonicalName()+" hit default"), ExceptionEventBuilder.Severity.Info);
            }
        }
    }

    /**
     * Equal values return early, so refreshData must clear dataSource to force a rebuild. PIN gets
     * an adapter with no contacts. Unknown values create no adapter. They keep the previous adapter,
     * which is still null on first init and then throws at getItemCount.
     */
    public void setDataSource(int dataSource) {
        if (this.dataSource == dataSource) return; // no change required
        this.dataSource = dataSource;
        // The empty-state texts follow the new source before its adapter is built.
        refreshEmptyView();
        switch (dataSource) {
            case ALLEREN: {
                adapter = new ContactListAdapter(ContactListAdapter.ContactListAdapterContentMode.ContentModeAllerenContacts, this);
                searchBar.setHint(getContext().getString(R.string.search));
                break;
            }

            case HUSHEDPHONECOMBINED: {
                adapter = new ContactListAdapter(ContactListAdapter.ContactListAdapterContentMode.ContentModeAllerenPhoneCombinedContacts, this);
                searchBar.setHint(getContext().getString(R.string.search));
                break;
            }

            case PHONE: {
                adapter = new ContactListAdapter(ContactListAdapter.ContactListAdapterContentMode.ContentModePhoneContacts, this);
                searchBar.setHint(getContext().getString(R.string.search));
                break;
            }

            case PIN: {
                // This case leaves the search hint unchanged.
                adapter = new ContactListAdapter(ContactListAdapter.ContactListAdapterContentMode.ContentModeNoContacts, this);
                break;
            }
            default:{
                LoggingHelper.logException(new Exception(getClass().getCanonicalName()+" hit default"), ExceptionEventBuilder.Severity.Info);
            }
        }

        // The old adapter is replaced, and the current search text is applied to the new one.
        rvContacts.setAdapter(adapter);
        refreshFilter();
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.INVISIBLE);

    }

    public void setListener(ContactDetailInterface listener) {
        this.listener = listener;
    }

    @Override
    public void searchTextUpdated(String newValue) {
        // Filters on every text change, using the new text instead of reading it back from the
        // search bar.
        adapter.applyFilter(newValue);
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void searchTextEntered(String newValue) {
    }

    @Override
    public void searchActiveChanged(boolean newState) {
        if (listener != null) {
            listener.onSearchActive(newState);
        }
    }

    @Override
    public void showKeyboard() {
        if (listener != null) {
            listener.showKeyboard();
        }

    }

    @Override
    public void hideKeyboard() {
        if (listener != null) {
            listener.hideKeyboard();
        }
    }

    public void onDrawerOpened() {
        // Opening the drawer cancels any search in progress.
        searchBar.onCancel();
    }

    @Override
    public void didSelectAllerenContact(AddressBookContact contact) {
        if (listener != null) {
            // A tap opens the detail screen by the contact's id; a null contact or a missing
            // listener is ignored.
            if(contact != null) {
                listener.gotoContactDetail(contact.getId());
            }
        }
    }

    @Override
    public void didSelectPhoneContact(PhoneContact phoneContact) {
        if (listener != null) {
            if(phoneContact != null) {
                // Phone contacts are opened by their contact id instead of by getId.
                listener.gotoContactDetail(phoneContact.getContactId());
            }
        }
    }

    public void onDestroy() {
    }

}
