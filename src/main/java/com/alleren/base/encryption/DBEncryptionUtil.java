/*
 * Derives a per-installation password for the encrypted greenDAO database and opens the writable
 * database with it. initialize asks getInstallationPassword for 16 characters. That method reads a
 * random UUID from shared preferences, or creates and stores one on first run. It appends a fixed
 * suffix, hashes the result with SHA-1 and maps each of the first 16 hash bytes into printable
 * ASCII.
 */
package com.alleren.base.encryption;

import android.content.SharedPreferences;

import com.alleren.base.databaseTransaction.DaoMaster;
import com.alleren.base.helpers.LoggingHelper;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import org.greenrobot.greendao.database.Database;

public class DBEncryptionUtil {

    public static Database initialize(DaoMaster.DevOpenHelper helper, SharedPreferences sharedPreferences) {
        char[] filePassword = getInstallationPassword(sharedPreferences);
        return helper.getEncryptedWritableDb(filePassword);
    }

    private static char[] getInstallationPassword(SharedPreferences sharedPreferences) {
        int keyLength = 16;
        String installationId = sharedPreferences.getString("KEY_DB_INFO_STORE", null);
        if (installationId == null) {
            // No stored installation id yet, so create and persist one.
            installationId = UUID.randomUUID().toString();
            // The id must survive restarts, because losing or changing it gives a different
            // password for the same database file.
            sharedPreferences.edit().putString("KEY_DB_INFO_STORE", installationId).apply();
        }
        installationId = installationId + "com.alleren.release";
        byte[] installationBytes;
        byte[] hashBytes;
        try {
            installationBytes = installationId.getBytes("UTF-8");
            // Falls back to the raw bytes if SHA-1 is unavailable.
            hashBytes = installationBytes;
            MessageDigest digest;
            try {
                digest = MessageDigest.getInstance("SHA-1");
                digest.update(installationBytes);
                hashBytes = digest.digest();
            } catch (NoSuchAlgorithmException e) {
                LoggingHelper.logException(e);
            }
        } catch (UnsupportedEncodingException e) {
            LoggingHelper.logException(e);
            throw new RuntimeException(e);
        }
        char[] password = new char[keyLength];
        // Masking with 0xff turns a signed byte into 0..255 before taking it modulo 94; for
        // example, byte -56 becomes 200, 200 % 94 = 12, and 12 + 33 gives 45, which is '-'.
        for (int i = 0; i < keyLength; i++) {
            // Calculate a value between 33 and 126.
            password[i] = (char) ((((int) hashBytes[i]) & 0xff) % (126 - 33 + 1) + 33);
        }

        return password;
    }
}
