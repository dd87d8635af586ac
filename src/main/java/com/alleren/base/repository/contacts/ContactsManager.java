/*
 * Resolves a phone number or pin to a Contact by checking three sources in order: special app
 * numbers, the device address book, and an in-memory cache keyed by number that is backed by the
 * contacts database. A three-thread executor fills the cache and the set of account-owned numbers
 * at construction, and then registers the instance on the default EventBus. From then on, contact
 * and number events keep both up to date, and sign-out drops the app entries. Each collection is
 * guarded by its own lock object. getCachedContact and searchContactCacheById return copies of
 * cached entries.
 */
package com.alleren.base.repository.contacts;

import android.provider.ContactsContract;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.util.PhoneNumberUtils;
import com.alleren.base.repository.database.ContactsDBTransaction;
import com.alleren.base.repository.database.NumbersDBTransaction;
import com.alleren.base.repository.database.entities.AddressBookContact;
import com.alleren.base.repository.database.entities.PhoneNumber;
import com.alleren.release.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.events.ContactUpdateEvent;
import app.events.ContactsUpdateEvent;
import app.events.DeviceContactsChangedEvent;
import app.events.PhoneNumberChangeEvent;
import app.events.PhoneNumbersChangeEvent;
import app.events.EntityAction;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.contacts2.BaseContact;
import app.contacts2.ContactInfo;
import app.contacts2.DeviceContactFactory;
import app.contacts2.DeviceContactsManager;

public class ContactsManager {

    private static final String TAG = ContactsManager.class.getName();
    /**
     * Keyed by the number or pin string a contact was found or stored under; a value may be a pin
     * or none placeholder without an id.
     */
    private final Map<String, Contact> contactCache = new HashMap<>();
    private final Object cacheLock = new Object();
    /**
     * Rebuilt entirely by refreshAccountOwnedNumbers and read only through isAccountOwnedNumber.
     */
    private final TreeSet<String> accountOwnedNumbers = new TreeSet<>();
    /**
     * Read once from resources at construction and passed to the special-contacts lookup on every
     * find.
     */
    private final List<String> allerenNumbers = Arrays.asList(AllerenApp.getInstance().getResources().getStringArray(R.array.alleren_numbers));
    private final Object accountOwnedNumberLock = new Object();
    /**
     * Tasks from init and onSignout may run at the same time, so their cache changes are ordered
     * only by cacheLock.
     */
    private final Executor executor = Executors.newFixedThreadPool(3);

    private final ContactsDBTransaction contactsDBTransaction;
    private final NumbersDBTransaction numbersDBTransaction;
    private final SpecialContactsProvider specialContactsProvider;

    /**
     * init() runs last, so caching and EventBus registration happen in the background after the
     * constructor returns; events posted before that task finishes are not received.
     */
    public ContactsManager(ContactsDBTransaction contactsDBTransaction, NumbersDBTransaction numbersDBTransaction, SpecialContactsProvider specialContactsProvider) {
        this.contactsDBTransaction = contactsDBTransaction;
        this.numbersDBTransaction = numbersDBTransaction;
        this.specialContactsProvider = specialContactsProvider;
        // Device-contact changes are announced by posting a DeviceContactsChangedEvent on the default
        // EventBus.
        DeviceContactsManager.initialize(AllerenApp.getInstance(), Locale.getDefault(), new DeviceContactsUpdater(() -> {
            EventBus.getDefault().post(new DeviceContactsChangedEvent());
            return null;
        }));
        init();
    }

    /**
     * Each number of an AddressBookContact, plus its pin when present, becomes a separate entry
     * sharing the contact's id. The database read happens before the lock is taken, so lookups
     * wait only during the puts.
     */
    private void cacheAllerenContacts() {
        List<AddressBookContact> addressBookContacts = contactsDBTransaction.findAll();

        synchronized (cacheLock) {
            for (AddressBookContact addressBookContact : addressBookContacts) {
                List<String> numbers = addressBookContact.getNumbers();

                if (numbers != null) {
                    for (int i = 0; i < numbers.size(); i++) {
                        String number = numbers.get(i);
                        Contact contact = convertToContact(addressBookContact, number);
                        contactCache.put(number, contact);
                    }
                }

                if (!TextUtils.isEmpty(addressBookContact.getPin())) {
                    Contact contact = convertToContact(addressBookContact, addressBookContact.getPin());
                    contactCache.put(addressBookContact.getPin(), contact);
                }
            }
        }
    }

    private void clearAllerenContacts() {
        synchronized (cacheLock) {
            // Iterates over a copy, because removing from contactCache while iterating its values
            // would throw ConcurrentModificationException.
            HashMap<String, Contact> contactHashMap = new HashMap<>(contactCache);

            for (Contact contact : contactHashMap.values()) {
                if (Contact.CONTACT_TYPE_ALLEREN.equals(contact.getType()) || Contact.CONTACT_TYPE_PIN.equals(contact.getType())) {
                    contactCache.remove(contact.getNumber());
                }
            }
        }
    }

