/*
 * Reads and writes PhoneNumber rows through the greenDAO PhoneNumberDao, which is taken from the
 * DaoSession once at construction. Every finder except findAllAccounts filters on the value
 * AllerenApp.getAccountId() returns at call time, so results follow whichever account is current
 * when the query runs. The time-based finders compare ExpiresAt with the current clock in
 * milliseconds. Writes go to the DAO first; only when the caller passes shouldNotify is an
 * EventBus change event posted and then the NumbersDBNotifier told.
 */
package com.alleren.base.repository.database;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.repository.database.entities.PhoneNumber;
import com.alleren.base.repository.dbnotifiers.NumbersDBNotifier;

import app.kyc.VerificationStatus;

import java.util.Date;
import java.util.List;

import app.events.PhoneNumberChangeEvent;
import app.events.PhoneNumbersChangeEvent;
import app.events.EntityAction;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Data access for PhoneNumber rows, scoped to the current account id from AllerenApp.accountStore,
 * except findAllAccounts. Save and delete can also post change events and notify the numbers
 * notifier.
 */
public class NumbersDBTransaction {

    private PhoneNumberDao phoneNumberDao;
    private NumbersDBNotifier numbersDBNotifier;

    public NumbersDBTransaction(DaoSession daoSession, NumbersDBNotifier numbersDBNotifier) {
        phoneNumberDao = daoSession.getPhoneNumberDao();
        this.numbersDBNotifier = numbersDBNotifier;
    }

    private PhoneNumberDao getDAO() {
        return phoneNumberDao;
    }

    /**
     * Deletes by the entity's key; with shouldNotify, the same object, now gone from the table, is
     * carried in a DELETE event and handed to the notifier.
     */
    public void delete(PhoneNumber phoneNumber, boolean shouldNotify) {
        getDAO().delete(phoneNumber);

        if (shouldNotify) {
            EventBus.getDefault().post(new PhoneNumberChangeEvent(phoneNumber, EntityAction.DELETE));
            numbersDBNotifier.notifyPhoneNumberUpdate(phoneNumber);
        }
    }

    /**
     * Matches only current-account rows with Status 1. limit(1) caps the result at one row, so
     * unique() returns the first match instead of failing when the same number is stored twice.
     * Null input returns null even though the parameter is annotated NonNull.
     */
    public PhoneNumber findActiveNumber(@NonNull String phoneNumber) {
        if (phoneNumber == null) {
            return null;
        }

        return getDAO().queryBuilder()
                .where(PhoneNumberDao.Properties.Acc.eq(AllerenApp.getAccountId()),
                        PhoneNumberDao.Properties.Number.eq(phoneNumber),
                        PhoneNumberDao.Properties.Status.eq(1))
                .limit(1).unique();
    }

    /**
     * Keeps subscription numbers with Status 1 whose ExpiresAt is at or after now, so a number
     * expiring at exactly the current millisecond still counts. Rows come back by Status
     * descending, then by Name ascending.
     */
    public List<PhoneNumber> findActiveSubscriptionNumber() {
        long now = new Date().getTime();
        return getDAO().queryBuilder().orderDesc(PhoneNumberDao.Properties.Status)
                .orderAsc(PhoneNumberDao.Properties.Name)
                .where(PhoneNumberDao.Properties.Acc.eq(AllerenApp.getAccountId()),
                        PhoneNumberDao.Properties.ExpiresAt.ge(now),
                        PhoneNumberDao.Properties.Status.eq(1),
                        PhoneNumberDao.Properties.IsSubscription.eq(true))
                .list();
    }

    /**
     * The whole current-account list, higher Status first and then by Name.
     */
    public List<PhoneNumber> findAll() {
        return getDAO().queryBuilder().orderDesc(PhoneNumberDao.Properties.Status)
                .orderAsc(PhoneNumberDao.Properties.Name)
                .where(PhoneNumberDao.Properties.Acc.eq(AllerenApp.getAccountId()))
                .list();
    }

    /**
     * Ignores the account id and returns every stored row, in the DAO's default order.
     */
    public List<PhoneNumber> findAllAccounts() {
        return getDAO().queryBuilder().list();
    }

    /**
     * unique() returns null when nothing matches and throws greenDAO's DaoException if more than
     * one row shares the id for this account.
     */
    public PhoneNumber findById(@NonNull String id) {
        return getDAO().queryBuilder()
                .where(PhoneNumberDao.Properties.Acc.eq(AllerenApp.getAccountId()),
                        PhoneNumberDao.Properties.Id.eq(id))
                .unique();
    }

