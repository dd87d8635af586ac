package cz.dorvezo.ali;

import android.content.Context;

import cz.dorvezo.ali.crypto.KeyStoreStrategyHolder;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

public final class AndroidKeyStore {

    private static final Log LOG = new Log(AndroidKeyStore.class);

    private static final KeyStoreStrategyHolder KEY_STORE_STRATEGY_HOLDER = new KeyStoreStrategyHolder();

    /**
     * Holds the key in a direct buffer so native code can read it; it is non-null only between a
     * transfer and the next clear.
     */
    @JNI
    private static ByteBuffer SECURE_SHARED_BYTE_BUFFER;

    /**
     * Create the main encryption key.
     *
     * @param context The context
     */
    public static void createMainEncryptionKey(Context context) {
        final long startTime = System.currentTimeMillis();
        try {
            // The timing is logged in finally, so it is reported even when generation throws.
            KEY_STORE_STRATEGY_HOLDER.getKeyStoreStrategy(context).createMainEncryptionKey(context);
        } finally {
            LOG.info("Key generation took %d ms", System.currentTimeMillis() - startTime);
        }
    }

    /**
     * Clear the key transferred into the native
     *
     * called by native
     */
    @JNI
    private static void clearTransferredKey() {
        try {
            final ByteBuffer byteBuffer = SECURE_SHARED_BYTE_BUFFER;
            if (byteBuffer == null) {
                return;
            }
            ((Buffer) byteBuffer).rewind();
            while (byteBuffer.hasRemaining()) {
                byteBuffer.put((byte) 0);
            }
            SECURE_SHARED_BYTE_BUFFER = null;
        } catch (Throwable t) {
            // Failures are only logged, because this method is called from native code and must
            // not throw back into it.
            LOG.error("Failed to clear transferred key: %s", t);
        }
    }

    /**
     * Copy the secure key to native
     *
     * called by native
     *
     * @return `true` if key transferred successfully
     */
    @JNI
    private static boolean transferKeyToNative() {
        byte[] secure = null;
        try {
            // Wipes any earlier buffer first, so at most one key copy is ever held for native
            // code.
            clearTransferredKey();

            secure = tryLoadMainEncryptionKey(AndroidUtil.getContext());
            // Only a 32-byte key is handed over; any other length or a null key returns false
            // without touching the shared buffer.
            if (secure == null || secure.length != 32) { // basic integrity test
                return false;
            }

            // make a new direct buffer for native
            final ByteBuffer byteBuffer = ByteBuffer.allocateDirect(secure.length);

            // write key to the buffer
            byteBuffer.put(secure);

            // hold the buffer for the native side to pick the key up
            SECURE_SHARED_BYTE_BUFFER = byteBuffer;
        } catch (Throwable t) {
            LOG.error("Failed to transfer key to native: %s", t);
            return false;
        } finally {
            // clear the local copy of the key
            if (secure != null) {
                // Zeroes the heap copy on every path, success or failure, so only the direct
                // buffer keeps the key.
                Arrays.fill(secure, (byte) 0);
            }
        }
        return true;
    }

    private static byte[] tryLoadMainEncryptionKey(Context context){
        return KEY_STORE_STRATEGY_HOLDER.getKeyStoreStrategy(context).tryLoadMainEncryptionKey(context);
    }
}
