/*
 * Backs a sectioned RecyclerView list for picking a number to text: a row for the typed text, then
 * contacts from a database query, then device contacts loaded in the background. One filter string
 * drives all three sections through applyFilter, which hands the same string to each
 * FilterableSection and then redraws the whole list. Each contact section keeps a full list plus a
 * filtered view of it, and shows its header only when the filtered view has rows. A tapped number
 * is reported through the single listener passed to the constructor. Device contacts arrive
 * asynchronously, so their section shows no rows until the load finishes and re-applies the latest
 * filter.
 */
package com.alleren.base.adapters;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alleren.base.ContactsManager;
import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.components.CustomFontTextView;
import com.alleren.base.components.InitialAvatarView;
import com.alleren.base.databaseTransaction.ContactsDBTransaction;
import com.alleren.base.helpers.PhoneHelper;
import com.alleren.base.interfaces.FilterableSection;
import com.alleren.base.models.client.PhoneContact;
import com.alleren.base.models.server.AddressBookContact;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The constructor is the only place in this class that registers sections, so currentSections and
 * the base adapter's registry stay in step.
 */
public class NumberComposeAdapter extends SectionedRecyclerViewAdapter {

    /**
     * Single callback for every tap that resolves to a number; the typed-number row passes the
     * formatted string, and contact rows pass the number exactly as stored.
     */
    public interface NumberComposeAdapterListener {
        void messageNumber(String number);
    }

    /**
     * Tags passed to addSection; they must differ, since the base adapter keys its sections by
     * tag.
     */
    protected static final String kMessageNumber = "kMessageNumber";
    protected static final String kAllerenContacts = "kAllerenContacts";
    protected static final String kPhoneContacts = "kPhoneContacts";

    /**
     * The same sections in registration order, kept here so applyFilter can walk them directly.
     */
    private final List<Section> currentSections = new ArrayList<>();

    public NumberComposeAdapter(NumberComposeAdapterListener listener) {
        currentSections.clear();
        MessageNumberSection messageNumberSection = new MessageNumberSection(listener);
        AllerenContactsSection allerenContactsSection = new AllerenContactsSection(R.layout.basic_list_header_cell, listener);
        // This section gets the adapter itself so its background load can trigger a redraw when
        // done; constructing it already starts that load.
        PhoneContactsSection phoneContactsSection = new PhoneContactsSection(R.layout.basic_list_header_cell, listener, this);

        // Registration order sets display order: the typed number first, then Alleren contacts,
        // then device contacts.
        addSection(kMessageNumber, messageNumberSection);
        addSection(kAllerenContacts, allerenContactsSection);
        addSection(kPhoneContacts, phoneContactsSection);

        currentSections.add(messageNumberSection);
        currentSections.add(allerenContactsSection);
        currentSections.add(phoneContactsSection);
    }

    /**
     * Iterate through all the sections that have been registered with this adapter
     * and apply the searchstring. Any section that has items in it will have it's header
     * show.
     *
     * @param filter String to filter on
     */
    public void applyFilter(String filter) {

        // A null filter is treated as empty so each section can call string methods on it; empty
        // shows all contacts and hides the typed-number row, because the number pattern needs at
        // least one character.
        filter = filter == null ? "" : filter;

        for (Section section : currentSections) {
            // dispatch filter to searchable sections
            if (section instanceof FilterableSection)
                ((FilterableSection)section).applyFilter(filter);
        }

        // A full redraw is needed because any section may have changed its row count or header
        // visibility, and the sections never notify on their own.
        notifyDataSetChanged();
    }

    /**
     * A single row for sending to whatever was typed, shown only when the text has phone-number
     * characters; it is built without a header.
     */
    static class MessageNumberSection extends StatelessSection implements FilterableSection {

        /**
         * Text shown in the row: the formatted number when formatting succeeds, otherwise the raw
         * input.
         */
        private String searchString;
        /**
         * Decides both the row's label and whether a tap reaches the listener or only shows a
         * toast.
         */
        private boolean validNumber;
        /**
         * Row count for this section, either 0 or 1.
         */
        private int items;
        private NumberComposeAdapterListener listener;

        public MessageNumberSection(NumberComposeAdapterListener listener) {
            super(SectionParameters.builder()
                    .itemResourceId(R.layout.phone_compose_message_cell)
                    .build());

            this.listener = listener;
            // Starts hidden, since the empty string does not match the number pattern.
            applyFilter("");
        }

