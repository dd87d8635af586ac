/*
 * Moves settings out of the default SharedPreferences into a new settings table for schema version
 * 52. runMigration creates the table and its unique (accountId, key) index, then deletes any
 * existing rows. For each account it then reads a fixed list of SettingKeys from preferences and
 * saves one Setting row per key. The DAOs come from a DaoMaster wrapped around the same Database
 * being migrated, so they see the table created a few lines earlier. Preferences are looked up by
 * key alone, so every account receives the same values.
 */
package com.alleren.base.databaseTransaction.migrations;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.alleren.base.AllerenApp;
import com.alleren.base.databaseTransaction.AccountDao;
import com.alleren.base.databaseTransaction.DaoMaster;
import com.alleren.base.databaseTransaction.DaoSession;
import com.alleren.base.databaseTransaction.SettingDao;
import com.alleren.base.models.server.Account;
import com.alleren.base.models.server.Setting;
import com.alleren.base.settings.SettingKeys;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;

public class MigrationV52 extends Migration {
    /**
     * Reads the default SharedPreferences through the app context, so AllerenApp must be
     * initialised before this migration is built.
     */
    private SharedPreferences preferences;

    public MigrationV52() {
        preferences = PreferenceManager.getDefaultSharedPreferences(AllerenApp.getContext());
    }

    @Override
    public Integer getVersion() {
        return 52;
    }

    @Override
    public void runMigration(Database db) {
        Log.d(TAG, "UPGRADING TO " + getVersion());

        // create the settings table
        db.execSQL("CREATE TABLE IF NOT EXISTS \"settings\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"key\" TEXT,\"accountId\" TEXT,\"value\" TEXT);");
        // IF NOT EXISTS on both the table and the index lets this step run on a database that
        // already has them. The DELETE that follows then empties any rows left there.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS  IDX_settings_accountId_key ON \"settings\" (\"accountId\" ASC,\"key\" ASC);");

        // Builds DAOs on the database handle being upgraded, so entity queries and writes run
        // against the schema in its current, partly migrated state.
        DaoMaster daoMaster = new DaoMaster(db);
        DaoSession daoSession = daoMaster.newSession();

        SettingDao settingDao = daoSession.getSettingDao();
        AccountDao accountDao = daoSession.getAccountDao();


        // clear out any existing settings
        db.execSQL("DELETE FROM \"settings\"");


        // query for all accounts, load in their settings
        List<Account> accounts = accountDao.queryBuilder().build().list();
        // Rows for every account are collected first so that they can all be saved in one
        // transaction.
        List<Setting> allSettings = new ArrayList<>();

        for (Account account : accounts) {
            allSettings.addAll(getAllSettings(account));
        }
        // Writes every collected row in one transaction; for 3 accounts and the 16 keys in
        // getAllSettings, that is 48 rows.
        settingDao.saveInTx(allSettings);
    }

    /**
     * grab a setting and decides the shared preferences type and creates the Setting object
     */
    private Setting getSetting(Account account, SettingKeys key) {
        // pick the correct preference assignment
        Object val;
        // The type of the default value decides which getter reads the preference. A default that
        // is neither Boolean nor Integer is read as a string. Defaults are passed through toString
        // first: an Integer default of 5 becomes "5" and then 5 again. The value is always stored
        // as text, so true is stored as "true".
        if (key.getDefaultValue() instanceof Boolean) {
            val = preferences.getBoolean(key.getKey(), Boolean.valueOf(key.getDefaultValue().toString()));

        } else if (key.getDefaultValue() instanceof Integer) {
            val = preferences.getInt(key.getKey(), Integer.valueOf(key.getDefaultValue().toString()));

        } else {
            val = preferences.getString(key.getKey(), String.valueOf(key.getDefaultValue()));
        }


        // create the setting object
        Setting setting = new Setting();
        // Ties the row to this account's id, which forms the unique (accountId, key) index
        // together with the key.
        setting.setAccountId(account.getId());
        setting.setKey(key.getKey());
        setting.setValue(String.valueOf(val));

        return setting;
    }

    /**
     * return all the settings by account
     */
    private List<Setting> getAllSettings(Account account) {
        // Only these 16 keys are migrated, and they are added in this order; any preference not
        // listed here is not copied into the table.
        List<Setting> settings = new ArrayList<>();
        settings.add(getSetting(account, SettingKeys.PIN_LOCK));
        settings.add(getSetting(account, SettingKeys.FIXED_ANDROID_N_PIN_LOCK));
        settings.add(getSetting(account, SettingKeys.PIN_LOCK_PASSWORD));
        settings.add(getSetting(account, SettingKeys.PIN_LOCK_DURATION));
        settings.add(getSetting(account, SettingKeys.PIN_LOCK_TOUCH_ID));
        settings.add(getSetting(account, SettingKeys.PROXIMITY_SENSOR));
        settings.add(getSetting(account, SettingKeys.IN_APP_SOUND));
        settings.add(getSetting(account, SettingKeys.IN_APP_VIBRATE));
        settings.add(getSetting(account, SettingKeys.MARKETING_NOTIFICATION));
        settings.add(getSetting(account, SettingKeys.RICH_SMS_NOTIFICATION));
        settings.add(getSetting(account, SettingKeys.HOUR_72_EXPIRY));
        settings.add(getSetting(account, SettingKeys.HOUR_48_EXPIRY));
        settings.add(getSetting(account, SettingKeys.HOUR_24_EXPIRY));
        settings.add(getSetting(account, SettingKeys.HOUR_1_EXPIRY));
        settings.add(getSetting(account, SettingKeys.NUMBER_EXPIRED_NOTIFICATION));
        settings.add(getSetting(account, SettingKeys.CONTACT_SYNC));
        return settings;
    }
}
