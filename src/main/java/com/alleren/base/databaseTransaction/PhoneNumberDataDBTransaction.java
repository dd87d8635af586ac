/*
 * Reads and writes the per-number PhoneNumberData rows through a PhoneNumberDataDao taken from an
 * injected DaoSession. getPhoneNumberData always returns an object, building an unsaved one when
 * no row exists. Each save or delete posts a PhoneNumberDataUpdateEvent on the default EventBus
 * right after the database call.
 */
package com.alleren.base.databaseTransaction;

import androidx.annotation.NonNull;

import com.alleren.base.databaseTransaction.models.PhoneNumberData;
import com.alleren.base.eventBus.db.PhoneNumberDataUpdateEvent;
import com.alleren.base.eventBus.db.UpdateType;
import com.alleren.base.models.server.PhoneNumber;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class PhoneNumberDataDBTransaction {

    private PhoneNumberDataDao phoneNumberDataDao;

    private PhoneNumberDataDao getDAO() {
        return phoneNumberDataDao;
    }

    /**
     * Dagger injects the session, and the DAO is taken from it once and kept for this instance's
     * lifetime.
     */
    @Inject public PhoneNumberDataDBTransaction(DaoSession daoSession) {
        this.phoneNumberDataDao = daoSession.getPhoneNumberDataDao();
    }

    /**
     * Looks up by account and number id. Any of number.getAcc(), getId() or a null number itself
     * must be usable, since a null number throws at getAcc().
     */
    @NonNull
    public PhoneNumberData getPhoneNumberData(PhoneNumber number) {
        PhoneNumberData phoneNumber = getDAO().queryBuilder().where(
                PhoneNumberDataDao.Properties.Acc.eq(number.getAcc()),
                PhoneNumberDataDao.Properties.NumberId.eq(number.getId())).unique();

        // No stored row yet: the new object has a null localId and default field values, so a
        // later save inserts it instead of updating.
        if(phoneNumber == null) {
            phoneNumber = new PhoneNumberData();
            phoneNumber.setNumberId(number.getId());
            phoneNumber.setAcc(number.getAcc());
        }

        return phoneNumber;
    }

    /**
     * The event is posted after the write, so listeners reading the table see the new row.
     */
    public void save(PhoneNumberData phoneNumberNumberData) {
        getDAO().insertOrReplace(phoneNumberNumberData);
        EventBus.getDefault().post(new PhoneNumberDataUpdateEvent(phoneNumberNumberData, UpdateType.SAVE));
    }

    public void save(List<PhoneNumberData> phoneNumbers) {
        getDAO().insertOrReplaceInTx(phoneNumbers);
        EventBus.getDefault().post(new PhoneNumberDataUpdateEvent(phoneNumbers, UpdateType.SAVE));
    }
    public void delete(PhoneNumberData phoneNumber) {
        getDAO().delete(phoneNumber);
        EventBus.getDefault().post(new PhoneNumberDataUpdateEvent(phoneNumber, UpdateType.DELETE));
    }
}
