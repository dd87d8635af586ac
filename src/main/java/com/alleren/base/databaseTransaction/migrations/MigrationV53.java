/*
 * Only signed-in accounts are considered. Of those, only accounts with no settings rows of their
 * own receive a copy of every row whose accountId is the empty string. Whenever any default rows
 * exist, they are deleted afterwards, even if no account received a copy. For example, with 5
 * default rows and two signed-in accounts, one of which already has rows, the other gets 5 new
 * rows and the 5 defaults are removed.
 */
package com.alleren.base.databaseTransaction.migrations;

import android.util.Log;

import com.alleren.base.databaseTransaction.AccountDao;
import com.alleren.base.databaseTransaction.DaoMaster;
import com.alleren.base.databaseTransaction.DaoSession;
import com.alleren.base.databaseTransaction.SettingDao;
import com.alleren.base.models.server.Account;
import com.alleren.base.models.server.Setting;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;

/**
 * Copy "default" account specific settings to users accounts so that they have account specific default settings
 */
public class MigrationV53 extends Migration {

    @Override
    public Integer getVersion() {
        return 53;
    }

    @Override
    public void runMigration(Database db) {
        Log.d(TAG, "UPGRADING TO " + getVersion());

        DaoMaster daoMaster = new DaoMaster(db);
        DaoSession daoSession = daoMaster.newSession();

        // query for all settings with accountId of ""
        SettingDao settingDao = daoSession.getSettingDao();
        AccountDao accountDao = daoSession.getAccountDao();
        List<Account> accounts = accountDao.queryBuilder().where(AccountDao.Properties.SignedIn.eq(true)).list();
        List<Setting> defaultSettings = settingDao.queryBuilder().where(SettingDao.Properties.AccountId.eq("")).list();
        // With no default rows there is nothing to copy or delete, so the method stops after the
        // two queries.
        if (defaultSettings.size() > 0) {
            for (Account account : accounts) {
                // do not update any account that has had their settings repopulated
                if (settingDao.queryBuilder().where(SettingDao.Properties.AccountId.eq(account.getId())).count() == 0) {

                    // Each copy is a new Setting with no id, so saving inserts new rows and leaves
                    // the default rows to be deleted intact.
                    List<Setting> newSettings = new ArrayList<>(defaultSettings.size());
                    for (Setting setting : defaultSettings) {
                        Setting newSetting = new Setting();
                        newSetting.setAccountId(account.getId());
                        newSetting.setKey(setting.getKey());
                        newSetting.setValue(setting.getValue());
                        newSettings.add(newSetting);
                    }
                    // Saves each account's copies in its own transaction.
                    settingDao.saveInTx(newSettings);
                }
            }


            // remove the old from the table
            settingDao.deleteInTx(defaultSettings);
        }
    }
}
