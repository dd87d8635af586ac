/*
 * Stores and looks up address book contacts through greenDAO, scoping most reads to the account
 * from AllerenApp.Companion.getAccountId(). Writes go through insertOrReplace or delete,
 * optionally followed by a ContactUpdateEvent or ContactsUpdateEvent on the default EventBus. The
 * Pin column splits queries: the findAllAlleren variants keep only rows whose Pin is null, while
 * findByPin matches on it. updateTempContact chains a delete by key with save.
 */
package com.alleren.base.repository.database;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.repository.database.entities.AddressBookContact;

import java.util.ArrayList;
import java.util.List;

import app.events.ContactUpdateEvent;
import app.events.ContactsUpdateEvent;
import app.events.EntityAction;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.greendao.DaoException;

public class ContactsDBTransaction {

    private final static String TAG = ContactsDBTransaction.class.getSimpleName();
    private final AddressBookContactDao addressBookContactDao;

    public ContactsDBTransaction(DaoSession daoSession) {
        addressBookContactDao = daoSession.getAddressBookContactDao();
    }

    public void bulkSave(List<AddressBookContact> contacts, boolean notify) {
        // Returning early on an empty list means no transaction is opened and no event is posted.
        if(contacts.size() == 0) return;
        getDAO().insertOrReplaceInTx(contacts);
        if(notify)
            EventBus.getDefault().post(new ContactsUpdateEvent(contacts, EntityAction.SAVE));
    }

    public void delete(AddressBookContact AddressBookContact, boolean notify) {
        getDAO().delete(AddressBookContact);
        if(notify)
            EventBus.getDefault().post(new ContactUpdateEvent(AddressBookContact, EntityAction.DELETE));
    }

    public void deleteFromList(List<?> items) {
        List<AddressBookContact> items2Delete = new ArrayList<>();
        for(Object object: items) {
            // Only AddressBookContact instances are kept; other elements are skipped, and an event
            // is posted only if at least one was found.
            if (object instanceof AddressBookContact)
                items2Delete.add((AddressBookContact) object);
        }
        if(items2Delete.size() > 0) {
            getDAO().deleteInTx(items2Delete);
            EventBus.getDefault().post(new ContactsUpdateEvent(items2Delete, EntityAction.DELETE));
        }
    }

    //Search local DB contact for a number
    public AddressBookContact find(String number) {
        // Numbers is matched as a substring, so "555" finds a contact whose Numbers value contains
        // "+15551234"; limit(1) makes unique() return the first match instead of failing when
        // several contacts contain the digits.
        return getDAO().queryBuilder()
                .where(AddressBookContactDao.Properties.Acc.eq(AllerenApp.Companion.getAccountId()),
                        AddressBookContactDao.Properties.Numbers.like("%" + number + "%"))
                .limit(1)
                .unique();
    }
    
    public List<AddressBookContact> findAll() {
        return getDAO().queryBuilder()
                .orderAsc(AddressBookContactDao.Properties.Name)
                .where(AddressBookContactDao.Properties.Acc.eq(AllerenApp.Companion.getAccountId()))
                .list();
    }
    
    public List<AddressBookContact> findAllAlleren() {
        return getDAO().queryBuilder()
                .orderAsc(AddressBookContactDao.Properties.Name)
                .where(AddressBookContactDao.Properties.Acc.eq(AllerenApp.Companion.getAccountId()),
                        AddressBookContactDao.Properties.Pin.isNull())
                .list();
    }


    public AddressBookContact findById(String contactId) {
        // This lookup does not filter by account, so it can return a contact stored under any
        // account.
        if(contactId==null)
            return null;
        return getDAO().queryBuilder()
                .where(AddressBookContactDao.Properties.Id.eq(contactId))
                .unique();
    }
    
    public AddressBookContact findByPin(String pin) {
        // As in find, the pin is matched as a substring and only the first matching row is
        // returned.
        return getDAO().queryBuilder()
                .where(AddressBookContactDao.Properties.Acc.eq(AllerenApp.Companion.getAccountId()),
                        AddressBookContactDao.Properties.Pin.like("%" + pin + "%"))
                .limit(1)
                .unique();
    }

    public AddressBookContactDao getDAO()  {
        return addressBookContactDao;
    }

    public void save(@NonNull AddressBookContact contact, @NonNull boolean notify) {
        getDAO().insertOrReplace(contact);
        if(notify)
            EventBus.getDefault().post(new ContactUpdateEvent(contact, EntityAction.SAVE));
    }

    public void updateTempContact(AddressBookContact newContact, String oldContactId, boolean notify) {
        try {
            // A DaoException from deleting the old key is logged and ignored so that the new
            // contact is still saved and, if asked, announced.
            getDAO().deleteByKey(oldContactId);
        } catch (DaoException ex) {
            Log.d(TAG, "Old contact already deleted");
        }
        save(newContact, notify);
    }
    
    /**
     * A null or empty search string falls back to findAllAlleren() rather than building a "%%"
     * pattern.
     */
    public List<AddressBookContact> findAllAlleren(String searchString) {
        //if it is an empty query return all alleren contacts
        if(TextUtils.isEmpty(searchString))
            return findAllAlleren();
        // The three conditions are ANDed: current account, no Pin, and a name containing the
        // search text, so "ann" matches "Joanna"; results are sorted by name.
        return getDAO().queryBuilder()
                .orderAsc(AddressBookContactDao.Properties.Name)
                .where(AddressBookContactDao.Properties.Acc.eq(AllerenApp.Companion.getAccountId()),
                        AddressBookContactDao.Properties.Pin.isNull(),
                        AddressBookContactDao.Properties.Name.like("%" + searchString + "%"))
                .list();
    }
}
