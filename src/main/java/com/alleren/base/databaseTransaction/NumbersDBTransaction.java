/*
 * Static helpers that query and change PhoneNumber rows through the app-wide greenDAO session.
 * Most lookups are restricted to the current account id read from AllerenApp.instance;
 * findByNumberIgnoreAccount and findAllAccounts are not. Writes go through insertOrReplace or
 * delete, and then post a PhoneNumberUpdatedEvent or a PhoneNumbersUpdatedEvent on the default
 * EventBus so that listeners learn of the change. The time-based filters compare expiresAt with
 * the current epoch millis.
 */
package com.alleren.base.databaseTransaction;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alleren.base.AllerenApp;
import com.alleren.base.eventBus.db.PhoneNumberUpdatedEvent;
import com.alleren.base.eventBus.db.PhoneNumbersUpdatedEvent;
import com.alleren.base.eventBus.db.UpdateType;
import com.alleren.base.models.server.PhoneNumber;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NumbersDBTransaction {

    /**
     * The DAO is looked up on every call, so AllerenApp.instance and its component must be set up
     * before any method here runs.
     */
    private static PhoneNumberDao getDAO() {
        return AllerenApp.instance.getAppComponent().daoSession().getPhoneNumberDao();
    }

    public static long count() {
        return getDAO().count();
    }

    /**
     * Not limited to one account; greenDAO's unique() returns null when nothing matches and throws
     * when several rows match, which can happen if two accounts share a number.
     */
    public static PhoneNumber findByNumberIgnoreAccount(String phoneNumber) {
        return getDAO().queryBuilder().where(
                PhoneNumberDao.Properties.Number.eq(phoneNumber)).unique();
    }
    /**
     * A null or empty input returns null with no query. list() plus get(0) is used, so duplicate
     * rows within the account return the first one instead of throwing.
     */
    public static PhoneNumber find(String phoneNumber) {
        if(TextUtils.isEmpty(phoneNumber)) {
            return null;
        }
        List<PhoneNumber> numberList = getDAO().queryBuilder().where(
                PhoneNumberDao.Properties.Acc.eq(AllerenApp.instance.getAccountId()),
                PhoneNumberDao.Properties.Number.eq(phoneNumber)).list();
        if(numberList.size() == 0) return null;
        return numberList.get(0);
    }

    /**
     * Despite the annotation, null is checked and returns null. limit(1) means unique() sees at
     * most one row, so duplicates cannot make it throw.
     */
    public static PhoneNumber findActive(@NonNull String phoneNumber) {
        if(phoneNumber == null) return null;

        return getDAO().queryBuilder().where(
                PhoneNumberDao.Properties.Acc.eq(AllerenApp.instance.getAccountId()),
                PhoneNumberDao.Properties.Number.eq(phoneNumber),
                PhoneNumberDao.Properties.Status.eq(1)
        ).limit(1).unique();
    }

    /**
     * unique() throws if the account holds two rows with this id.
     */
    public static PhoneNumber findById(String id) {
        PhoneNumber phoneNumber = getDAO().queryBuilder().where(
                PhoneNumberDao.Properties.Acc.eq(AllerenApp.instance.getAccountId()),
                PhoneNumberDao.Properties.Id.eq(id)).unique();

        return phoneNumber;
    }

    public static List<PhoneNumber> findAllAccounts() {
        return getDAO().queryBuilder().list();
    }

    /**
     * Rows with a higher status come first, for example status 1 before 0, and rows with the same
     * status are sorted by name.
     */
    public static List<PhoneNumber> findAll() {
        return getDAO().queryBuilder().orderDesc(PhoneNumberDao.Properties.Status).orderAsc(PhoneNumberDao.Properties.Name).where(PhoneNumberDao.Properties.Acc.eq(AllerenApp.instance.getAccountId())).list();
    }

    /**
     * Keeps only subscriptions of the current account that are active (status 1) and whose
     * expiresAt lies after the current moment in millis.
     */
    public static List<PhoneNumber> findActiveSubscriptionNumber() {
        long now = new Date().getTime();
        return getDAO().queryBuilder().orderDesc(PhoneNumberDao.Properties.Status).orderAsc(PhoneNumberDao.Properties.Name).
                where(PhoneNumberDao.Properties.Acc.eq(AllerenApp.instance.getAccountId()),
                        PhoneNumberDao.Properties.ExpiresAt.gt(now), PhoneNumberDao.Properties.Status.eq(1), PhoneNumberDao.Properties.IsSubscription.eq(true)).list();
    }

    /**
     * Defaults to status 1 and twilioStatus 1, which are the same values that findActive and
     * findActivatedPin treat as active.
     */
    public static List<PhoneNumber> findByType(PhoneNumber.Type type) {
        return findByType(type,1, 1);
    }
    public static List<PhoneNumber> findByType(PhoneNumber.Type type, int status, int twilioStatus) {
        return getDAO().queryBuilder().orderAsc(PhoneNumberDao.Properties.Name)
                .where(PhoneNumberDao.Properties.Acc.eq(AllerenApp.instance.getAccountId()),
                        PhoneNumberDao.Properties.Type.eq(type),
                        PhoneNumberDao.Properties.Status.eq(status),
                        PhoneNumberDao.Properties.TwilioStatus.eq(twilioStatus))
                .list();
    }



    /**
     * True when the current account holds a pin-type row with this number. The ordering has no
     * effect on the count.
     */
    public static boolean ownsProfile(String pin) {
        return getDAO().queryBuilder().orderAsc(PhoneNumberDao.Properties.Name).where(
                PhoneNumberDao.Properties.Acc.eq(AllerenApp.instance.getAccountId()),
                PhoneNumberDao.Properties.Number.eq(pin),
                PhoneNumberDao.Properties.Type.eq(PhoneNumber.Type.pin)).count() > 0;
    }

    /**
     * Only twilio-type numbers of the account, in the same order as findAll.
     */
    public static List<PhoneNumber> getNumbersList() {
        return getDAO().queryBuilder().orderDesc(PhoneNumberDao.Properties.Status).orderAsc(PhoneNumberDao.Properties.Name).where(
                PhoneNumberDao.Properties.Acc.eq(AllerenApp.instance.getAccountId()),
                PhoneNumberDao.Properties.Type.eq(PhoneNumber.Type.twilio))
                .list();
    }

    public static List<PhoneNumber> getPinsList() {
        return findByType(PhoneNumber.Type.pin);
    }

    /**
     * limit(1) caps the result at one row, so the size check returns null only when no active pin
     * exists; with several matches the first by name is returned.
     */
    public static PhoneNumber findDiagnosticPin() {
        List<PhoneNumber> numbers = getDAO().queryBuilder().orderAsc(PhoneNumberDao.Properties.Name).where(
                PhoneNumberDao.Properties.Acc.eq(AllerenApp.instance.getAccountId()),
                PhoneNumberDao.Properties.Type.eq(PhoneNumber.Type.pin),
                PhoneNumberDao.Properties.Status.eq(1),
                PhoneNumberDao.Properties.TwilioStatus.eq(1))
                .limit(1)
                .list();
        return numbers.size() == 1 ? numbers.get(0) : null;
    }

    /**
     * Sorts by name first, so status only breaks ties between equal names. Status itself is not
     * filtered, only expiresAt being in the future.
     */
    public static List<PhoneNumber> findByTypeActive(PhoneNumber.Type type) {
        long now = new Date().getTime();

        return getDAO().queryBuilder().
                orderAsc(PhoneNumberDao.Properties.Name).
                orderDesc(PhoneNumberDao.Properties.Status).
                where(PhoneNumberDao.Properties.Acc.eq(AllerenApp.instance.getAccountId()),
                        PhoneNumberDao.Properties.Type.eq(type),
                        PhoneNumberDao.Properties.ExpiresAt.gt(now)).list();
    }

    /**
     * Uses strict less-than. A row whose expiresAt equals now, for example both 5000, is in
     * neither this list nor the one from findByTypeActive.
     */
    public static List<PhoneNumber> findByTypeInactive(PhoneNumber.Type type) {
        long now = new Date().getTime();

        return getDAO().queryBuilder().
                where(PhoneNumberDao.Properties.Acc.eq(AllerenApp.instance.getAccountId()),
                        PhoneNumberDao.Properties.Type.eq(type),
                        PhoneNumberDao.Properties.ExpiresAt.lt(now)).orderAsc(PhoneNumberDao.Properties.Name).list();
    }

    /**
     * Reduces the active hidden-pin rows to their number strings, in query order.
     */
    public static List<String> findHiddenPinsList() {
        // List hidden pins
        List<PhoneNumber> numbers = getDAO().queryBuilder().
                where(PhoneNumberDao.Properties.Acc.eq(AllerenApp.instance.getAccountId()),
                        PhoneNumberDao.Properties.Type.eq(PhoneNumber.Type.hiddenPin),
                        PhoneNumberDao.Properties.Status.eq(1))
                .list();

        List<String> hiddenPins = new ArrayList<>();
        for (PhoneNumber phoneNumber: numbers) {
            hiddenPins.add(phoneNumber.getNumber());
        }

        return hiddenPins;
    }

    /**
     * unique() throws if the account has more than one active pin.
     */
    public static PhoneNumber findActivatedPin() {
        return getDAO().queryBuilder().where(
                PhoneNumberDao.Properties.Acc.eq(AllerenApp.instance.getAccountId()),
                PhoneNumberDao.Properties.Status.eq(1),
                PhoneNumberDao.Properties.TwilioStatus.eq(1),
                PhoneNumberDao.Properties.Type.eq(PhoneNumber.Type.pin)).unique();
    }


    /**
     * insertOrReplace overwrites a row with the same key. The event is posted only when postEvent
     * is true, after the write.
     */
    public static void save(PhoneNumber phoneNumber, boolean postEvent) {
        getDAO().insertOrReplace(phoneNumber);
        if (postEvent) EventBus.getDefault().post(new PhoneNumberUpdatedEvent(phoneNumber, UpdateType.SAVE));
    }

    public static void save(List<PhoneNumber> phoneNumbers, boolean postEvent) {
        // All rows are written in one transaction, and the single list event follows it.
        getDAO().insertOrReplaceInTx(phoneNumbers);
        if (postEvent) EventBus.getDefault().post(new PhoneNumbersUpdatedEvent(phoneNumbers, UpdateType.SAVE));
    }

    /**
     * Unlike save, a delete always posts its event.
     */
    public static void delete(PhoneNumber phoneNumber) {
        getDAO().delete(phoneNumber);
        EventBus.getDefault().post(new PhoneNumberUpdatedEvent(phoneNumber, UpdateType.DELETE));
    }

    /**
     * Elements that are not PhoneNumber are dropped silently. The guard checks the input list's
     * size, so a non-empty input holding no PhoneNumber still runs deleteInTx on an empty list and
     * posts a DELETE event with no entries.
     */
    public static void deleteFromList(List<?> oldPhoneNumbers) {
        List<PhoneNumber> phoneNumbers = new ArrayList<>();
        for (Object numberObject: oldPhoneNumbers) {
            if (numberObject instanceof PhoneNumber) phoneNumbers.add((PhoneNumber) numberObject);
        }
        if (oldPhoneNumbers.size() > 0) {
            getDAO().deleteInTx(phoneNumbers);
            EventBus.getDefault().post(new PhoneNumbersUpdatedEvent(phoneNumbers, UpdateType.DELETE));
        }
    }

    /**
     * unique() throws if the account holds the same pin twice.
     */
    public static PhoneNumber findByPin(String pin) {
        return getDAO().queryBuilder()
                .where(PhoneNumberDao.Properties.Acc.eq(AllerenApp.instance.getAccountId()),
                        PhoneNumberDao.Properties.Type.eq(PhoneNumber.Type.pin),
                        PhoneNumberDao.Properties.Number.eq(pin)).unique();
    }
}
