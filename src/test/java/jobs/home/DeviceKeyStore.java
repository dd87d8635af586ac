/*
 * Registers a JCE provider named "AndroidKeyStore" offering a KeyStore and an AES KeyGenerator,
 * both backed by one static map from alias to key. The generator takes its alias from a
 * KeyGenParameterSpec and stores the generated key there, and the store reads and deletes from the
 * same map. This lets code that generates a key under an alias find it again through the key
 * store. install clears the map and replaces any earlier provider of that name, and uninstall
 * removes it. Keys live only in memory for the process.
 */
package jobs.home;

import android.security.keystore.KeyGenParameterSpec;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

/**
 * The device's "AndroidKeyStore" provider, which the Robolectric host lacks: AES keys generated under an alias and
 * kept in memory. Installed by the tests that set a passcode (CryptoUtil keeps the passcode under such a key).
 */
final class DeviceKeyStore extends Provider {
    /**
     * Static, so every Store instance and Generator shares the same keys, and a key generated
     * earlier is visible to a key store obtained later. The concurrent map tolerates use from
     * several threads.
     */
    private static final Map<String, SecretKey> KEYS = new ConcurrentHashMap<>();

    private DeviceKeyStore() {
        // The name must be exactly "AndroidKeyStore" for lookups that ask for that provider to
        // find this one.
        super("AndroidKeyStore", "1.0", "in-memory device key store");
        // newInstance is overridden to build the SPI directly instead of having the JCE load it by
        // class name.
        putService(new Service(this, "KeyStore", "AndroidKeyStore", Store.class.getName(), null, null) {
            @Override
            public Object newInstance(Object parameter) {
                return new Store();
            }
        });
        // Only AES key generation is registered, so other algorithms are not served by this
        // provider.
        putService(new Service(this, "KeyGenerator", "AES", Generator.class.getName(), null, null) {
            @Override
            public Object newInstance(Object parameter) {
                return new Generator();
            }
        });
    }

    /**
     * Clearing first gives each test an empty store. The old provider is removed because
     * Security.addProvider does nothing when a provider of that name is already installed.
     */
    static void install() {
        KEYS.clear();
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new DeviceKeyStore());
    }

    /**
     * The keys stay in the map until the next install clears them.
     */
    static void uninstall() {
        Security.removeProvider("AndroidKeyStore");
    }

    static final class Generator extends KeyGeneratorSpi {
        private String alias;

        @Override
        protected void engineInit(SecureRandom random) {
            // Only the spec form is accepted, because that form is the one that carries the alias.
            throw new IllegalStateException("the device key store needs a KeyGenParameterSpec");
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            // Casts the parameters to KeyGenParameterSpec, so any other spec type throws
            // ClassCastException.
            alias = ((KeyGenParameterSpec) params).getKeystoreAlias();
        }

        @Override
        protected void engineInit(int keySize, SecureRandom random) {
            throw new IllegalStateException("the device key store needs a KeyGenParameterSpec");
        }

        @Override
        protected SecretKey engineGenerateKey() {
            try {
                // The key material comes from the SunJCE AES generator at 256 bits, and the spec's
                // other settings are not applied.
                KeyGenerator aes = KeyGenerator.getInstance("AES", "SunJCE");
                aes.init(256);
                SecretKey key = aes.generateKey();
                // Storing under the same alias replaces any earlier key.
                KEYS.put(alias, key);
                return key;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Holds secret keys only, with no certificates. Load and store do nothing, so the contents
     * live only in the shared map.
     */
    static final class Store extends java.security.KeyStoreSpi {
        /**
         * The password is ignored, and this gives null for an unknown alias.
         */
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        @Override public java.security.KeyStore.Entry engineGetEntry(String alias, java.security.KeyStore.ProtectionParameter protection) {
            // Gives null for an unknown alias instead of an empty entry.
            return KEYS.containsKey(alias) ? new java.security.KeyStore.SecretKeyEntry(KEYS.get(alias)) : null;
        }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        @Override public Date engineGetCreationDate(String alias) { return null; }
        /**
         * Only secret keys are stored, so any other key type fails the cast.
         */
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, (SecretKey) key); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }
    }
}
