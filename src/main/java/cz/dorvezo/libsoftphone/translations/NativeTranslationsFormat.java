/*
 * Supplies native code with locale facts from the Java side: the default language and locale
 * string, the 24-hour setting from LocaleService, and a plural category for a count. The plural
 * lookup parses a language tag, checks it against the locales the JVM knows, and turns the
 * PluralRulesCompat quantity into a small integer.
 */
package cz.dorvezo.libsoftphone.translations;

import androidx.annotation.NonNull;

import cz.dorvezo.ali.JNI;
import cz.dorvezo.ali.Log;
import cz.dorvezo.commons.ref.Lazy;
import cz.dorvezo.libsoftphone.compat.PluralRulesCompat;
import cz.dorvezo.libsoftphone.support.SDKServices;
import cz.dorvezo.libsoftphone.support.service.LocaleService;

import java.util.Arrays;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

public class NativeTranslationsFormat {

    private static final Log LOG = new Log(NativeTranslationsFormat.class);

    private static final Lazy<Locale> UNDEF_LOCALE = Lazy.of(() -> Locale.forLanguageTag(""));
    /**
     * Built once on first use. It excludes the locale equal to UNDEF_LOCALE, so a tag that parses
     * to that locale fails isValid.
     */
    private static final Lazy<Set<Locale>> AVAILABLE_LOCALES = Lazy.of(() -> Arrays.stream(Locale.getAvailableLocales())
                                                                                   .filter(locale -> !UNDEF_LOCALE.get()
                                                                                                                  .equals(locale)
                                                                                   ).collect(Collectors.toSet()));

    @JNI
    private static String getPreferredLanguage() {
        // Returns only the language code, for example "en" when the default locale is en_US,
        // whereas getLocale returns "en_US".
        return Locale.getDefault().getLanguage();
    }

    @JNI
    private static String getLocale() {
        return Locale.getDefault().toString();
    }

    @JNI
    private static boolean is24HourFormat() {
        return SDKServices.get(LocaleService.class).is24HourFormat();
    }

    /**
     * @return False for locales that {@link Locale#getAvailableLocales()} is unaware of
     * @see Locale#forLanguageTag(String)
     */
    private static boolean isValid(Locale locale) {
        return AVAILABLE_LOCALES.get().contains(locale);
    }

    /**
     * Maps language tag to {@link Locale} and returns the native plural category for the given count.
     *
     * @see Locale#forLanguageTag(String)
     */
    @JNI
    private static int resolvePluralityForCount(String languageTag, int count) {
        Locale locale = Locale.forLanguageTag(languageTag);
        // An unknown tag is logged as a failure and answered with Other (5) instead of consulting
        // the plural rules.
        if (!isValid(locale)) {
            LOG.fail("Unknown language tag " + languageTag);
            return toNative(PluralRulesCompat.Quantity.Other);
        }
        PluralRulesCompat.Quantity quantity = PluralRulesCompat.getInstance().getQuantity(locale, count);
        return toNative(quantity);
    }

    private static int toNative(@NonNull PluralRulesCompat.Quantity quantity) {
        // Numbers the categories 0 to 5 in the order Zero, One, Two, Few, Many, Other; for
        // example, Few gives 3. Any other value also gives 5.
        switch (quantity) {
            case Zero:
                return 0;
            case One:
                return 1;
            case Two:
                return 2;
            case Few:
                return 3;
            case Many:
                return 4;
            case Other:
            default:
                return 5;
        }
    }
}