        @Override
        public void applyFilter(String searchString) {
            // validate format as phone number, hide if no matches
            if (searchString.matches("\\+?[0-9 \\(\\)\\-]+")) {
                // The whole string must match an optional leading plus followed by digits, spaces,
                // parentheses or hyphens; "(555) 010-7788" shows the row, while "555x" or a lone
                // "+" hides it.
                items = 1;
                // A null result from PhoneHelper.format marks the input as unusable; the row still
                // appears, with the raw text and the invalid-number label.
                this.searchString = PhoneHelper.format(searchString, null);
                if (this.searchString == null) {
                    this.searchString = searchString;
                    validNumber = false;
                }
                else
                    validNumber = true;
            }
            else {
                // Setting the count to 0 is what hides the row; non-number text shows nothing in
                // this section.
                this.searchString = "";
                items = 0;
            }
        }

        @Override
        public int getContentItemsTotal() {
            return items;
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new MessageNumberSection.ItemViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            MessageNumberSection.ItemViewHolder itemHolder = (MessageNumberSection.ItemViewHolder) holder;

            if (itemHolder != null) {
                // Label and tap behaviour both follow validNumber, so an entry that failed
                // formatting shows the invalid label and a tap only toasts.
                itemHolder.tvDescription.setText(validNumber ? R.string.smsSendTo : R.string.smsInvalidNumber);
                itemHolder.tvNumber.setText(searchString);
                // The lambda reads searchString and validNumber when tapped, not when bound, so it
                // always acts on the latest filter.
                holder.itemView.setOnClickListener(view -> {
                    if (validNumber) {
                        if (listener != null)
                            listener.messageNumber(searchString);
                    }
                    else
                        Toast.makeText(AllerenApp.getContext(), R.string.smsInvalidNumber, Toast.LENGTH_SHORT).show();

                });
            }
        }

        /**
         * Holder for the typed-number row; its views are looked up once per inflated layout.
         */
        static class ItemViewHolder extends RecyclerView.ViewHolder {

            private final CustomFontTextView tvDescription;
            private final CustomFontTextView tvNumber;

            public ItemViewHolder(View itemView) {
                super(itemView);

                tvDescription = itemView.findViewById(R.id.tvDescription);
                tvNumber = itemView.findViewById(R.id.tvNumber);
            }
        }

    }

    /**
     * Device contacts, one row per phone number, loaded once in the background on the first filter
     * call and filtered in memory afterwards.
     */
    static class PhoneContactsSection extends StatelessSection implements FilterableSection {

        /**
         * Load state: neither flag is set before the first filter, only loadingContacts while the
         * task runs, and only loadedContacts once a result has been applied.
         */
        private boolean loadedContacts = false;
        private boolean loadingContacts = false;
        /**
         * Latest filter text, saved even while loading so the result can be filtered by what was
         * typed during the load.
         */
        private String currentFilter = "";
        private NumberComposeAdapterListener listener;
        /**
         * Held weakly so a pending load does not keep the adapter alive; if it has been collected,
         * the result is dropped and loadingContacts stays true.
         */
        private WeakReference<NumberComposeAdapter> adapter;
        /**
         * Rows currently shown; with an empty filter this is the same list object as allContacts.
         */
        private List<ComposeContact> contacts = new ArrayList<>();
        private List<ComposeContact> allContacts = new ArrayList<>();

        public PhoneContactsSection(@LayoutRes int headerResourceId, NumberComposeAdapterListener listener, NumberComposeAdapter adapter) {
            super(SectionParameters.builder()
                    .headerResourceId(headerResourceId)
                    .itemResourceId(R.layout.phone_contact_compose_cell)
                    .build());

            this.listener = listener;
            this.adapter = new WeakReference<>(adapter);
            applyFilter("");
        }