    /**
     * Null or empty input returns null at once. Otherwise duplicates are tolerated and the first
     * row the query yields is returned, unlike in findById.
     */
    public PhoneNumber findByNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return null;
        }
        List<PhoneNumber> list = getDAO().queryBuilder()
                .where(PhoneNumberDao.Properties.Acc.eq(AllerenApp.getAccountId()),
                        PhoneNumberDao.Properties.Number.eq(number))
                .list();
        if (list.size() == 0) {
            return null;
        }
        return list.get(0);
    }

    /**
     * This method and findByTypeInactive split one type's rows at the current time: ExpiresAt >=
     * now here and < now there. For now = 1000, a row expiring at 1000 is active and one expiring
     * at 999 is inactive. Both sort by Name, then Number.
     */
    public List<PhoneNumber> findByTypeActive(PhoneNumber.Type type) {
        long now = new Date().getTime();
        return getDAO().queryBuilder()
                .orderAsc(PhoneNumberDao.Properties.Name, PhoneNumberDao.Properties.Number)
                .where(PhoneNumberDao.Properties.Acc.eq(AllerenApp.getAccountId()),
                        PhoneNumberDao.Properties.Type.eq(type),
                        PhoneNumberDao.Properties.ExpiresAt.ge(now))
                .list();
    }

    public List<PhoneNumber> findByTypeInactive(PhoneNumber.Type type) {
        long now = new Date().getTime();
        return getDAO().queryBuilder()
                .where(PhoneNumberDao.Properties.Acc.eq(AllerenApp.getAccountId()),
                        PhoneNumberDao.Properties.Type.eq(type),
                        PhoneNumberDao.Properties.ExpiresAt.lt(now))
                .orderAsc(PhoneNumberDao.Properties.Name, PhoneNumberDao.Properties.Number)
                .list();
    }

    public List<PhoneNumber> getNumbersList() {
        return getDAO().queryBuilder()
                .orderAsc(PhoneNumberDao.Properties.Name)
                .where(PhoneNumberDao.Properties.Acc.eq(AllerenApp.getAccountId()),
                        PhoneNumberDao.Properties.Type.eq(PhoneNumber.Type.twilio))
                .list();
    }

    /**
     * A number qualifies for calls when it has Status 1 and HasVoice, and either needs no
     * verification or needs it and has the success status. Rows sort by Name, then Number, with
     * the latest expiry first as the last tiebreaker.
     */
    public List<PhoneNumber> getVerifiedActiveNumbersForCall() {
        QueryBuilder<PhoneNumber> queryBuilder = getDAO().queryBuilder();
        return queryBuilder.orderAsc(PhoneNumberDao.Properties.Name).orderAsc(PhoneNumberDao.Properties.Number)
                .orderDesc(PhoneNumberDao.Properties.ExpiresAt).where(
                PhoneNumberDao.Properties.Acc.eq(AllerenApp.getAccountId()),
                PhoneNumberDao.Properties.Status.eq(1),
                PhoneNumberDao.Properties.HasVoice.eq(true),
                queryBuilder.or(
                        PhoneNumberDao.Properties.RequiresVerification.eq(false),
                        queryBuilder.and(
                                PhoneNumberDao.Properties.RequiresVerification.eq(true),
                                PhoneNumberDao.Properties.VerificationStatus.eq(VerificationStatus.SUCCESS.getStatusType())
                        )
                )).list();
    }

    /**
     * Same rule and ordering as the call list, with HasText in place of HasVoice.
     */
    public List<PhoneNumber> getVerifiedActiveNumbersForSMS() {
        QueryBuilder<PhoneNumber> queryBuilder = getDAO().queryBuilder();
        return queryBuilder.orderAsc(PhoneNumberDao.Properties.Name).orderAsc(PhoneNumberDao.Properties.Number)
                .orderDesc(PhoneNumberDao.Properties.ExpiresAt).where(
                PhoneNumberDao.Properties.Acc.eq(AllerenApp.getAccountId()),
                PhoneNumberDao.Properties.Status.eq(1),
                PhoneNumberDao.Properties.HasText.eq(true),
                queryBuilder.or(
                        PhoneNumberDao.Properties.RequiresVerification.eq(false),
                        queryBuilder.and(
                                PhoneNumberDao.Properties.RequiresVerification.eq(true),
                                PhoneNumberDao.Properties.VerificationStatus.eq(VerificationStatus.SUCCESS.getStatusType())
                        )
                )).list();
    }

    /**
     * insertOrReplace overwrites any row with the same key, so this one call serves both insert
     * and update.
     */
    public void save(PhoneNumber phoneNumber, boolean shouldNotify) {
        getDAO().insertOrReplace(phoneNumber);

        if (shouldNotify) {
            EventBus.getDefault().post(new PhoneNumberChangeEvent(phoneNumber, EntityAction.SAVE));
            numbersDBNotifier.notifyPhoneNumberUpdate(phoneNumber);
        }
    }

    /**
     * The whole list is written in one transaction. Notification is one aggregate event and one
     * notifyPhoneNumberUpdates call, not one per item.
     */
    public void save(List<PhoneNumber> phoneNumbers, boolean shouldNotify) {
        getDAO().insertOrReplaceInTx(phoneNumbers);

        if (shouldNotify) {
            EventBus.getDefault().post(new PhoneNumbersChangeEvent(EntityAction.SAVE));
            numbersDBNotifier.notifyPhoneNumberUpdates();
        }
    }
}
