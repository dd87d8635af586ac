/*
 * Converts byte counts between integer bytes and decimal (powers of 1000) or binary (powers of
 * 1024) units, storing the exact byte count as a BigInteger. The of factories scale an integer
 * string up to bytes, the to methods divide back down to a chosen unit, and the human-readable
 * methods pick the largest fitting unit and format it for a locale.
 */
package cz.dorvezo.commons.units;

import androidx.annotation.NonNull;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

public final class Size extends BigInteger {

    /**
     * Keeps the number and unit name from being split across lines when displayed.
     */
    private static final String NON_BREAKING_SPACE = "\u00A0";
    private static final String DECIMAL_BASE = "1000";
    private static final String BINARY_BASE = "1024";

    private Size(String s) {
        super(s);
    }

    @NonNull
    private static String convert(String s, String base, int exponent) {
        return new BigInteger(s)
                .multiply(operand(base, exponent))
                .toString();
    }

    /**
     * Counts how many whole divisions by base the value survives; for example, 1536 with base 1024
     * gives 1, and zero or negative values give 0.
     */
    private int getFactor(String base) {
        int digits = 0;

        BigDecimal converted = new BigDecimal(this);
        BigDecimal operand = new BigDecimal(base);

        while (converted.compareTo(operand) >= 0) {
            // The BigDecimal keeps scale 0, so this is integer division rounded down.
            converted = converted.divide(operand, RoundingMode.DOWN);
            ++digits;
        }

        return digits;
    }

    @NonNull
    public static Size of(String s, @NonNull Decimal units) {
        // The unit's ordinal is the exponent, so kB multiplies by 1000^1; a non-integer string
        // throws NumberFormatException.
        return new Size(convert(s, DECIMAL_BASE, units.ordinal()));
    }

    @NonNull
    private static BigInteger operand(String base, int exponent) {
        return new BigInteger(base).pow(exponent);
    }

    @NonNull
    public BigDecimal to(@NonNull Decimal units, int scale) {
        // HALF_EVEN rounds to scale digits; for example, 1536 bytes to KiB at scale 3 gives 1.500.
        return
                new BigDecimal(this)
                        .divide(
                                new BigDecimal(operand(DECIMAL_BASE, units.ordinal())),
                                scale,
                                RoundingMode.HALF_EVEN);
    }

    @NonNull
    public String toHumanReadableBinary(Locale locale) {
        Binary[] values = Binary.values();
        // Values past the last unit stay in YB or YiB instead of indexing out of range.
        int index = Math.min(getFactor(BINARY_BASE), values.length - 1);
        Binary units = values[index];
        BigDecimal converted = to(units, 3);

        return NumberFormat.getInstance(locale).format(converted) + NON_BREAKING_SPACE + units.name();
    }

    @NonNull
    public String toHumanReadableDecimal(Locale locale) {
        Decimal[] values = Decimal.values();
        int index = Math.min(getFactor(DECIMAL_BASE), values.length - 1);
        Decimal units = values[index];
        BigDecimal converted = to(units, 3);

        return NumberFormat.getInstance(locale).format(converted) + NON_BREAKING_SPACE + units.name();
    }

    @NonNull
    public static Size of(String s, @NonNull Binary units) {
        return new Size(convert(s, BINARY_BASE, units.ordinal()));
    }

    @NonNull
    public BigDecimal to(@NonNull Binary units, int scale) {
        return
                new BigDecimal(this)
                        .divide(
                                new BigDecimal(operand(BINARY_BASE, units.ordinal())),
                                scale,
                                RoundingMode.HALF_EVEN);
    }

    /**
     * Constant order is the exponent used by of and to, so reordering changes every conversion.
     */
    public enum Decimal {
        B,  // 1000^0 bytes
        kB, // 1000^1 kilobytes
        MB, // 1000^2 megabytes
        GB, // 1000^3 gigabytes
        TB, // 1000^4 terabytes
        PB, // 1000^5 petabytes
        EB, // 1000^6 exabytes
        ZB, // 1000^7 zettabytes
        YB, // 1000^8 yottabytes
    }

    public enum Binary {
        B,   // 1024^0 bytes
        KiB, // 1024^1 kibibytes
        MiB, // 1024^2 mebibytes
        GiB, // 1024^3 gibibytes
        TiB, // 1024^4 tebibytes
        PiB, // 1024^5 pebibytes
        EiB, // 1024^6 exbibytes
        ZiB, // 1024^7 zebibytes
        YiB, // 1024^8 yobibytes
    }
}