        @Override
        public void applyFilter(String searchString) {
            // Saved before the loading check, so the last call made during a load is the one
            // re-applied when it finishes.
            currentFilter = searchString;

            // if loading, return immediately
            if (loadingContacts)
                return;

            // The first call starts the load; later calls before it finishes only update
            // currentFilter.
            if (!loadedContacts) {
                loadingContacts = true;
                // Until onPostExecute the row count stays 0 and setHasHeader is not called.
                AllerenApp.startTask(1, new PhoneContactsSection.LoadPhoneContactsTask(), null);
            }
            else {
                if (!TextUtils.isEmpty(searchString)) {
                    List<ComposeContact> filteredContacts = new ArrayList<>();

                    for (ComposeContact contact : allContacts) {
                        // The name match ignores case; the number match is a plain substring of
                        // the stored number, so "555" matches "+1 555 0100" but "5550" does not,
                        // because a space breaks it.
                        if ((!TextUtils.isEmpty(contact.name) && contact.name.toLowerCase().contains(searchString.toLowerCase()))
                                || (!TextUtils.isEmpty(contact.number) && contact.number.contains(searchString)))
                            filteredContacts.add(contact);
                    }

                    contacts = filteredContacts;
                }
                else
                    contacts = allContacts;

                // The header shows only when at least one row sits under it.
                setHasHeader(contacts.size() > 0);
            }
        }

        @Override
        public int getContentItemsTotal() {
            // While loading, this section contributes no rows, whatever contacts holds.
            return loadingContacts ? 0 : contacts.size();
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new PhoneContactsSection.ItemViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // If a row is bound during loading, it shows the placeholder container in place of the
            // contact views.
            if (loadingContacts) {
                ItemViewHolder itemHolder = (PhoneContactsSection.ItemViewHolder) holder;

                if (itemHolder != null) {
                    itemHolder.contactContainer.setVisibility(View.INVISIBLE);
                    itemHolder.loadingContainer.setVisibility(View.VISIBLE);
                }
            }
            else if (position < contacts.size()){
                // Only positions inside the current filtered list are bound; any other position
                // leaves the view untouched.
                ItemViewHolder itemHolder = (PhoneContactsSection.ItemViewHolder) holder;

                if (itemHolder != null) {
                    final ComposeContact basePhoneContact = contacts.get(position);

                    // Both containers are set on every bind because recycled views may still carry
                    // the placeholder state.
                    itemHolder.contactContainer.setVisibility(View.VISIBLE);
                    itemHolder.loadingContainer.setVisibility(View.INVISIBLE);

                    itemHolder.avatarView.setViewDetails(basePhoneContact.initials, basePhoneContact.photoUrl, null);
                    itemHolder.tvName.setText(basePhoneContact.name);
                    itemHolder.tvNumber.setText(basePhoneContact.number);

                    // The separator is hidden under the last row: with 3 rows, positions 0 and 1
                    // show it and position 2 hides it.
                    if (position == contacts.size() - 1)
                        itemHolder.contactLine.setVisibility(View.INVISIBLE);
                    else
                        itemHolder.contactLine.setVisibility(View.VISIBLE);

                    // The listener captures the bound contact, so a tap sends that row's number
                    // even if the list is filtered again later.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null)
                                listener.messageNumber(basePhoneContact.number);
                        }
                    });
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new PhoneContactsSection.HeaderViewHolder(view);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
            PhoneContactsSection.HeaderViewHolder headerHolder = (PhoneContactsSection.HeaderViewHolder) holder;

            if (headerHolder != null)
                headerHolder.header.setText(R.string.contactPhoneHeader);
        }

        /**
         * Non-static, so it writes the section's fields directly; doInBackground runs off the main
         * thread, and onPostExecute runs back on it, where those fields are read.
         */
        private class LoadPhoneContactsTask extends AsyncTask<String, Void, List<ComposeContact>> {

            @Override
            protected List<ComposeContact> doInBackground(String... params) {
                // Device contacts are flattened so each of a contact's numbers becomes its own
                // row.
                List<PhoneContact> phoneContacts = ContactsManager.getInstance().getDeviceContacts();
                List<ComposeContact> resultContacts = new ArrayList<>();

                // one entry per contact number
                for (PhoneContact contact : phoneContacts) {
                    // A contact with three numbers yields three rows sharing name, photo and
                    // initials; a contact with no numbers yields none.
                    for (PhoneContact.PhoneContactNumber phoneNumber: contact.getNumberList()) {
                        ComposeContact inviteContact = new ComposeContact();
                        inviteContact.name = contact.getDisplayName();
                        inviteContact.number = phoneNumber.getNumber();
                        inviteContact.photoUrl = contact.getAvatarPhotoUrlString();
                        inviteContact.initials = contact.getInitials();

                        resultContacts.add(inviteContact);
                    }
                }

                // Case-insensitive name order with null names last: "bob", null, "Alice" sorts to
                // "Alice", "bob", null. Collections.sort is stable, so rows with the same name
                // keep their number order.
                Collections.sort(resultContacts, new Comparator<ComposeContact>() {
                    @Override
                    public int compare(ComposeContact a, ComposeContact b) {
                        if (a.name == null && b.name == null)
                            return 0;
                        else if (a.name != null && b.name != null)
                            return a.name.compareToIgnoreCase(b.name);
                        else
                            return a.name == null ? 1 : -1;
                    }
                });

                return resultContacts;
            }

