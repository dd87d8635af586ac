/*
 * Wraps PhoneNumberDataDao for per-number extra data, and after every save or delete posts a
 * PhoneNumberDataChangeEvent on the default EventBus, with no way to skip it.
 */
package com.alleren.base.repository.database;

import androidx.annotation.NonNull;

import com.alleren.base.repository.database.entities.PhoneNumber;
import com.alleren.base.repository.database.entities.PhoneNumberData;

import java.util.List;

import app.events.PhoneNumberDataChangeEvent;
import app.events.EntityAction;

import org.greenrobot.eventbus.EventBus;

public class PhoneNumberDataDBTransaction {

    private PhoneNumberDataDao phoneNumberDataDao;

    public PhoneNumberDataDBTransaction(DaoSession daoSession) {
        phoneNumberDataDao = daoSession.getPhoneNumberDataDao();
    }

    private PhoneNumberDataDao getDAO() {
        return phoneNumberDataDao;
    }

    public void delete(PhoneNumberData phoneNumberData) {
        getDAO().delete(phoneNumberData);
        EventBus.getDefault().post(new PhoneNumberDataChangeEvent(phoneNumberData, EntityAction.DELETE));
    }

    @NonNull
    public PhoneNumberData getPhoneNumberData(PhoneNumber phoneNumber) {
        PhoneNumberData phoneNumberData = getDAO().queryBuilder()
                .where(PhoneNumberDataDao.Properties.Acc.eq(phoneNumber.getAcc()),
                        PhoneNumberDataDao.Properties.NumberId.eq(phoneNumber.getId()))
                .unique();
        if (phoneNumberData == null) {
            phoneNumberData = new PhoneNumberData();
            phoneNumberData.setNumberId(phoneNumber.getId());
            phoneNumberData.setAcc(phoneNumber.getAcc());
        }

        return phoneNumberData;
    }

    public void save(PhoneNumberData phoneNumberData) {
        getDAO().insertOrReplace(phoneNumberData);
        EventBus.getDefault().post(new PhoneNumberDataChangeEvent(phoneNumberData, EntityAction.SAVE));
    }

    /**
     * Writes the list in one transaction and posts a single event that carries the whole list.
     */
    public void save(List<PhoneNumberData> phoneNumbersData) {
        getDAO().insertOrReplaceInTx(phoneNumbersData);
        EventBus.getDefault().post(new PhoneNumberDataChangeEvent(phoneNumbersData, EntityAction.SAVE));
    }
}
