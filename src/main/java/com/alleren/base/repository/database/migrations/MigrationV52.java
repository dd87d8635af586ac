/*
 * Moves per-user settings from the default SharedPreferences into a new settings table.
 * runMigration creates the table and its unique index, empties it, then builds one set of Setting
 * rows for every account id and saves them in one greenDAO transaction. getAllSettings lists the
 * keys to copy, and getSetting reads each one from preferences with a call that matches the type
 * of the key's default value.
 */
package com.alleren.base.repository.database.migrations;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.repository.database.DaoMaster;
import com.alleren.base.repository.database.entities.Setting;

import java.util.ArrayList;
import java.util.List;

import app.settings2.SettingKey;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

public class MigrationV52 extends Migration {

	/**
	 * Initialized when the migration object is constructed, so the application context must
	 * already be available at that point.
	 */
	private SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AllerenApp.getContext());

	@Override
	public Integer getVersion() {
		return 52;
	}

	private List<Setting> getAllSettings(String accountId) {
		List<Setting> settingList = new ArrayList<>();
		settingList.add(getSetting(accountId, SettingKey.PIN_LOCK));
		settingList.add(getSetting(accountId, SettingKey.FIXED_ANDROID_N_PIN_LOCK));
		settingList.add(getSetting(accountId, SettingKey.PIN_LOCK_PASSWORD));
		settingList.add(getSetting(accountId, SettingKey.PIN_LOCK_DURATION));
		settingList.add(getSetting(accountId, SettingKey.PIN_LOCK_TOUCH_ID));
		settingList.add(getSetting(accountId, SettingKey.PROXIMITY_SENSOR));
		settingList.add(getSetting(accountId, SettingKey.IN_APP_SOUND));
		settingList.add(getSetting(accountId, SettingKey.IN_APP_VIBRATE));
		// This setting is not read from preferences; every account gets the value false.
		Setting marketingSetting = new Setting();
		marketingSetting.setAccountId(accountId);
		marketingSetting.setKey("setting_acc_marketing_notifications");
		marketingSetting.setValue(String.valueOf(false));
		settingList.add(marketingSetting);
		settingList.add(getSetting(accountId, SettingKey.RICH_SMS_NOTIFICATION));
		settingList.add(getSetting(accountId, SettingKey.HOUR_72_EXPIRY));
		settingList.add(getSetting(accountId, SettingKey.HOUR_48_EXPIRY));
		settingList.add(getSetting(accountId, SettingKey.HOUR_24_EXPIRY));
		settingList.add(getSetting(accountId, SettingKey.HOUR_1_EXPIRY));
		settingList.add(getSetting(accountId, SettingKey.NUMBER_EXPIRED_NOTIFICATION));
		settingList.add(getSetting(accountId, SettingKey.CONTACT_SYNC));
		return settingList;
	}

	private Setting getSetting(String accountId, SettingKey key) {
		Object settingEntityValue;

		// The default value's type picks the read: a Boolean default of true gives getBoolean(key,
		// true), and a stored false is saved as the text false. SharedPreferences throws
		// ClassCastException if the stored value has another type.
		if (key.getDefaultValue() instanceof Boolean)
			settingEntityValue = preferences.getBoolean(key.getKey(), Boolean.valueOf(key.getDefaultValue().toString()));
		else if (key.getDefaultValue() instanceof Integer)
			settingEntityValue = preferences.getInt(key.getKey(), Integer.valueOf(key.getDefaultValue().toString()));
		else
			settingEntityValue = preferences.getString(key.getKey(), String.valueOf(key.getDefaultValue()));

		Setting setting = new Setting();
		setting.setAccountId(accountId);
		setting.setKey(key.getKey());
		setting.setValue(String.valueOf(settingEntityValue));

		return setting;
	}

	@Override
	public void runMigration(Database db) {
		Log.d(TAG, "UPGRADING TO " + getVersion());
		// Create settings table
		db.execSQL("CREATE TABLE IF NOT EXISTS \"settings\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"key\" TEXT,\"accountId\" TEXT,\"value\" TEXT);");
		db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS  IDX_settings_accountId_key ON \"settings\" (\"accountId\" ASC,\"key\" ASC);");

		//Retrieve all settings from shared preferences and insert into the database for each account id that exists
		AbstractDao settingDao = new DaoMaster(db).newSession().getSettingDao();

		// Clearing the table first means a rerun does not collide with the unique accountId and
		// key index.
		db.execSQL("DELETE FROM \"settings\"");

		List<Object> newSettings = new ArrayList<>();
		// false means all accounts, signed in or not; each account receives the same preference
		// values, because the preference keys carry no account id.
		List<String> accountIds = getAccountIds(db, false);

		for (String accountId : accountIds)
			newSettings.addAll(getAllSettings(accountId));

		settingDao.saveInTx(newSettings);
	}
}
