/*
 * Builds a sectioned contact picker whose layout depends on the content mode passed to the
 * constructor: an Alleren-only section, a phone-only section, both in that order, or nothing at
 * all. Each section loads its own contacts when it is built and again on each applyFilter, and it
 * hides its header when the result is empty. currentSections keeps the sections so applyFilter can
 * reach them after they are registered with the base adapter. A tap on a row goes to the listener
 * as either a phone contact or an Alleren contact.
 */
package com.alleren.base.adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alleren.base.ContactsManager;
import com.alleren.base.R;
import com.alleren.base.components.CustomFontTextView;
import com.alleren.base.components.InitialAvatarView;
import com.alleren.base.databaseTransaction.ContactsDBTransaction;
import com.alleren.base.interfaces.FilterableSection;
import com.alleren.base.models.client.PhoneContact;
import com.alleren.base.models.server.AddressBookContact;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ContactListAdapter extends SectionedRecyclerViewAdapter {

    public enum ContactListAdapterContentMode {
        ContentModeAllerenContacts,
        ContentModePhoneContacts,
        ContentModeAllerenPhoneCombinedContacts,
        // No section: the list of a source with no contacts here (PIN).
        ContentModeNoContacts
    }

    /**
     * Receives row taps; which method fires depends on the section that holds the tapped row.
     */
    public interface ContactListAdapterInterface {
        void didSelectPhoneContact(PhoneContact contact);

        void didSelectAllerenContact(AddressBookContact contact);
    }

    /**
     * Tags under which the sections are registered with the base adapter. Each section type always
     * uses the same tag, so an adapter holds at most one section of each type.
     */
    private static final String kAllerenContacts = "kAllerenContacts";
    private static final String kPhoneContacts = "kPhoneContacts";
    /**
     * Holds the same sections that are registered with the base adapter, in display order;
     * applyFilter walks this list.
     */
    private final List<Section> currentSections = new ArrayList<>();

    /**
     * Each section has loaded its contacts by the time this constructor returns, because both
     * section constructors call applyFilter.
     */
    public ContactListAdapter(ContactListAdapterContentMode mode, ContactListAdapterInterface listener) {
        super();
        currentSections.clear();
        // ContentModeNoContacts has no case, so it yields an adapter with no sections.
        switch (mode) {
            case ContentModeAllerenContacts: {
                AllerenContactsSection allerenContactsSection = new AllerenContactsSection(listener);
                addSection(kAllerenContacts, allerenContactsSection);
                currentSections.add(allerenContactsSection);
                break;
            }
            case ContentModePhoneContacts: {
                PhoneContactsSection phoneContactsSection = new PhoneContactsSection(R.layout.basic_list_header_cell, listener);
                addSection(kPhoneContacts, phoneContactsSection);
                currentSections.add(phoneContactsSection);
                break;
            }
            case ContentModeAllerenPhoneCombinedContacts: {
                // The Alleren section gets a header layout only here; the Alleren-only section has
                // none and so shows no header.
                AllerenContactsSection allerenContactsSection = new AllerenContactsSection(R.layout.basic_list_header_cell, listener);
                PhoneContactsSection phoneContactsSection = new PhoneContactsSection(R.layout.basic_list_header_cell, listener);
                addSection(kAllerenContacts, allerenContactsSection);
                addSection(kPhoneContacts, phoneContactsSection);
                currentSections.add(allerenContactsSection);
                currentSections.add(phoneContactsSection);
                break;
            }
        }
    }

    /**
     * Null becomes empty, which every section treats as no filter, so it reloads its full list.
     * All sections reload first, and then a single notifyDataSetChanged redraws headers and rows
     * together, because the counts and positions of both sections may have changed.
     */
    public void applyFilter(String filter) {
        if (filter == null) {
            filter = "";
        }
        for (Section s : currentSections) {
            // Any section that does not implement FilterableSection is left unchanged.
            if (s instanceof FilterableSection) {
                ((FilterableSection) s).applyFilter(filter);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Section for device contacts, sorted by display name; its header shows only when at least one
     * contact matches.
     */
    static class PhoneContactsSection extends StatelessSection implements FilterableSection {

        private List<PhoneContact> contacts = new ArrayList<>();
        private ContactListAdapterInterface listener;

        public PhoneContactsSection(int headerResourceId, ContactListAdapterInterface listener) {
            super(SectionParameters.builder()
                    .headerResourceId(headerResourceId)
                    .itemResourceId(R.layout.basic_detail_cell_contact)
                    .build());
            this.listener = listener;
            // Loads the unfiltered list so the section has content before any filter is applied.
            applyFilter("");
        }

        @Override
        public void applyFilter(String filter) {
            List<PhoneContact> filtered;
            // TextUtils.isEmpty is true for both null and "", so either one fetches all device
            // contacts.
            if (TextUtils.isEmpty(filter)) {
                filtered = ContactsManager.getInstance().getDeviceContacts();
            } else {
                filtered = ContactsManager.getInstance().getDeviceContacts(filter);
            }

            // Sorts the returned list in place and ignores case: "alice" comes before "Bob"
            // because compareToIgnoreCase compares "alice" with "bob".
            Collections.sort(filtered, new Comparator<PhoneContact>() {
                @Override
                public int compare(PhoneContact phoneContact, PhoneContact t1) {
                    if (phoneContact.getDisplayName() == null && t1.getDisplayName() == null) {
                        return 0;
                    } else if (phoneContact.getDisplayName() != null && t1.getDisplayName() != null) {
                        return phoneContact.getDisplayName().compareToIgnoreCase(t1.getDisplayName());
                    } else {
                        // A null name sorts before a non-null one in either argument order.
                        return phoneContact.getDisplayName() == null ? -1 : 1;
                    }
                }
            });

            contacts = filtered;
            // The header is recomputed on every filter run, so it disappears when nothing matches
            // and comes back once matches return.
            setHasHeader(contacts.size() > 0);
        }

        @Override
        public int getContentItemsTotal() {
            return contacts.size();
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            // A position at or past the list size binds nothing and leaves the holder with its old
            // content.
            if (position < contacts.size()) {
                final PhoneContact basePhoneContact = contacts.get(position);
                ItemViewHolder ipHolder = (ItemViewHolder) holder;

                if (ipHolder != null) {
                    ipHolder.avatarView.setViewDetails(basePhoneContact.getInitials(), basePhoneContact.getThumbnailUri().toString(), null);
                    ipHolder.contactName.setText(basePhoneContact.getDisplayName());

                    // The last row hides its divider. With three contacts, position 2 gets
                    // INVISIBLE while positions 0 and 1 get VISIBLE, and INVISIBLE keeps the
                    // divider's height so the last row is the same size as the others.
                    if (position == contacts.size() - 1) {
                        ipHolder.contactLine.setVisibility(View.INVISIBLE);
                    } else {
                        ipHolder.contactLine.setVisibility(View.VISIBLE);
                    }

                    // A fresh listener on each bind captures this position's contact, so a
                    // recycled row reports the contact it now shows.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                listener.didSelectPhoneContact(basePhoneContact);
                            }
                        }
                    });
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new HeaderViewHolder(view);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
            // Writes the fixed phone header text; the header holder carries no other state.
            HeaderViewHolder headerView = (HeaderViewHolder) holder;
            if (headerView != null) {
                headerView.header.setText(R.string.contactPhoneHeader);
            }
        }

        static class HeaderViewHolder extends RecyclerView.ViewHolder {
            private final CustomFontTextView header;

            public HeaderViewHolder(View view) {
                super(view);

                this.header = (CustomFontTextView) view.findViewById(R.id.header);
            }
        }

        /**
         * Holds the avatar, name and divider views, looked up once for each inflated row.
         */
        static class ItemViewHolder extends RecyclerView.ViewHolder {
            private final InitialAvatarView avatarView;
            private final CustomFontTextView contactName;
            private final LinearLayout contactLine;

            public ItemViewHolder(View view) {
                super(view);

                this.avatarView = (InitialAvatarView) view.findViewById(R.id.avatarView);
                this.contactName = (CustomFontTextView) view.findViewById(R.id.profileName);
                this.contactLine = (LinearLayout) view.findViewById(R.id.profileLine);
            }
        }
    }


    /**
     * Section listing Alleren contacts, reloaded from the contacts database whenever the filter
     * changes.
     */
    static class AllerenContactsSection extends StatelessSection implements FilterableSection {

        /**
         * Each applyFilter call replaces this list whole rather than editing it.
         */
        private List<AddressBookContact> contacts = new ArrayList<>();
        private final ContactListAdapterInterface listener;

        public AllerenContactsSection(int headerResourceId, ContactListAdapterInterface listener) {
            super(SectionParameters.builder()
                    .headerResourceId(headerResourceId)
                    .itemResourceId(R.layout.basic_detail_cell_contact)
                    .build());
            this.listener = listener;
            // Loads the full Alleren list at construction; with a header layout set, the header
            // shows if that list is non-empty.
            applyFilter("");
        }

        /**
         * This constructor sets no header layout, so applyFilter never turns the header on.
         */
        public AllerenContactsSection(ContactListAdapterInterface listener) {
            super(SectionParameters.builder()
                    .itemResourceId(R.layout.basic_detail_cell_contact)
                    .build());
            this.listener = listener;
            applyFilter("");
        }

        @Override
        public void applyFilter(String filter) {

            List<AddressBookContact> filtered;
            // An empty or null filter loads every Alleren contact instead of running a filtered
            // query.
            if (filter != null && filter.length() > 0) {
                // Each call runs one lookup through ContactsDBTransaction, and its result becomes
                // the section's list directly, without sorting.
                filtered = ContactsDBTransaction.findAllAlleren(filter);
            } else {
                filtered = ContactsDBTransaction.findAllAlleren();
            }

            contacts = filtered;
            // In combined mode, a filter that matches no Alleren contacts sets the header off
            // here, so the Alleren header disappears while the phone section keeps its own.
            setHasHeader(contacts.size() > 0 && getHeaderResourceId() != null);
        }

        @Override
        public int getContentItemsTotal() {
            return contacts.size();
        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new HeaderViewHolder(view);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
            HeaderViewHolder headerView = (HeaderViewHolder) holder;
            if (headerView != null) {
                // Writes the fixed Alleren header text; the base adapter binds a header only while
                // the section has one turned on.
                headerView.header.setText(R.string.contactAllerenHeader);
            }
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View itemView) {
            return new ItemViewHolder(itemView);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            // As in the phone section, a position at or past the list size binds nothing.
            if (position < contacts.size()) {
                final AddressBookContact ab = contacts.get(position);
                ItemViewHolder ipHolder = (ItemViewHolder) holder;

                if (ipHolder != null) {
                    // The avatar gets the contact's initials and photo URL string, and the row
                    // title comes from getName.
                    ipHolder.avatarView.setViewDetails(ab.getInitials(), ab.getAvatarPhotoUrlString(), null);
                    ipHolder.contactName.setText(ab.getName());

                    // The last row hides its divider, which is the same rule as in the phone
                    // section.
                    if (position == contacts.size() - 1) {
                        ipHolder.contactLine.setVisibility(View.INVISIBLE);
                    } else {
                        ipHolder.contactLine.setVisibility(View.VISIBLE);
                    }

                    // Rebinding replaces the listener, so a tap always reports the contact at this
                    // row's current position.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                listener.didSelectAllerenContact(ab);
                            }
                        }
                    });
                }
            }
        }

        /**
         * Looks up the header's text view once per inflated header.
         */
        static class HeaderViewHolder extends RecyclerView.ViewHolder {
            private final CustomFontTextView header;

            public HeaderViewHolder(View view) {
                super(view);

                this.header = (CustomFontTextView) view.findViewById(R.id.header);
            }
        }

        /**
         * Uses the same view lookups as the phone section's holder, because both sections inflate
         * the same item layout.
         */
        static class ItemViewHolder extends RecyclerView.ViewHolder {
            private final InitialAvatarView avatarView;
            private final CustomFontTextView contactName;
            private final LinearLayout contactLine;

            public ItemViewHolder(View view) {
                super(view);

                this.avatarView = (InitialAvatarView) view.findViewById(R.id.avatarView);
                this.contactName = (CustomFontTextView) view.findViewById(R.id.profileName);
                this.contactLine = (LinearLayout) view.findViewById(R.id.profileLine);
            }
        }
    }
}