    @NonNull
    private Contact convertToContact(AddressBookContact addressBookContact, String number) {
        // The type is pin when PhoneNumberUtils.isPin accepts the number and alleren otherwise;
        // the number is stored unformatted so that it equals the cache key.
        return new Contact()
                .setId(addressBookContact.getId())
                .setName(addressBookContact.getName())
                .setNumber(number, false)
                .setType(PhoneNumberUtils.isPin(number) ? Contact.CONTACT_TYPE_PIN : Contact.CONTACT_TYPE_ALLEREN)
                .setPhoto(addressBookContact.getPhoto())
                .setIsV4(addressBookContact.getIsV4());
    }

    /**
     * Returns null for an empty number, when no database row exists, or when the lookup throws.
     * Only a database hit is cached, because a special contact returns before the cache is
     * touched.
     */
    private Contact findContactFromApp(String number) {
        if (TextUtils.isEmpty(number)) {
            return null;
        }

        Contact contact = specialContactsProvider.provideSpecialAllerenContact(number, allerenNumbers);
        if (contact != null) {
            return contact;
        }

        AddressBookContact addressBookContact;
        try {
            addressBookContact = contactsDBTransaction.find(number);

            if (addressBookContact == null) {
                return null;
            }

        } catch (Exception e) {
            return null;
        }

        contact = convertToContact(addressBookContact, number);
        synchronized (cacheLock) {
            contactCache.put(number, contact);
        }
        return contact;
    }

    /**
     * A cached entry counts only if it has an id. A placeholder triggers a new app lookup, so a
     * contact saved to the database later is still found: the first call for an unknown number
     * stores a none placeholder, and the next call queries again.
     */
    private Contact getCachedContact(String number) {
        Contact contact;

        synchronized (cacheLock) {
            contact = contactCache.get(number);
        }

        if (contact != null && contact.getId() != null) {
            return new Contact(contact);
        }

        contact = findContactFromApp(number);

        if (contact == null) {
            if (PhoneNumberUtils.isPin(number)) {
                contact = new Contact().setNumber(number, false).setType(Contact.CONTACT_TYPE_PIN);
            } else {
                contact = new Contact().setNumber(number, false).setType(Contact.CONTACT_TYPE_NONE);
            }
        }

        synchronized (cacheLock) {
            contactCache.put(number, contact);
        }

        // Returns a copy so that a caller's setter calls do not change the cached entry.
        return new Contact(contact);
    }

    /**
     * The set is cleared and refilled in one locked step, so isAccountOwnedNumber never sees it
     * half-built.
     */
    private void refreshAccountOwnedNumbers() {
        List<PhoneNumber> phoneNumberList = numbersDBTransaction.getNumbersList();
        synchronized (accountOwnedNumberLock) {
            accountOwnedNumbers.clear();
            for (PhoneNumber phoneNumber : phoneNumberList) {
                accountOwnedNumbers.add(phoneNumber.getNumber());
            }
        }
    }

    /**
     * Applies the action to one entry per number and one for the pin, matching how
     * cacheAllerenContacts keys them.
     */
    private void updateAddressBookContact(AddressBookContact contact, EntityAction action) {
        List<String> numbers = contact.getNumbers();
        if (numbers != null) {
            for (int i = 0; i < numbers.size(); i++) {
                String number = numbers.get(i);
                updateContact(convertToContact(contact, number), action);
            }
        }

        if (!TextUtils.isEmpty(contact.getPin())) {
            updateContact(convertToContact(contact, contact.getPin()), action);
        }
    }

