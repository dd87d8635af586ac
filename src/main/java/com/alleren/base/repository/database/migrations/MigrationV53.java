/*
 * Hands settings saved under an empty account id to signed-in accounts, then deletes those
 * anonymous rows.
 */
package com.alleren.base.repository.database.migrations;

import android.util.Log;

import com.alleren.base.repository.database.DaoMaster;
import com.alleren.base.repository.database.SettingDao;
import com.alleren.base.repository.database.entities.Setting;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

public class MigrationV53 extends Migration {

	@Override
	public Integer getVersion() {
		return 53;
	}

	@Override
	public void runMigration(Database db) {
		Log.d(TAG, "UPGRADING TO " + getVersion());
		AbstractDao settingDao = new DaoMaster(db).newSession().getSettingDao();

		//Get existing settings with account_id=''
		List<Setting> anonymousSettings = settingDao.queryBuilder()
				.where(SettingDao.Properties.AccountId.eq(""))
				.list();
		// With no anonymous rows, nothing is copied or deleted.
		if(anonymousSettings.size() > 0){
			// Only signed-in accounts with no settings rows at all are given copies; an account
			// that holds even one setting keeps what it has.
			for (String accountId : getAccountIds(db, true)) {
				//Check for existing setting
				if(settingDao.queryBuilder().where(SettingDao.Properties.AccountId.eq(accountId)).count() == 0){
					//Insert new settings
					List<Object> newSettings = new ArrayList<>(anonymousSettings.size());
					for (Setting anonymousSetting : anonymousSettings) {
						Setting newSetting = new Setting();
						newSetting.setAccountId(accountId);
						newSetting.setKey(anonymousSetting.getKey());
						newSetting.setValue(anonymousSetting.getValue());
						newSettings.add(newSetting);
					}
					// Each account's copies are saved in their own transaction.
					settingDao.saveInTx(newSettings);
				}
			}
			// Runs after the loop, so anonymous rows are removed even when no account took a copy.
			settingDao.deleteInTx(anonymousSettings);
		}
	}
}
