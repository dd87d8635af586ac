/*
 * Wraps greenDAO queries and writes for address-book contacts, scoping most lookups and lists to
 * the current account id from AllerenApp. Every method fetches the DAO afresh through getDAO, so
 * AllerenApp.instance and its app component must be set up before any call. save,
 * updateTempContact and delete can post a ContactUpdatedEvent on the default EventBus after the
 * database change. bulkSave writes without posting anything, and deleteFromList posts one
 * ContactsUpdatedEvent for the whole batch.
 */
package com.alleren.base.databaseTransaction;

import android.util.Log;

import androidx.annotation.NonNull;

import com.alleren.base.AllerenApp;
import com.alleren.base.eventBus.db.ContactUpdatedEvent;
import com.alleren.base.eventBus.db.ContactsUpdatedEvent;
import com.alleren.base.eventBus.db.UpdateType;
import com.alleren.base.models.server.AddressBookContact;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.DaoException;

public class ContactsDBTransaction {
    private static final String TAG = ContactsDBTransaction.class.getSimpleName();

    /**
     * Keeps no DAO reference of its own; every caller goes back through the app component's
     * session.
     */
    public static AddressBookContactDao getDAO(){
        return AllerenApp.instance.getAppComponent().daoSession().getAddressBookContactDao();
    }

    /**
     * Matches by substring, so a phoneNumber of "555" matches a stored numbers value such as
     * "+15551234", and short inputs can hit several contacts. limit(1) keeps unique() to the first
     * row found, or null when nothing matches. Hidden contacts are not filtered out here, unlike
     * in findByPin.
     */
    public static AddressBookContact find(String phoneNumber){
        return getDAO().queryBuilder()
                .where(AddressBookContactDao.Properties.Acc.eq(AllerenApp.instance.getAccountId())
                        , AddressBookContactDao.Properties.Numbers.like("%"+phoneNumber+"%"))
                .limit(1).unique();
    }

    /**
     * Also a substring match, on pin. The whereOr group is ANDed with the where conditions, so
     * only rows whose IsHidden is false or null are kept.
     */
    public static AddressBookContact findByPin(String pin){
        return getDAO().queryBuilder()
                .where(AddressBookContactDao.Properties.Acc.eq(AllerenApp.instance.getAccountId())
                        , AddressBookContactDao.Properties.Pin.like("%"+pin+"%"))
                .whereOr(AddressBookContactDao.Properties.IsHidden.eq(false), AddressBookContactDao.Properties.IsHidden.isNull())
                .limit(1).unique();
    }

    /**
     * Looks up by id alone, with no account filter, and returns null for a null id without
     * building a query.
     */
    public static AddressBookContact findById(String id){
        if (id == null)
            return null;
        return getDAO().queryBuilder()
                .where(AddressBookContactDao.Properties.Id.eq(id)).unique();
    }

    /**
     * Returns every contact of the current account, hidden ones included, sorted by name
     * ascending.
     */
    public static List<AddressBookContact> findAll(){
        return getDAO().queryBuilder()
                .orderAsc(AddressBookContactDao.Properties.Name)
                .where(AddressBookContactDao.Properties.Acc.eq(AllerenApp.instance.getAccountId()))
                .list();
    }

    /**
     * @return List of contacts with a Alleren number and is not a shared contact
     */
    public static List<AddressBookContact> findAllAlleren(){
        // Requires IsHidden to equal false, so rows whose IsHidden is null are left out here,
        // whereas the name-filtered overload keeps them.
        return getDAO().queryBuilder()
                .orderAsc(AddressBookContactDao.Properties.Name)
                .where(
                        AddressBookContactDao.Properties.Acc.eq(AllerenApp.instance.getAccountId())
                        , AddressBookContactDao.Properties.Pin.isNull()
                        , AddressBookContactDao.Properties.IsHidden.eq(false)
                )
                .list();
    }

    /**
     * @return List of contacts with a Alleren number and is not a shared contact
     */
    public static List<AddressBookContact> findAllAlleren(String name){
        // Name is a substring filter, so an empty name keeps every contact of the account that has
        // no pin.
        return getDAO().queryBuilder()
                .orderAsc(AddressBookContactDao.Properties.Name)
                .where(
                        AddressBookContactDao.Properties.Acc.eq(AllerenApp.instance.getAccountId())
                        , AddressBookContactDao.Properties.Pin.isNull()
                        , AddressBookContactDao.Properties.Name.like("%"+name+"%")
                ).whereOr(
                        AddressBookContactDao.Properties.IsHidden.eq(false)
                        , AddressBookContactDao.Properties.IsHidden.isNull()
                )
                .list();
    }

    public static void bulkSave(List<AddressBookContact> contacts){
        // Replaces rows with matching keys in one transaction and posts no event, so listeners are
        // not told about these changes.
        getDAO().insertOrReplaceInTx(contacts);
    }

    public static void save(@NonNull AddressBookContact contact, @NonNull boolean postEventBus){
        getDAO().insertOrReplace(contact);
        if (postEventBus)
            EventBus.getDefault().post(new ContactUpdatedEvent(contact, UpdateType.SAVE));
    }

    /**
     * Deleting the old key first lets a contact whose id changed end up as a single row under the
     * new id. A DaoException from the delete is only logged, and the insert still runs.
     */
    public static void updateTempContact(AddressBookContact contact, String oldId, boolean postEventBus){

        try {
            getDAO().deleteByKey(oldId);
        } catch (DaoException daoException){
            Log.d(TAG, "Old contact already deleted");
        }
        getDAO().insertOrReplace(contact);

        if (postEventBus)
            EventBus.getDefault().post(new ContactUpdatedEvent(contact, UpdateType.SAVE));
    }

    public static void delete(AddressBookContact contact, boolean postEventBus){
        getDAO().delete(contact);
        if (postEventBus)
            EventBus.getDefault().post(new ContactUpdatedEvent(contact, UpdateType.DELETE));
    }

    /**
     * Accepts a list of any element type and keeps only the AddressBookContact items; other
     * elements are ignored silently.
     */
    public static void deleteFromList(List<?> contacts){
        List<AddressBookContact> deleteContacts = new ArrayList<>();
        for (Object c : contacts){
            if (c instanceof AddressBookContact){
                deleteContacts.add((AddressBookContact)c);
            }
        }

        // When no contacts remain after filtering, nothing is deleted and no event is posted.
        if (deleteContacts.size() >0){
            getDAO().deleteInTx(deleteContacts);
            EventBus.getDefault().post(new ContactsUpdatedEvent(deleteContacts, UpdateType.DELETE));
        }
    }
}