            @Override
            protected void onPostExecute(List<ComposeContact> result) {
                // Without an adapter there is nothing to redraw, so the result is discarded before
                // any state changes.
                if (adapter == null)
                    return;

                // A strong reference is held for the rest of the method so the adapter cannot be
                // collected between the check and notifyDataSetChanged.
                NumberComposeAdapter strongAdapter = adapter.get();

                if (strongAdapter == null)
                    return;

                allContacts = result;
                loadedContacts = true;
                // loadingContacts must be false before the applyFilter call below, or that call
                // would return early without building contacts.
                loadingContacts = false;

                // Re-applying the saved filter fills contacts and sets the header, then the redraw
                // shows the new row count.
                applyFilter(currentFilter);
                strongAdapter.notifyDataSetChanged();
            }
        }

        /**
         * Same cell layout as the database-contact rows; contactLine is the view with id
         * profileLine.
         */
        static class ItemViewHolder extends RecyclerView.ViewHolder {
            private final InitialAvatarView avatarView;
            private final CustomFontTextView tvName;
            private final CustomFontTextView tvNumber;
            private final LinearLayout contactLine;
            private final RelativeLayout loadingContainer;
            private final RelativeLayout contactContainer;

            public ItemViewHolder(View itemView) {
                super(itemView);

                avatarView = itemView.findViewById(R.id.avatarView);
                tvName = itemView.findViewById(R.id.tvName);
                tvNumber = itemView.findViewById(R.id.tvNumber);
                contactLine = itemView.findViewById(R.id.profileLine);
                loadingContainer = itemView.findViewById(R.id.loadingContainer);
                contactContainer = itemView.findViewById(R.id.contactContainer);
            }
        }

        /**
         * Holder for the section header; its text is set on each bind.
         */
        static class HeaderViewHolder extends RecyclerView.ViewHolder {

            private final CustomFontTextView header;

