/*
 * Resolves phone numbers to display contacts by merging the app's address-book rows and PINs from
 * the database with rows from the device contacts provider into one number-keyed cache;
 * findContact hands out copies of cached entries. getInstance builds a single instance whose
 * constructor registers for EventBus events and a device-contacts observer, caches the database
 * contacts, and starts a background device load whose entries overwrite same-number database
 * entries. It then loads the account's own numbers. EventBus handlers apply single, batch and full
 * refreshes to the cache and rebuild the owned-number set. The cache, the device list, the
 * owned-number set and the fetch flag each have a separate monitor, and getDeviceContacts nests
 * the cache lock inside the device-list lock.
 */
package com.alleren.base;

import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.alleren.base.databaseTransaction.ContactsDBTransaction;
import com.alleren.base.databaseTransaction.NumbersDBTransaction;
import com.alleren.base.eventBus.db.ContactUpdatedEvent;
import com.alleren.base.eventBus.db.ContactsAllRefreshedEvent;
import com.alleren.base.eventBus.db.ContactsUpdatedEvent;
import com.alleren.base.eventBus.db.PhoneNumberUpdatedEvent;
import com.alleren.base.eventBus.db.PhoneNumbersUpdatedEvent;
import com.alleren.base.eventBus.db.UpdateType;
import com.alleren.base.helpers.LoggingHelper;
import com.alleren.base.helpers.PermissionHelper;
import com.alleren.base.helpers.PhoneHelper;
import com.alleren.base.helpers.util.FileUtil;
import com.alleren.base.models.client.Contact;
import com.alleren.base.models.client.AllerenBaseContact;
import com.alleren.base.models.client.PhoneContact;
import com.alleren.base.models.server.AddressBookContact;
import com.alleren.base.models.server.PhoneNumber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The Manager to handle the contact's maps.
 * contactCache: key: number, value: Contact object. It holds the Alleren address book contacts, PIN contacts
 *               and device contacts. Clearing entries from it loses no information, they are loaded again on demand.
 * phoneContacts: this cache is used for the phone contacts that are fetched from the phone device address book.
 */
public class ContactsManager {
    private static ContactsManager instance;
    private static final String TAG = "com.alleren.base.ContactsManager";

    /**
     * Keyed by number; values are Contact objects typed "alleren", "pin", "phone" or "none".
     * Guarded by synchronizing on the map itself.
     */
    private final Map<String, Contact> contactCache = new HashMap<>();
    /**
     * Device contacts from the last query, one entry per group of rows that PhoneContact.equals
     * treats as one contact; guarded by synchronizing on the list.
     */
    private final List<PhoneContact> phoneContacts = new ArrayList<>();
    /**
     * Emptied on sign-out under its own monitor.
     */
    private final Set<String> undiscoverableNumbers = new HashSet<>();
    /**
     * Monitor for isFetchingDeviceContacts only.
     */
    private final Object fetchDeviceContactsLock = new Object();
    /**
     * Numbers and PINs belonging to the signed-in account, rebuilt from the database on every
     * number event; read and written only under accountOwnedNumberLock.
     */
    private final TreeSet<String> accountOwnedNumbers = new TreeSet<>();
    /**
     * Read once from a string-array resource at construction; a lookup of any number in this list
     * skips the cache and the database and returns the shared allerenContact.
     */
    private List<String> allerenNumbers = Arrays.asList(AllerenApp.getContext().getResources().getStringArray(R.array.alleren_numbers));
    /**
     * Built lazily by allerenContact(String) and then reused for every number in allerenNumbers.
     */
    private Contact allerenContact = null;

    /**
     * Lets registerContactObserver be called again, for example once contact permission is
     * granted, without adding a second observer.
     */
    private boolean observerRegistered = false;
    /**
     * True from the moment a load thread is started until that thread finishes getDeviceContacts.
     */
    private boolean isFetchingDeviceContacts = false;
    private Object accountOwnedNumberLock = new Object();

    /**
     * Runs inside the synchronized getInstance. The load thread started by cacheAllerenContacts
     * therefore blocks in its own getInstance call until this constructor returns and instance is
     * assigned, and it then works on this same object.
     */
    private ContactsManager() {
        EventBus.getDefault().register(this);
        registerContactObserver();

        // prepare the alleren contacts data structure
        cacheAllerenContacts();
        // prepare the account's phone numbers and pins
        refreshAccountOwnedNumbers();
    }

