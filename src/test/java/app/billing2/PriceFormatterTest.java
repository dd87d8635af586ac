/*
 * Each case passes an amount, an ISO currency code and a template string, and checks the exact
 * string formatPrice builds from them, or that it gives null.
 */
package app.billing2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** Store prices are shown in the shape of the store's own formatted price (symbol side, separators, grouping). */
public class PriceFormatterTest {

    @Test
    public void priceFollowsTheSymbolSideSpacingAndSeparatorsOfTheTemplate() {
        assertEquals("$1,234.50", PriceFormatter.formatPrice(1234.5, "USD", "$1,000.00"));
        // The space after the symbol is kept, and a template with no grouping gives none: 1234.5
        // becomes $ 1234.50.
        assertEquals("$ 1234.50", PriceFormatter.formatPrice(1234.5, "USD", "$ 9.99"));
        // Rounded to two fraction digits, so 1234567.891 ends in ,89, with the symbol after the
        // amount as in the template.
        assertEquals("1.234.567,89 €", PriceFormatter.formatPrice(1234567.891, "EUR", "1.234,56 €"));
    }

    @Test
    public void groupSizesAndFractionDigitsComeFromTemplateAndCurrency() {
        // Grouping follows the template: three digits, then groups of two.
        assertEquals("₹1,23,45,678.00", PriceFormatter.formatPrice(12345678.0, "INR", "₹1,23,456.00"));
        // JPY has no fraction digits, so none are shown.
        assertEquals("¥1,234,567", PriceFormatter.formatPrice(1234567.0, "JPY", "¥1,000"));
    }

    @Test
    public void unreadableTemplateOrUnknownCurrencyGivesNull() {
        // Free has no number to read.
        assertNull(PriceFormatter.formatPrice(1.0, "USD", "Free"));
        // NOPE is no currency code.
        assertNull(PriceFormatter.formatPrice(1.0, "NOPE", "$1.00"));
    }
}
