/*
 * Stores settings as string rows in greenDAO, keyed by account id and key name, and converts them
 * on read. Reads go through one prebuilt query whose two parameters are filled on each call. A key
 * with no row is written with its enum default and that default is returned, so every getter also
 * seeds storage. Removal never deletes a single row; it rewrites the default instead.
 */
package com.alleren.base.settings;

import androidx.annotation.NonNull;

import com.alleren.base.databaseTransaction.DaoSession;
import com.alleren.base.databaseTransaction.SettingDao;
import com.alleren.base.models.server.Setting;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.greenrobot.greendao.query.Query;

@Singleton
public class SettingDBTransaction {

    private SettingDao settingDao;
    private DaoSession daoSession;

    private Query<Setting> findQuery;

    @Inject
    public SettingDBTransaction(DaoSession daoSession) {
        this.daoSession = daoSession;

        this.settingDao = daoSession.getSettingDao();

        // Built once with placeholder values; getValue fills index 0 with the account id and index
        // 1 with the key name.
        findQuery = settingDao.queryBuilder().where(SettingDao.Properties.AccountId.eq(""),
                SettingDao.Properties.Key.eq("")).build();
    }

    public void saveSetting(@NonNull SettingKeys settingKey, @NonNull String value, @NonNull String accountId) {
        Setting setting = new Setting();
        setting.setAccountId(accountId);
        setting.setKey(settingKey.getKey());
        setting.setValue(value);
        settingDao.insertOrReplace(setting);
    }

    public void deleteAll(@NonNull String accountId) {
        settingDao.queryBuilder().where(SettingDao.Properties.AccountId.eq(accountId)).buildDelete().executeDeleteWithoutDetachingEntities();
        // Clears the session's entity cache so that no entity loaded before the bulk delete is
        // handed back later.
        daoSession.clear();
    }

    public boolean getBool(@NonNull SettingKeys key, @NonNull String accountId) {
        // Boolean.valueOf is true only for "true" in any letter case; any other text, including a
        // stored number, reads as false.
        return Boolean.valueOf(getValue(accountId, key));
    }

    public int getInt(@NonNull SettingKeys key, @NonNull String accountId) {
        return Integer.parseInt(getValue(accountId, key));
    }

    public String getString(@NonNull SettingKeys key, @NonNull String accountId) {
        return getValue(accountId, key);
    }

    private String getValue(@NonNull String accountId, @NonNull SettingKeys key) {
        // forCurrentThread gives the calling thread its own copy of the shared query, so setting
        // parameters here does not clash with another thread.
        List<Setting> result = findQuery.forCurrentThread().setParameter(0, accountId).setParameter(1, key.getKey()).list();
        if (result.size() == 0) {
            // The default is stored as text, for example PIN_LOCK_DURATION saves "60", so the next
            // read finds a row.
            saveSetting(key, String.valueOf(key.getDefaultValue()), accountId);
            return key.getDefaultValue().toString();
        } else {
            // If several rows match, the first one in the list wins.
            return result.get(0).getValue();
        }
    }

    public void remove(SettingKeys keys, @NonNull String accountId) {
        saveSetting(keys, String.valueOf(keys.getDefaultValue()), accountId);
    }
}
