/*
 * Reads and writes per-account string settings through the session's settings DAO, with each value
 * keyed by the pair of account id and setting key. All typed getters go through getValue, which
 * runs one prebuilt query. On a miss, getValue stores the key's default and returns it, so a first
 * read also creates the row. Writes use insert-or-replace, which keeps one row per pair because of
 * the unique index on account id and key.
 */
package com.alleren.base.repository.database;

import androidx.annotation.NonNull;

import com.alleren.base.repository.database.entities.Setting;

import java.util.List;

import app.settings2.SettingKey;

import org.greenrobot.greendao.query.Query;

public class SettingDBTransaction {
    private Query findQuery;
    private SettingDao settingDao;

    private DaoSession daoSession;

    public SettingDBTransaction(DaoSession daoSession) {
        this.daoSession = daoSession;
        this.settingDao = daoSession.getSettingDao();
        // The query is built once with two conditions; getValue overwrites parameter 0 with the
        // account id and parameter 1 with the key string before each run.
        this.findQuery = settingDao.queryBuilder().where(SettingDao.Properties.AccountId.eq(""), SettingDao.Properties.Key.eq("")).build();
    }

    // Reads a stored value; when missing, stores the key's default and returns it.
    private String getValue(@NonNull String accountId, @NonNull SettingKey key) {
        // forCurrentThread returns an instance bound to the calling thread, so parameters set here
        // do not clash with other threads using the same query.
        Query query = findQuery.forCurrentThread();
        query.setParameter(0, accountId);
        query.setParameter(1, key.getKey());
        List<Setting> result = query.list();
        if (result.size() == 0) {
            saveSetting(key, String.valueOf(key.getDefaultValue()), accountId);
            return key.getDefaultValue().toString();
        }
        return result.get(0).getValue();
    }

    public void deleteAll(@NonNull String accountId) {
        settingDao.queryBuilder().where(SettingDao.Properties.AccountId.eq(accountId)).buildDelete().executeDeleteWithoutDetachingEntities();
        // The bulk delete leaves cached entities in the session; clearing the session drops them
        // so later reads do not return deleted settings.
        daoSession.clear();
    }

    public boolean getBool(@NonNull SettingKey settingKey, @NonNull String accountId) {
        // Boolean.valueOf gives true only for "true" in any letter case, so a stored "1" reads as
        // false.
        return Boolean.valueOf(getValue(accountId, settingKey));
    }

    public int getInt(@NonNull SettingKey settingKey, @NonNull String accountId) {
        // A stored value that is not a decimal integer makes parseInt throw NumberFormatException.
        return Integer.parseInt(getValue(accountId, settingKey));
    }

    public String getString(@NonNull SettingKey key, @NonNull String accountId) {
        return getValue(accountId, key);
    }

    public void remove(SettingKey key, @NonNull String accountId) {
        saveSetting(key, String.valueOf(key.getDefaultValue()), accountId);
    }

    public void saveSetting(@NonNull SettingKey key, @NonNull String value, @NonNull String accountId) {
        Setting setting = new Setting();
        setting.setAccountId(accountId);
        setting.setKey(key.getKey());
        setting.setValue(value);
        settingDao.insertOrReplace(setting);
    }
}
