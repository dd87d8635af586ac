/*
 * format turns a country code into a pair of regional indicator characters, written here as UTF-16
 * surrogate escapes.
 */
package app.text;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Country codes are shown as flag emoji built from regional indicators, with a fallback flag. */
public class EmojiFlagsTest {
    /**
     * The flag returned for anything that isn't a two-letter code.
     */
    private static final String FALLBACK = "\uD83C\uDDFD\uD83C\uDDFF";
    private final EmojiFlags flags = new EmojiFlags();

    @Test
    public void twoLetterCodesBecomeFlagsIgnoringCaseAndUkIsGreatBritain() {
        assertEquals("\uD83C\uDDEB\uD83C\uDDF7", flags.format("fr"));
        assertEquals("\uD83C\uDDFA\uD83C\uDDF8", flags.format("US"));
        // uk gives the same flag as GB.
        assertEquals("\uD83C\uDDEC\uD83C\uDDE7", flags.format("uk"));
    }

    @Test
    public void otherCodesGiveTheFallbackFlag() {
        // Three letters, a digit, and the empty string all fall back.
        assertEquals(FALLBACK, flags.format("FRA"));
        assertEquals(FALLBACK, flags.format("F1"));
        assertEquals(FALLBACK, flags.format(""));
    }
}
