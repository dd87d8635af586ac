/*
 * Moves the database to version 67 by seeding the Bluetooth control setting for accounts. It opens
 * a greenDAO session on the database being migrated and builds one Setting for each account id
 * that getAccountIds returns, with the key and default value from SettingKey.BLUETOOTH_CONTROL. It
 * then saves them all in one transaction.
 */
package com.alleren.base.repository.database.migrations;

import android.util.Log;

import com.alleren.base.repository.database.DaoMaster;
import com.alleren.base.repository.database.entities.Setting;

import java.util.ArrayList;
import java.util.List;

import app.settings2.SettingKey;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

public class MigrationV67 extends Migration {
    @Override
    public Integer getVersion() {
        return 67;
    }

    @Override
    public void runMigration(Database db) {
        Log.d(TAG, "UPGRADING TO " + getVersion());
        AbstractDao settingDao = new DaoMaster(db).newSession().getSettingDao();

        List<Setting> list = new ArrayList<>();
        for (String accountId : getAccountIds(db, false)) {
            Setting bluetoothControl = new Setting();
            bluetoothControl.setAccountId(accountId);
            bluetoothControl.setKey(SettingKey.BLUETOOTH_CONTROL.getKey());
            // The default is stored as its String.valueOf text, since the setting value is set as
            // a string.
            bluetoothControl.setValue(String.valueOf(SettingKey.BLUETOOTH_CONTROL.getDefaultValue()));
            list.add(bluetoothControl);
        }
        settingDao.saveInTx(list);

    }
}
