/*
 * Encrypts and decrypts strings with an AES key that lives in the Android key store, looked up by
 * alias and created on first use. encrypt lets the cipher pick a fresh IV on every call and packs
 * it in front of the cipher text. getSecureValue splits that layout apart again with the same
 * constants, so both methods must change together. isDeviceSecure is a separate check of the
 * screen lock.
 */
package com.alleren.base.core.util;

import android.app.KeyguardManager;
import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.alleren.base.core.AllerenApp;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Encrypts small secrets (the passcode) with an AES key kept in the Android key store under an alias.
 * The stored form is Base64 of the 12-byte IV followed by the AES/GCM cipher text.
 */
public final class CryptoUtil {

    private static final String KEY_STORE = "AndroidKeyStore";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;

    private CryptoUtil() {
    }

    public static String encrypt(String alias, String plainText) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, getOrCreateKey(alias));
        // With no IV given, init makes the cipher generate one, 12 bytes for GCM. That matches
        // IV_LENGTH, which getSecureValue uses to find where the cipher text starts.
        byte[] iv = cipher.getIV();
        // doFinal appends the 16-byte tag (TAG_BITS) to the cipher text. A 4-character passcode
        // gives 4 + 16 = 20 bytes, 32 bytes with the IV, and 44 Base64 characters.
        byte[] cipherText = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        ByteBuffer out = ByteBuffer.allocate(iv.length + cipherText.length).put(iv).put(cipherText);
        return Base64.encodeToString(out.array(), Base64.NO_WRAP);
    }

    /** Decrypts a value {@link #encrypt} made; throws when it can't (another key, damaged value). */
    public static String getSecureValue(String alias, String encrypted) throws GeneralSecurityException {
        byte[] all = Base64.decode(encrypted, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, getOrCreateKey(alias), new GCMParameterSpec(TAG_BITS, all, 0, IV_LENGTH));
        // GCM checks the tag in doFinal, so a wrong key or a changed byte throws
        // AEADBadTagException instead of returning wrong text.
        return new String(cipher.doFinal(all, IV_LENGTH, all.length - IV_LENGTH), StandardCharsets.UTF_8);
    }

    /** True when the device has a screen lock (PIN, pattern or password). */
    public static boolean isDeviceSecure() {
        KeyguardManager keyguardManager = (KeyguardManager) AllerenApp.getAppContext().getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.isDeviceSecure();
    }

    private static SecretKey getOrCreateKey(String alias) throws GeneralSecurityException {
        try {
            KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
            // The Android key store is loaded with no stream or password; its IOException is
            // wrapped so callers only have to handle GeneralSecurityException.
            keyStore.load(null);
            if (keyStore.containsAlias(alias)) {
                return ((KeyStore.SecretKeyEntry) keyStore.getEntry(alias, null)).getSecretKey();
            }
        } catch (java.io.IOException e) {
            throw new GeneralSecurityException(e);
        }
        // A missing alias gets a new key generated inside the key store. So decrypting under an
        // unknown alias creates a fresh key, which then fails the tag check.
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE);
        generator.init(new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build());
        return generator.generateKey();
    }
}