            public HeaderViewHolder(View itemView) {
                super(itemView);

                header = itemView.findViewById(R.id.header);
            }
        }

    }

    /**
     * Contacts from a database query, one row per stored number, built synchronously on whichever
     * thread calls applyFilter.
     */
    static class AllerenContactsSection extends StatelessSection implements FilterableSection {

        private final NumberComposeAdapterListener listener;
        private List<ComposeContact> contacts = new ArrayList<>();
        private List<ComposeContact> allContacts = new ArrayList<>();

        public AllerenContactsSection(@LayoutRes int headerResourceId, NumberComposeAdapterListener listener) {
            super(SectionParameters.builder()
                    .headerResourceId(headerResourceId)
                    .itemResourceId(R.layout.phone_contact_compose_cell)
                    .build());

            this.listener = listener;
            // The initial empty filter builds the Alleren list from the database straight away, on
            // the calling thread.
            applyFilter("");
        }

        /**
         * Filter Implementation for Users already in Alleren Section.
         */
        @Override
        public void applyFilter(String searchString) {

            // The Alleren list is built only while allContacts is empty, and the query receives the
            // current search string. Later filters work on that cached list in memory. If the
            // query returns nothing, the next filter call runs the query again.
            if (allContacts.size() <= 0){
                List<AddressBookContact> allerenList = ContactsDBTransaction.findAllAlleren(searchString);
                List<ComposeContact> resultContacts = new ArrayList<>();

                // one entry per contact number
                for (AddressBookContact contact : allerenList) {
                    // Numbers come as a JSON array; a contact with a null array adds no rows, and
                    // each element's toString is taken as the number.
                    JSONArray numberList = contact.getNumbersArray();
                    if (numberList != null) {
                        for (int i = 0; i < numberList.size(); i++) {
                            String number = numberList.get(i).toString();
                            ComposeContact inviteContact = new ComposeContact();
                            inviteContact.name = contact.getDisplayName();
                            inviteContact.number = number;
                            inviteContact.photoUrl = contact.getAvatarPhotoUrlString();
                            inviteContact.initials = contact.getInitials();

                            resultContacts.add(inviteContact);
                        }
                    }
                }

                // Same ordering as the device list: case-insensitive by name, null names last, and
                // stable for equal names.
                Collections.sort(resultContacts, new Comparator<ComposeContact>() {
                    @Override
                    public int compare(ComposeContact a, ComposeContact b) {
                        if (a.name == null && b.name == null)
                            return 0;
                        else if (a.name != null && b.name != null)
                            return a.name.compareToIgnoreCase(b.name);
                        else
                            return a.name == null ? 1 : -1;
                    }
                });

                allContacts = resultContacts;
            }

            // The same matching rule as the device section: case-insensitive on name, plain
            // substring on number.
            if (!TextUtils.isEmpty(searchString)) {
                List<ComposeContact> filteredContacts = new ArrayList<>();

                for (ComposeContact contact : allContacts) {
                    if ((!TextUtils.isEmpty(contact.name) && contact.name.toLowerCase().contains(searchString.toLowerCase()))
                            || (!TextUtils.isEmpty(contact.number) && contact.number.contains(searchString)))
                        filteredContacts.add(contact);
                }

                contacts = filteredContacts;
            }
            else
                contacts = allContacts;

            // The header shows only when the filtered list has rows, so an empty section takes up
            // no space.
            setHasHeader(contacts.size() > 0);

        }

        @Override
        public int getContentItemsTotal() {
            return contacts.size();
        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new AllerenContactsSection.HeaderViewHolder(view);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
            AllerenContactsSection.HeaderViewHolder headerHolder = (HeaderViewHolder) holder;

            if (headerHolder != null)
                headerHolder.header.setText(R.string.contactAllerenHeader);
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new AllerenContactsSection.ItemViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Only positions inside the current filtered list are bound; the loading container is
            // always hidden, since this list is never loaded in the background.
            if (position < contacts.size()){
                ItemViewHolder itemHolder = (AllerenContactsSection.ItemViewHolder) holder;

                if (itemHolder != null) {
                    final ComposeContact basePhoneContact = contacts.get(position);

                    itemHolder.contactContainer.setVisibility(View.VISIBLE);
                    itemHolder.loadingContainer.setVisibility(View.INVISIBLE);

                    itemHolder.avatarView.setViewDetails(basePhoneContact.initials, basePhoneContact.photoUrl, null);
                    itemHolder.tvName.setText(basePhoneContact.name);
                    itemHolder.tvNumber.setText(basePhoneContact.number);

                    if (position == contacts.size() - 1)
                        itemHolder.contactLine.setVisibility(View.INVISIBLE);
                    else
                        itemHolder.contactLine.setVisibility(View.VISIBLE);

                    // The listener captures the bound contact, so the tap sends that row's stored
                    // number.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null)
                                listener.messageNumber(basePhoneContact.number);
                        }
                    });
                }
            }
        }

        /**
         * Holder for database-contact rows, using the same view ids as the device rows.
         */
        static class ItemViewHolder extends RecyclerView.ViewHolder {
            private final InitialAvatarView avatarView;
            private final CustomFontTextView tvName;
            private final CustomFontTextView tvNumber;
            private final LinearLayout contactLine;
            private final RelativeLayout loadingContainer;
            private final RelativeLayout contactContainer;

            public ItemViewHolder(View itemView) {
                super(itemView);

                avatarView = itemView.findViewById(R.id.avatarView);
                tvName = itemView.findViewById(R.id.tvName);
                tvNumber = itemView.findViewById(R.id.tvNumber);
                contactLine = itemView.findViewById(R.id.profileLine);
                loadingContainer = itemView.findViewById(R.id.loadingContainer);
                contactContainer = itemView.findViewById(R.id.contactContainer);
            }
        }

        /**
         * Holder for this section's header; its text is set on each bind.
         */
        static class HeaderViewHolder extends RecyclerView.ViewHolder {

            private final CustomFontTextView header;

            public HeaderViewHolder(View itemView) {
                super(itemView);

                header = itemView.findViewById(R.id.header);
            }
        }

    }

    /**
     * One displayed row: a single number together with its contact's name, and the initials and
     * photo URL that feed the avatar view.
     */
    private static class ComposeContact {
        String name;
        String number;
        String initials;
        String photoUrl;
    }

}
