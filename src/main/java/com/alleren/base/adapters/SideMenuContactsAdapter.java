/*
 * Builds the side-menu contact list from two sources: Alleren contacts read through DataProvider
 * and device phone-book contacts read from ContactsContract, each parsed into a SideMenuContact
 * row. The constructor fills a cache per source, appends both caches to one merged list and sorts
 * it by name. filter(String) narrows the merged list into a separate list by a case-insensitive
 * name match. getCount, getItem and getView read from that filtered list while it is set, and from
 * the merged list otherwise. Each row shows the name and a photo through the shared ImageLoader,
 * or a default avatar when there is no photo URI.
 */
package com.alleren.base.adapters;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alleren.base.BitmapLoader;
import com.alleren.base.ContactsIdx;
import com.alleren.base.R;
import com.alleren.base.helpers.PhoneNumberValidator;
import com.alleren.base.models.client.AddressBookContact;
import com.alleren.base.providers.DataProvider;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SideMenuContactsAdapter extends BaseAdapter {


    /**
     * Row model shared by phone-book and Alleren entries; numbers and numberLabels are parallel
     * lists, so index i of one labels index i of the other.
     */
    public static class SideMenuContact {
        public boolean isH2H;
        public String name, id, photoUri;
        public List<String> numbers, numberLabels;

        /**
         * Two rows are equal only when the other row's id equals this id, and two rows whose ids
         * are both null never count as equal; contains in loadPhoneContacts relies on this to drop
         * repeated phone-book ids.
         */
        @Override
        public boolean equals(Object obj) {
            boolean equals = false;
            if (obj != null){
                SideMenuContact b = (SideMenuContact) obj;
                if(b.id == null && id == null){
                    equals = false;
                }else{
                    equals = id.equals(b.id);
                }

            }

            return equals;
        }
    }

    /**
     * _phoneContacts and _allerenContacts cache each source, and _contacts is the merged list the
     * adapter shows. Reloading a source appends its cache to _contacts again, so clearContacts
     * must come first or rows repeat.
     */
    private final ArrayList<SideMenuContact> _phoneContacts = new ArrayList<SideMenuContact>();
    private final ArrayList<SideMenuContact> _allerenContacts = new ArrayList<SideMenuContact>();
    private final ArrayList<SideMenuContact> _contacts = new ArrayList<SideMenuContact>();
    /**
     * Null means no filter is active; a non-null list, even an empty one, replaces the merged list
     * as the adapter's data.
     */
    private ArrayList<SideMenuContact> _filteredContacts;
    private Context _context;
    private ImageLoader loader = ImageLoader.getInstance();
    /**
     * Built once in the constructor and passed to every displayImage call, so rows with an empty
     * URI or a failed load show the default avatar, and recycled views are cleared before the new
     * photo arrives.
     */
    private DisplayImageOptions options;
    private final LayoutInflater _inflater;

    public SideMenuContactsAdapter(Context ctx) {
        _context = ctx;
        _inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.options = new DisplayImageOptions.Builder()
                .cacheInMemory()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .showImageForEmptyUri(R.drawable.default_avatar)
                .showImageOnFail(R.drawable.default_avatar)
                .resetViewBeforeLoading()
                .displayer(new SimpleBitmapDisplayer())
                .build();

        // Alleren rows are appended first and phone rows after them, so the merged list is two
        // separate blocks until sortContacts orders it by name.
        loadAllerenContacts();
        loadPhoneContacts();
        sortContacts();

    }

    /**
     * Reads the id and name from a Contacts row and resolves its photo URI from the numeric id.
     * When HAS_PHONE_NUMBER is positive, it queries that contact's Phone data rows and adds one
     * number and one label per row, so both lists grow together.
     */
    private SideMenuContact parsePhoneContact(Cursor cursor) {
        SideMenuContact c = new SideMenuContact();
        int nameIdx = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
        int idIdx = cursor.getColumnIndex(ContactsContract.Contacts._ID);
        c.id = cursor.getString(idIdx);
        c.name = cursor.getString(nameIdx);
        c.numbers = new ArrayList<String>();
        c.numberLabels = new ArrayList<String>();
        Uri photoUri = ContactsIdx.getPhotoUriById(this._context, Long.parseLong(c.id));
        c.photoUri = photoUri.toString();

        boolean hasPhoneNumbers = (Integer.parseInt(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0);
        if (hasPhoneNumbers) {

            Cursor pCur = _context.getContentResolver()
                    .query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                            new String[]{c.id}, null);

            while (pCur.moveToNext()) {
                // API 15 and below lack NORMALIZED_NUMBER, so the raw NUMBER is run through
                // PhoneNumberValidator and kept unchanged when formatting returns null; newer APIs
                // take the normalized column as is.
                if (Build.VERSION.SDK_INT <= 15) {
                    String phoneNo = pCur
                            .getString(pCur
                                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                    String formatedNumber = PhoneNumberValidator.formatPhoneNumber(phoneNo, null);
                    if (formatedNumber != null) {
                        c.numbers.add(formatedNumber);
                    } else {
                        c.numbers.add(phoneNo);
                    }

                } else {
                    String phoneNo = pCur
                            .getString(pCur
                                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER));
                    c.numbers.add(phoneNo);

                }
                String customLabel = null;

                // TYPE holds an integer type code; getTypeLabelResource maps it to a localized
                // string resource such as the mobile or home label, and a missing code becomes
                // "Unknown".
                String phonelabel = pCur
                        .getString(pCur
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));

                if (phonelabel == null) {
                    customLabel = "Unknown";
                }

                if (customLabel != null) {
                    c.numberLabels.add(customLabel);
                } else {

                    int phoneLabelType = Integer.parseInt(phonelabel);
                    int res = ContactsContract.CommonDataKinds.Phone.getTypeLabelResource(phoneLabelType);
                    String s = _context.getString(res);
                    c.numberLabels.add(s);
                }

            }
            // Closed after each contact, because a new Phone cursor is opened for every contact
            // row that has numbers.
            pCur.close();

        }
        return c;
    }

    private SideMenuContact parseAllerenContact(Cursor cursor) {
        SideMenuContact c = new SideMenuContact();
        AddressBookContact abContact = DataProvider.parseContact(cursor);
        c.id = abContact.getId();
        c.name = abContact.getName();
        c.numberLabels = new ArrayList<String>();
        // Numbers are stored as a JSON array of strings. Each gets the fixed label "Alleren" so the
        // two lists stay parallel.
        c.numbers = JSON.parseArray(abContact.getNumbers(), String.class);
        c.photoUri = abContact.getLocalPhoto();

        for (String s : c.numbers) {
            c.numberLabels.add("Alleren");
        }
        return c;
    }


    /**
     * Empties only the merged list; the per-source caches survive, so the next load calls
     * re-append them without querying again.
     */
    public void clearContacts() {
        this._contacts.clear();
    }

    /**
     * Queries DataProvider only while the cache is empty; later calls just re-append cached rows.
     * If the source has no rows, the cache stays empty and every call queries again.
     */
    public void loadAllerenContacts() {

        if (this._allerenContacts.size() == 0) {
            Cursor cursor = DataProvider.Contacts.findAll(this._context);
            while (cursor.moveToNext()) {
                this._allerenContacts.add(this.parseAllerenContact(cursor));
            }
            cursor.close();
        }
        for (SideMenuContact c : _allerenContacts) {
            this._contacts.add(c);
        }

    }

    public void loadPhoneContacts() {

        if (this._phoneContacts.size() == 0) {
            // The projection limits the query to the three columns parsePhoneContact reads; rows
            // are limited to visible groups and ordered by display name.
            String[] PROJECTION = {
                    ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.DISPLAY_NAME,
                    ContactsContract.Contacts.HAS_PHONE_NUMBER};

            String SELECTION = ContactsContract.Contacts.IN_VISIBLE_GROUP + " = '1'";

            Cursor cursor = this._context
                    .getContentResolver()
                    .query(
                            ContactsContract.Contacts.CONTENT_URI,
                            PROJECTION,
                            SELECTION,
                            null,
                            ContactsContract.Contacts.DISPLAY_NAME + " ASC");

            while (cursor.moveToNext()) {
                SideMenuContact contact = this.parsePhoneContact(cursor);
                // Skips contacts without numbers and any id already cached; contains compares by
                // id through equals, scanning the cache once per row.
                if (!this._phoneContacts.contains(contact) && contact.numbers.size() > 0) {
                    this._phoneContacts.add(contact);
                }
            }

            cursor.close();
        }

        for (SideMenuContact c : _phoneContacts) {
            this._contacts.add(c);
        }

    }

    /**
     * Sorts the merged list in place with case-sensitive String.compareTo, so uppercase names come
     * first: "Zoe" sorts before "adam". filter keeps this order because it walks the list in
     * sequence.
     */
    public void sortContacts() {
        Collections.sort(this._contacts, new Comparator<SideMenuContact>() {
            public int compare(SideMenuContact lhs, SideMenuContact rhs) {
                return lhs.name.compareTo(rhs.name);
            }

        });
    }


    /**
     * Copies matching elements into a new ArrayList in iteration order and leaves the input
     * unchanged; the cast in filter(String) holds because the result is always an ArrayList.
     */
    public static <T> Collection<T> filter(Collection<T> col, Predicate<T> predicate) {
        Collection<T> result = new ArrayList<T>();
        for (T element : col) {
            if (predicate.apply(element)) {
                result.add(element);
            }
        }
        return result;
    }


    public static interface Predicate<T> {
        public boolean apply(T type);
    }

    /**
     * An empty string clears the filter. Any other text keeps contacts whose lowercased name
     * contains the lowercased text, so "an" matches both "Anna" and "Dan". The result is a
     * snapshot of the merged list and must be reapplied after a reload.
     */
    public void filter(final String text) {
        if (text.length() == 0) {
            this._filteredContacts = null;
            this.notifyDataSetChanged();
        } else {
            Predicate<SideMenuContact> contactPredicate = new Predicate<SideMenuContact>() {
                public boolean apply(SideMenuContact contact) {
                    return contact.name.toLowerCase().contains(text.toLowerCase());
                }
            };

            this._filteredContacts = (ArrayList<SideMenuContact>) filter(this._contacts, contactPredicate);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return _filteredContacts != null ? _filteredContacts.size() : _contacts.size();
    }

    @Override
    public SideMenuContact getItem(int position) {
        return _filteredContacts != null ? _filteredContacts
                .get(position)
                : _contacts.get(position);
    }

    /**
     * The id is the row position, so the same contact gets a different id whenever the filter or
     * the sort order changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A new row view is inflated only when none is recycled; its ViewHolder is stored in the tag
     * so reused views skip findViewById. The stored photo URI is converted by BitmapLoader before
     * ImageLoader displays it.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = _inflater.inflate(R.layout.list_view_side_menu_contact_list, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) view
                    .findViewById(R.id.lvContactList_tvName);
            holder.ivPhoto = (ImageView) view
                    .findViewById(R.id.lvContactList_ivPhoto);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final SideMenuContact c = getItem(position);

        holder.tvName.setText(c.name);
        if (c.photoUri != null) {
            this.loader.displayImage(
                    BitmapLoader.getImageLoaderProperContactPhotoURI(c.photoUri),
                    holder.ivPhoto, this.options);
        } else
            holder.ivPhoto.setImageResource(R.drawable.default_avatar);
        return view;
    }

    /**
     * Holds a row's child views so getView looks them up once per inflated view.
     */
    private static class ViewHolder {
        public TextView tvName;
        public ImageView ivPhoto;
    }
}