    //<editor-fold desc="Static, Factory and GET...">
    public static synchronized ContactsManager getInstance() {
        // Synchronized on the class, so concurrent first calls still build only one instance.
        if (instance == null) {
            instance = new ContactsManager();
        }
        return instance;
    }

    private static Cursor findDeviceContactsWithPhoneNumbers() {
        // A null cursor means no device rows; if getDeviceContacts reaches its query, it then
        // rebuilds the device entries from an empty list, removing the old ones.
        if (AllerenApp.getContext().getContentResolver() == null || !PermissionHelper.hasContactAccess(AllerenApp.getContext())) {
            return null;
        }

        // The IS NULL branch is needed because in SQL a NULL account_type compared with <> yields
        // NULL rather than true, so rows without an account type would otherwise be dropped; rows
        // from the 'google' account type are excluded.
        return AllerenApp.getContext().getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[] {
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.PHOTO_URI,
                        ContactsContract.CommonDataKinds.Phone.NUMBER,
                        ContactsContract.CommonDataKinds.Phone.TYPE,
                        "account_type"
                },
                "account_type IS NULL OR account_type <> 'google' ",
                null,
                null);
    }

    /**
     * The database reads happen outside the lock, and the clear and refill happen inside it, so
     * isAccountOwnedNumber sees either the old set or the complete new one. A number that is both
     * a phone number and a PIN is stored once: numbers [A, B] and PINs [B] give {A, B}.
     */
    private void refreshAccountOwnedNumbers() {
        List<PhoneNumber> phoneNumberList = NumbersDBTransaction.getNumbersList();
        List<PhoneNumber> pinList = NumbersDBTransaction.getPinsList();

        synchronized (accountOwnedNumberLock) {
            accountOwnedNumbers.clear();
            for (PhoneNumber phoneNumber : phoneNumberList) {
                accountOwnedNumbers.add(phoneNumber.getNumber());
            }
            for (PhoneNumber phoneNumber : pinList) {
                accountOwnedNumbers.add(phoneNumber.getNumber());
            }
        }
    }

    public void registerContactObserver() {
        // Requires contact permission. The observer's Handler uses the main looper, so onChange
        // runs on the main thread.
        if (PermissionHelper.hasContactAccess(AllerenApp.getContext()) && !observerRegistered) {
            AllerenApp.getContext().getContentResolver().registerContentObserver(
                    ContactsContract.Contacts.CONTENT_URI,
                    false,
                    new PhoneContactsContentObserver(new Handler(Looper.getMainLooper())));
            observerRegistered = true;
        }
    }

    /**
     * Exact string match against the owned set; the number is not normalized here.
     */
    public boolean isAccountOwnedNumber(String number) {
        boolean result = false;

        synchronized (accountOwnedNumberLock) {
            result = accountOwnedNumbers.contains(number);
        }

        return result;
    }
    //</editor-fold>

    //<editor-fold desc="EventBus">
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void updateNumbersEvent(PhoneNumbersUpdatedEvent phoneNumbersUpdatedEvent) {
        // The single-number and multi-number events both rebuild the whole set from the database,
        // on an EventBus background thread.
        refreshAccountOwnedNumbers();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void updateNumberEvent(PhoneNumberUpdatedEvent phoneNumberUpdatedEvent) {
        refreshAccountOwnedNumbers();
    }

    /**
     * Drops only alleren and PIN entries; device contacts stay cached across sign-out.
     */
    public void onSignout() {
        // Entries typed 'none' are kept as well, because clearAllerenContacts removes only the
        // 'alleren' and 'pin' types.
        clearAllerenContacts();

        synchronized (undiscoverableNumbers) {
            undiscoverableNumbers.clear();
        }
    }
    //</editor-fold>

    //<editor-fold desc="Helper">
    private void cacheAllerenContacts() {
        // Holds the cache lock for the whole database scan. Each number in a contact's numbers
        // array and its PIN get separate entries, so a contact with two numbers and a PIN adds
        // three keys, and convertToContact picks 'pin' or 'alleren' for each key. The device load
        // started at the end can then overwrite same-number entries.
        synchronized (contactCache) {
            for (AddressBookContact abcontact : ContactsDBTransaction.findAll()) {
                JSONArray numbers = abcontact.getNumbersArray();

                if (numbers != null) {
                    for (int i = 0; i < numbers.size(); i++) {
                        String number = numbers.get(i).toString();
                        Contact contact = convertToContact(abcontact, number);

                        contactCache.put(number, contact);
                    }
                }

                if (!TextUtils.isEmpty(abcontact.getPin())) {
                    Contact contact = convertToContact(abcontact, abcontact.getPin());
                    contactCache.put(abcontact.getPin(), contact);
                }
            }
        }

        fetchDeviceContacts();
    }

    /**
     * Iterates a copy so that removing from contactCache does not disturb the loop. Each removal
     * uses the value's getNumber() as the key, so it removes an entry only when that string
     * matches the key it was stored under.
     */
    private void clearAllerenContacts() {
        synchronized (contactCache) {
            Map<String, Contact> copiedMap = new HashMap<>(contactCache);
            for (Contact contact : copiedMap.values()) {
                if ("alleren".equals(contact.getType()) || "pin".equals(contact.getType())) {
                    contactCache.remove(contact.getNumber());
                }
            }
        }
    }

    /**
     * Filters a snapshot outside the lock. The list holds the cached Contact objects themselves,
     * not the copies that findContact returns.
     */
    public List<Contact> getAllerenContacts() {
        List<Contact> contacts = new ArrayList<>();
        Map<String, Contact> copiedMap;
        synchronized (contactCache) {
            copiedMap = new HashMap<>(contactCache);
        }
        for (Contact contact : copiedMap.values()) {
            if ("alleren".equals(contact.getType()) || "pin".equals(contact.getType())) {
                contacts.add(contact);
            }
        }
        return contacts;
    }

    /**
     * Takes the cache lock once per removal rather than for the whole pass, so other threads may
     * read or write the cache between removals; the device list is emptied last under its own
     * monitor.
     */
    private void clearPhoneContacts() {
        Map<String, Contact> copiedMap;
        synchronized (contactCache) {
            copiedMap = new HashMap<>(contactCache);
        }
        for (Contact contact : copiedMap.values()) {
            if ("phone".equals(contact.getType())) {
                synchronized (contactCache) {
                    contactCache.remove(contact.getNumber());
                }
            }
        }
        synchronized (phoneContacts) {
            phoneContacts.clear();
        }
    }

    /**
     * Synchronized on this manager. The number from the first call is kept: if the resource lists
     * X and Y and Y is looked up first, a later lookup of X returns the same object carrying Y.
     * Callers receive the shared object, not a copy.
     */
    private synchronized Contact allerenContact(String number) {
        if (allerenContact != null) {
            return allerenContact;
        }

        allerenContact = new Contact()
                .setId("alleren2025550100")
                .setName("Alleren")
                .setType("alleren")
                .setNumber(number, false)
                .setPhoto(FileUtil.getResourceUri(R.drawable.ic_hushedappicon));
        return allerenContact;
    }

    /*
     * Performs several IO queries to the DB
     */
    @NonNull
    public Contact findContact(String number) {
        // Empty or null input gets a fresh 'none' contact that is not cached.
        if (TextUtils.isEmpty(number)) {
            return new Contact().setNumber(number, false).setType("none");
        }

        if (allerenNumbers.contains(number)) {
            return allerenContact(number);
        }

        // Map<String> look up
        Contact contact = null;
        synchronized (contactCache) {
            contact = contactCache.get(number);
        }
        // A cached entry without an id does not count as a hit; the database is consulted again
        // and the entry is replaced.
        if (contact != null && contact.getId() != null) {
            // A copy is returned so callers cannot change the cached entry.
            return new Contact(contact);
        }

        // Address book and PIN check
        contact = findContactFromApp(number);
        // When the number is not in the address book, a number PhoneHelper treats as a PIN becomes
        // a 'pin' placeholder and anything else becomes 'none'; the placeholder is then cached.
        if (contact == null) {
            if (PhoneHelper.isNumberPinNumber(number)) {
                contact = new Contact().setNumber(number, false).setType("pin");
            } else {
                contact = new Contact().setNumber(number, false).setType("none");
            }
        }

        synchronized (contactCache) {
            contactCache.put(number, contact);
        }

        return new Contact(contact);
    }

    @Nullable
    private Contact findContactFromApp(String number) {
        if (TextUtils.isEmpty(number)) {
            return null;
        }
        if (allerenNumbers.contains(number)) {
            return allerenContact(number);
        }

        // search the address book contacts, which includes the PIN numbers
        AddressBookContact abcontact;
        try {
            // Any exception from the database lookup counts as not found, so findContact caches a
            // placeholder for the number.
            abcontact = ContactsDBTransaction.find(number);
        } catch (Exception exception) {
            return null;
        }

        if (abcontact != null) {
            // Caches the entry here too; findContact then writes the same object again under the
            // same key.
            Contact contact = convertToContact(abcontact, number);
            synchronized (contactCache) {
                contactCache.put(number, contact);
            }

            return contact;
        }

        return null;
    }
    //</editor-fold>

    //<editor-fold desc="Phone and Alleren Contacts query">
    /*
     * Simply call the getDeviceContacts() function in a separate background thread.
     */
    private void fetchDeviceContacts() {
        // At most one load thread runs at a time. A call made while one is running returns without
        // queuing, so changes that arrive during that load wait for a later trigger.
        synchronized (fetchDeviceContactsLock) {
            if (isFetchingDeviceContacts) {
                return;
            }

            isFetchingDeviceContacts = true;
            new Thread(() -> {
                getInstance().getDeviceContacts();

                synchronized (fetchDeviceContactsLock) {
                    isFetchingDeviceContacts = false;
                }
            }).start();
        }
    }

    /*
     * IO query on the device
     */
    @NonNull
    public List<PhoneContact> getDeviceContacts() {
        synchronized (phoneContacts) {
            // With two or more cached device contacts, the list is copied and returned without a
            // device query and without touching contactCache; with zero or one entry the device is
            // queried again.
            if (phoneContacts.size() > 1) {
                return new ArrayList<>(phoneContacts);
            }
        }

        Cursor contactsWithPhoneNumbers = findDeviceContactsWithPhoneNumbers();
        ArrayList<PhoneContact> foundDeviceContacts = new ArrayList<>();

        if (contactsWithPhoneNumbers != null) {
            try {
                while (contactsWithPhoneNumbers.moveToNext()) {
                    foundDeviceContacts.add(new PhoneContact(contactsWithPhoneNumbers));
                }
            } catch (IllegalStateException e) {
                LoggingHelper.logException(e);
            } finally {
                contactsWithPhoneNumbers.close();
            }
        }

        List<PhoneContact> deviceContacts = new ArrayList<>();
        for (PhoneContact deviceContact: foundDeviceContacts) {
            // Rows equal by PhoneContact.equals are merged into the first such entry through join,
            // so three equal rows become one contact; contains and indexOf make this quadratic in
            // the row count.
            if (deviceContacts.contains(deviceContact)) {
                deviceContacts.get(deviceContacts.indexOf(deviceContact)).join(deviceContact);
            } else {
                deviceContacts.add(deviceContact);
            }
        }

        // The lock order here is phoneContacts, then contactCache; clearPhoneContacts takes
        // contactCache on its own inside this block.
        synchronized (phoneContacts) {
            // remove phone contacts from contact cache and clean phoneContact field
            clearPhoneContacts();
            phoneContacts.addAll(deviceContacts);
            synchronized (contactCache) {
                for (PhoneContact phoneContact : phoneContacts) {
                    for (PhoneContact.PhoneContactNumber number : phoneContact.getNumberList()) {
                        Contact contact = new Contact()
                                .setId(phoneContact.getContactId())
                                .setName(phoneContact.getDisplayName())
                                .setNumber(number.getNumber(), true)
                                .setType("phone")
                                .setPhoto(phoneContact.getPhotoUri());
                        // Device entries overwrite any alleren or PIN entry for the same number.
                        contactCache.put(number.getNumber(), contact);
                    }
                }
            }
        }

        Log.d(TAG, "Finished loading contacts");
        return new ArrayList<>(phoneContacts);
    }

    /*
     * No UI action within the method
     */
    @NonNull
    public List<PhoneContact> getDeviceContacts(String key) {
        List<PhoneContact> contacts = getDeviceContacts();

        // An empty or null key returns every device contact.
        if (TextUtils.isEmpty(key)) {
            return contacts;
        }

        // Filters the copy from getDeviceContacts in place, so the cached list is untouched. The
        // match is a case-insensitive substring test on the display name using default-locale
        // upper-casing, so the key 'an' matches 'Dana'. Contacts with no display name are dropped.
        CollectionUtils.filter(contacts, allerenContact -> !TextUtils.isEmpty(allerenContact.getDisplayName())
                && allerenContact.getDisplayName().toUpperCase().contains(key.toUpperCase()));

        return contacts;
    }

    /**
     * Device contacts are searched first, which may trigger a device query on the calling thread.
     * A device match returns that PhoneContact object itself, a cache match returns a Contact
     * copy, and null means no match or an empty id.
     */
    public AllerenBaseContact searchContactCacheById(String contactId) {
        if (TextUtils.isEmpty(contactId)) {
            return null;
        }

        for (PhoneContact contact : getDeviceContacts()) {
            if (contactId.equals(contact.getContactId())) {
                return contact;
            }
        }

        synchronized (contactCache) {
            Set<String> numbers = contactCache.keySet();
            for (String number : numbers) {
                Contact contact = contactCache.get(number);
                if (contactId.equals(contact.getId())) {
                    return new Contact(contact);
                }
            }
        }

        return null;
    }
    //</editor-fold>

    //<editor-fold desc="Update, delete">
    /*
     * Update the cache one contact by one contact
     */
    private void updateContact(Contact contact, UpdateType updateType) {
        // SAVE and DELETE key on contact.getNumber(); any other UpdateType leaves the cache
        // unchanged.
        switch (updateType) {
            case SAVE:
                synchronized (contactCache) {
                    contactCache.put(contact.getNumber(), contact);
                }
                break;
            case DELETE:
                synchronized (contactCache) {
                    contactCache.remove(contact.getNumber());
                }
                break;
        }
    }

    /**
     * Uses the same keys as cacheAllerenContacts. A DELETE removes each key whatever its current
     * type, so a device entry stored under that number is removed too.
     */
    private void updateAddressBookContact(AddressBookContact abcontact, UpdateType updateType) {
        JSONArray numbers = abcontact.getNumbersArray();

        if (numbers != null) {
            for (int i = 0; i < numbers.size(); i++) {
                String number = numbers.get(i).toString();
                Contact contact = convertToContact(abcontact, number);

                updateContact(contact, updateType);
            }
        }

        if (!TextUtils.isEmpty(abcontact.getPin())) {
            Contact contact = convertToContact(abcontact, abcontact.getPin());
            updateContact(contact, updateType);
        }
    }

    @NonNull
    private Contact convertToContact(AddressBookContact abcontact, String number) {
        // The entry type depends on the key: a number PhoneHelper treats as a PIN gives 'pin', and
        // any other number gives 'alleren'.
        return new Contact()
                .setId(abcontact.getId())
                .setName(abcontact.getName())
                .setNumber(number, false)
                .setType(PhoneHelper.isNumberPinNumber(number) ? "pin" : "alleren")
                .setPhoto(abcontact.getPhoto())
                .setIsHidden(abcontact.getIsHidden())
                .setIsV4(abcontact.getIsV4());
    }

    //</editor-fold>

    //<editor-fold desc="EventBus">
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onContactUpdateEvent(ContactUpdatedEvent contactUpdatedEvent) {
        // Payloads of other types are ignored.
        if (contactUpdatedEvent.contact instanceof Contact) {
            updateContact((Contact) contactUpdatedEvent.contact, contactUpdatedEvent.updateType);
        } else if (contactUpdatedEvent.contact instanceof AddressBookContact) {
            updateAddressBookContact((AddressBookContact) contactUpdatedEvent.contact, contactUpdatedEvent.updateType);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onContactsUpdateEvent(ContactsUpdatedEvent contactsUpdatedEvent) {
        for (AllerenBaseContact newContact : contactsUpdatedEvent.contacts) {
            if (newContact instanceof Contact) {
                updateContact((Contact) newContact, contactsUpdatedEvent.updateType);
            } else if (newContact instanceof AddressBookContact) {
                updateAddressBookContact((AddressBookContact) newContact, contactsUpdatedEvent.updateType);
            }
        }
    }

    /**
     * Between the clear and the rebuild, lookups miss the cache and fall through to the database;
     * the rebuild also starts a new device load.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onContactAllRefreshedEvent(ContactsAllRefreshedEvent contactsAllRefreshedEvent) {
        // Drop the cached alleren and PIN contacts
        clearAllerenContacts();

        // Now we cache all of the updated contacts
        cacheAllerenContacts();
    }
    //</editor-fold>

    //<editor-fold desc="Observer">
    private class PhoneContactsContentObserver extends ContentObserver {

        PhoneContactsContentObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            Log.d(TAG, "Detected phone contacts changed.");
            super.onChange(selfChange);
            // Clearing first matters: while more than one device contact is still listed,
            // getDeviceContacts would return the old list without querying. The reload runs on a
            // new thread, not on the main thread that runs this callback.
            clearPhoneContacts();
            fetchDeviceContacts();
        }
    }
    //</editor-fold>
}
