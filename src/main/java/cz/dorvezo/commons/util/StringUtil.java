package cz.dorvezo.commons.util;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Objects;
import java.util.StringJoiner;

/**
 * Utility class for methods allowing work with strings
 *
 */
public final class StringUtil {
    /**
     * Disabled constructor
     */
    private StringUtil() {
    }

    /**
     * Convert HTML String into Spanned instance
     *
     * @param html HTML text
     * @return Spanned instance
     */
    @NonNull
    public static Spanned fromHtmlStringCompat(@NonNull String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }

    /**
     * Check whether or not the input String is HTML content
     *
     * @param text input text
     * @return {@code true} if the parsed body has any child elements
     */
    public static boolean isHtmlString(@NonNull String text) {
        // True only when the parsed body has child elements. Plain text, or text with just
        // entities, gives false.
        return !htmlparser.HtmlParser.parse(text).body().children().isEmpty();
    }

    /**
     * Returns a CharSequence that is a copy of the specified elements joined together with a specified delimiter CharSequence.
     *
     * @param separator Delimiter that separates newly joined elements.
     * @param elements  Elements to join together.
     * @return String that is a copy of the specified elements joined together with a specified delimiter CharSequence.
     */
    @NonNull
    public static String join(@NonNull CharSequence separator, @NonNull CharSequence... elements) {
        Objects.requireNonNull(separator);
        Objects.requireNonNull(elements);
        StringJoiner joiner = new StringJoiner(separator);
        for (CharSequence cs : elements) {
            // A null element is added as the text "null".
            joiner.add(cs);
        }
        return joiner.toString();
    }

    /**
     * Returns a CharSequence that is a copy of the specified elements joined together with a specified delimiter CharSequence.
     *
     * @param separator Delimiter that separates newly joined elements.
     * @param elements  Elements to join together.
     * @return String that is a copy of the specified elements joined together with a specified delimiter CharSequence.
     */
    @NonNull
    public static String join(@NonNull CharSequence separator, @NonNull Iterable<? extends CharSequence> elements) {
        Objects.requireNonNull(separator);
        Objects.requireNonNull(elements);
        StringJoiner joiner = new StringJoiner(separator);
        for (CharSequence cs : elements) {
            joiner.add(cs);
        }
        return joiner.toString();
    }


    /**
     * Read InputStream into String
     */
    @NonNull
    public static String readInputStreamToString(@NonNull InputStream inputStream) throws IOException {
        return readInputStreamToString(inputStream, StandardCharsets.UTF_8);
    }

    /**
     * Read InputStream into String with custom Charset
     */
    @NonNull
    public static String readInputStreamToString(@NonNull InputStream inputStream, Charset charset) throws IOException {
        return readInputStreamToString(inputStream, charset.name());
    }

    /**
     * Read InputStream into String with custom Charset, The Charset is specified by name
     */
    @NonNull
    public static String readInputStreamToString(@NonNull InputStream inputStream, String charsetName) throws IOException {
        Objects.requireNonNull(inputStream);
        try (ByteArrayOutputStream baos = ByteUtil.readInputStreamToByteArrayOutputStream(inputStream)) {
            // Decodes once, after the whole stream has been read. An unknown charset name throws
            // UnsupportedEncodingException.
            return baos.toString(charsetName);
        }
    }

    /**
     * Returns the string composed of copies of `WHAT` string appended `TIMES` times to the end of string.
     * For example `repeat("La", 2)` returns "LaLa".
     *
     * @param what  the string of characters to append
     * @param times the number of times to append the string
     * @return the resulting string
     */
    @NonNull
    public static String repeat(String what, int times) {
        // Empty or null what returns "" before times is used, so a negative times throws only when
        // what is non-empty.
        if (TextUtils.isEmpty(what)) {
            return "";
        }

        // Builds times NUL characters and replaces each one with what. A negative times throws
        // NegativeArraySizeException. A NUL inside what is not expanded again, because replace
        // works in a single pass.
        return new String(new char[times]).replace("\0", what);
    }

    /**
     * Returns the string composed of copies of `WHAT` character appended `TIMES` times to the end of string.
     * For example `repeat('I', 2)` returns "II".
     *
     * @param what  the character to append
     * @param times the number of times to append the character
     * @return the resulting string
     */
    @NonNull
    public static String repeat(char what, int times) {
        // Same NUL trick, one character per slot. For example repeat('I', 2) fills "\0\0" to give
        // "II".
        return new String(new char[times]).replace('\0', what);
    }

    /**
     * Returns the lowercase hexadecimal string of bytes
     *
     * @param bytes the array of bytes to use as source
     * @return the resulting lowercase hexadecimal string
     */
    @NonNull
    public static String toHexStringLower(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte aByte : bytes) {
            // %02x on a byte prints its two's-complement value, so -1 becomes "ff" and each byte
            // yields exactly two digits.
            hex.append(String.format("%02x", aByte));
        }
        return hex.toString();
    }

    /**
     * Returns the uppercase hexadecimal string of bytes
     *
     * @param bytes the array of bytes to use as source
     * @return the resulting uppercase hexadecimal string
     */
    @NonNull
    public static String toHexStringUpper(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte aByte : bytes) {
            hex.append(String.format("%02X", aByte));
        }
        return hex.toString();
    }
}