    /**
     * Only DELETE and SAVE change the cache. SAVE replaces whatever entry is stored under the
     * number, including a placeholder.
     */
    private void updateContact(Contact contact, EntityAction action) {
        switch (action) {
            case DELETE:
                synchronized (cacheLock) {
                    contactCache.remove(contact.getNumber());
                }
                break;
            case SAVE:
                synchronized (cacheLock) {
                    contactCache.put(contact.getNumber(), contact);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Never returns null. An empty number gets a none contact without touching the cache. After
     * that come special app numbers, then the device address book, whose result is built fresh
     * with type phone and is not cached, and finally getCachedContact.
     */
    @NonNull
    public Contact findContact(String number) {
        if (TextUtils.isEmpty(number)) {
            return new Contact().setNumber(number, false).setType(Contact.CONTACT_TYPE_NONE);
        }

        Contact contact = specialContactsProvider.provideSpecialAllerenContact(number, allerenNumbers);
        if (contact != null) {
            return contact;
        }

        ContactInfo c = DeviceContactsManager.getSharedInstance().findContactByPhone(number);
        if (c != null) {
            String id = String.valueOf(c.getContactId());
            return new Contact().setId(id).setName(c.getDisplayName()).setNumber(number, false)
                    .setPhoto(c.getAvatarPhotoUrlString()).setInitials(c.getInitials()).setType(Contact.CONTACT_TYPE_PHONE);
        }

        return getCachedContact(number);
    }

    public List<ContactInfo> getDeviceContacts() {
        return DeviceContactsManager.getSharedInstance().getAllContacts(AllerenApp.getInstance());
    }

    public ContactInfo getAllerenContact(Contact contact) {
        // Wraps the contact's single number as a mobile entry; a missing photo is passed as an
        // empty string, and two further fields are empty strings.
        ArrayList numbers = new ArrayList<>();
        numbers.add(DeviceContactFactory.newContactNumber(contact.getNumber(), ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE));
        // A contact with no photo gets an empty photo string.
        return DeviceContactFactory.newContact(contact.getId(), contact.getDisplayName(), contact.getPhoto() != null ? contact.getPhoto().toString() : "", "", "", numbers);
    }

    /**
     * Returns the cached objects themselves, not copies, and a contact appears once for each
     * number or pin it is cached under.
     */
    public List<Contact> getAllerenContacts() {
        List<Contact> contacts = new ArrayList<>();
        Map<String, Contact> contactMap;
        synchronized (cacheLock) {
            contactMap = new HashMap<>(contactCache);
        }

        for (Contact contact : contactMap.values()) {
            if (Contact.CONTACT_TYPE_ALLEREN.equals(contact.getType()) || Contact.CONTACT_TYPE_PIN.equals(contact.getType())) {
                contacts.add(contact);
            }
        }

        return contacts;
    }

    public void init() {
        // Both stores are filled before registering, so event updates apply on top of the loaded
        // cache rather than being overwritten by it.
        executor.execute(() -> {
            cacheAllerenContacts();
            refreshAccountOwnedNumbers();
            EventBus.getDefault().register(this);
        });
    }

    /**
     * Reflects the last refresh, and returns false for every number until init's task has run.
     */
    public boolean isAccountOwnedNumber(String number) {
        synchronized (accountOwnedNumberLock) {
            return accountOwnedNumbers.contains(number);
        }
    }

    /**
     * Runs on an EventBus background thread. A Contact updates one entry, an AddressBookContact
     * updates one entry per number and pin, and other BaseContact types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onContactUpdateEvent(ContactUpdateEvent event) {
        BaseContact contact = event.contact;

        if (contact instanceof Contact) {
            updateContact((Contact) contact, event.action);
        } else if (contact instanceof AddressBookContact) {
            updateAddressBookContact((AddressBookContact) contact, event.action);
        }
    }

    public void onContactsPermissionGranted() {
        DeviceContactsManager.getSharedInstance().onReadContactsPermissionGranted(AllerenApp.getInstance());
    }

    /**
     * Contact updates come from eventbus
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onContactsUpdateEvent(ContactsUpdateEvent event) {
        List<BaseContact> contacts = event.contacts;

        // The event's single action is applied to every element.
        for (BaseContact contact : contacts) {
            if (contact instanceof Contact) {
                updateContact((Contact) contact, event.action);
            } else if (contact instanceof AddressBookContact) {
                updateAddressBookContact((AddressBookContact) contact, event.action);
            }
        }
    }

    /**
     * Clears app and pin entries asynchronously, so they can remain briefly after this returns;
     * account-owned numbers are left unchanged.
     */
    public void onSignout() {
        executor.execute(this::clearAllerenContacts);
    }

    /**
     * Device contacts are checked first and returned as they are. Otherwise the cache is scanned
     * under the lock, and a copy of the first entry with a matching id is returned; that entry may
     * be under any of the contact's numbers.
     */
    public BaseContact searchContactCacheById(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }

        ContactInfo contactInfo = DeviceContactsManager.getSharedInstance().findContactById(id);
        if (contactInfo != null) {
            return contactInfo;
        }

        synchronized (cacheLock) {
            Set<String> cachedNumbers = contactCache.keySet();

            for (String number : cachedNumbers) {
                Contact contact = contactCache.get(number);
                if (contact != null && id.equals(contact.getId())) {
                    return new Contact(contact);
                }
            }
        }

        return null;
    }

    /**
     * Both number-change events rebuild the whole set from the database.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void updateNumberEvent(PhoneNumberChangeEvent event) {
        refreshAccountOwnedNumbers();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void updateNumbersEvent(PhoneNumbersChangeEvent event) {
        refreshAccountOwnedNumbers();
    }

}
