package com.alleren.base.repository.database;

import android.content.SharedPreferences;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.UUID;

import org.greenrobot.greendao.database.Database;

import app.analytics4.ErrorLogger;

public class DBEncryptionUtil {
    private static char[] getInstallationPassword(SharedPreferences preferences) {
        String installationPassword = preferences.getString("KEY_DB_INFO_STORE", null);
        if (installationPassword == null) {
            installationPassword = UUID.randomUUID().toString();
            preferences.edit().putString("KEY_DB_INFO_STORE", installationPassword).apply();
        }
        installationPassword += "com.alleren.release";
        byte[] bytes = null;
        try {
            bytes = installationPassword.getBytes("UTF-8");
            try {
                MessageDigest md = MessageDigest.getInstance("SHA-1");
                byte[] digestBytes = md.digest(bytes);
                bytes = digestBytes;
            } catch (NoSuchAlgorithmException e) {
                ErrorLogger.logException(e);
            }
        } catch (UnsupportedEncodingException e) {
            ErrorLogger.logException(e);
            throw new RuntimeException(e);
        }
        int len = 16;
        char[] encrypted = new char[len];
        for (int i = 0; i < len; i++) {
            byte b = bytes[i];
            encrypted[i] = (char) (33 + (b & 0xFF) % 94);
        }
        return encrypted;
    }

    private static String getInstallationPasswordString(SharedPreferences preferences) {
        return String.valueOf(getInstallationPassword(preferences));
    }

    public static byte[] getPasswordInBytes(char[] passwordChars) {
        ByteBuffer passwordBuffer = StandardCharsets.UTF_8.encode(CharBuffer.wrap(passwordChars));
        byte[] passwordBytes = new byte[passwordBuffer.limit()];
        passwordBuffer.get(passwordBytes);
        Arrays.fill(passwordChars, '\u0000');
        Arrays.fill(passwordBuffer.array(), (byte) 0);
        return passwordBytes;
    }

    public synchronized static Database initialize(DaoMaster.DevOpenHelper devOpenHelper, SharedPreferences prefs) {
        return devOpenHelper.getEncryptedWritableDb(getInstallationPasswordString(prefs));
    }
}
