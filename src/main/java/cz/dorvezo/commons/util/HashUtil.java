package cz.dorvezo.commons.util;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;

/**
 * Utility class for methods allowing work with checksum hashes
 *
 */
public final class HashUtil {
    /**
     * Disabled constructor
     */
    private HashUtil() {
    }

    /**
     * Create MessageDigest instance according requested algorithm
     */
    @NonNull
    public static MessageDigest getDigest(Algorithm algorithm) {
        // A new MessageDigest is created on every call, so callers do not share digest state
        // between threads.
        try {
            switch (algorithm) {
                case MD5: {
                    return MessageDigest.getInstance("MD5");
                }
                case SHA1: {
                    return MessageDigest.getInstance("SHA-1");
                }
                case SHA256: {
                    return MessageDigest.getInstance("SHA-256");
                }
                default:
                    // Reached only if a constant is added to Algorithm without a matching case
                    // here.
                    throw new IncompatibleClassChangeError();
            }
        } catch (NoSuchAlgorithmException e) {
            // Every listed algorithm is expected on the platform, so the checked exception is
            // wrapped as unchecked.
            throw new RuntimeException("No such algorithm: " + algorithm, e);
        }
    }

    /**
     * Calculate hash value from buffer according algorithm
     */
    @NonNull
    public static byte[] hash(Algorithm algorithm, ByteBuffer buffer) {
        Objects.requireNonNull(buffer, "buffer is null");
        Objects.requireNonNull(algorithm, "algorithm is null");
        MessageDigest digest = getDigest(algorithm);
        // Consumes the buffer from its position to its limit; afterwards its position equals its
        // limit.
        digest.update(buffer);
        return digest.digest();
    }

    /**
     * Calculate hash value from bytes according algorithm and convert it into lowercase hexadecimal string
     */
    @NonNull
    public static String hashToHexStringLower(Algorithm algorithm, byte[] bytes) {
        return StringUtil.toHexStringLower(hash(algorithm, bytes));
    }

    /**
     * Calculate hash value from bytes according algorithm and convert it into uppercase hexadecimal string
     */
    @NonNull
    public static String hashToHexStringUpper(Algorithm algorithm, byte[] bytes) {
        return StringUtil.toHexStringUpper(hash(algorithm, bytes));
    }

    /**
     * Calculate hash value from buffer according algorithm and convert it into lowercase hexadecimal string
     */
    @NonNull
    public static String hashToHexStringLower(Algorithm algorithm, ByteBuffer buffer) {
        return StringUtil.toHexStringLower(hash(algorithm, buffer));
    }

    /**
     * Calculate hash value from buffer according algorithm and convert it into uppercase hexadecimal string
     */
    @NonNull
    public static String hashToHexStringUpper(Algorithm algorithm, ByteBuffer buffer) {
        return StringUtil.toHexStringUpper(hash(algorithm, buffer));
    }

    /**
     * Calculate hash value from bytes according algorithm
     */
    @NonNull
    public static byte[] hash(Algorithm algorithm, byte[] bytes) {
        Objects.requireNonNull(bytes, "bytes is null");
        Objects.requireNonNull(algorithm, "algorithm is null");
        MessageDigest digest = getDigest(algorithm);
        digest.update(bytes);
        return digest.digest();
    }

    /**
     * Hash algorithms enumeration, MD5, SHA1 and SHA256 are supported
     */
    public enum Algorithm {
        /**
         * The order of these constants does not matter; getDigest maps each one by name.
         */
        MD5,
        SHA1,
        SHA256
    }
}
