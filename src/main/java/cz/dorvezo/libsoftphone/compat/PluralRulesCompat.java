/*
 * Maps a locale and an integer count to one of six plural categories. getInstance lazily creates
 * one Api24 object, which asks android.icu PluralRules for the category keyword and converts it
 * through Quantity.fromString. Api1 reaches the same result through a reflective binding to
 * libcore.icu.NativePluralRules, turning its integer code into a keyword first. Each
 * implementation keeps its rules objects in a map keyed by locale, and reads that map under a
 * class-wide lock.
 */
package cz.dorvezo.libsoftphone.compat;

import android.icu.text.PluralRules;

import androidx.annotation.NonNull;

import cz.dorvezo.commons.collections.LazyMap;
import cz.dorvezo.commons.ref.Lazy;
import cz.dorvezo.libsoftphone.support.InterfaceBinder;

import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public interface PluralRulesCompat {

    enum Quantity {
        Zero,
        One,
        Two,
        Few,
        Many,
        Other;

        /**
         * Lower-casing with Locale.ROOT keeps matching independent of the default locale, so "FEW"
         * gives Few. Any other string, including "other" and unknown keywords, maps to Other. A
         * null name throws NullPointerException.
         */
        public static Quantity fromString(@NonNull String name) {
            Objects.requireNonNull(name, "name is null");
            name = name.toLowerCase(Locale.ROOT);
            switch (name) {
                case "zero": return Zero;
                case "one": return One;
                case "two": return Two;
                case "few": return Few;
                case "many": return Many;
            }
            return Other;
        }
    }

    /**
     * Created on the first getInstance call and always an Api24.
     */
    Lazy<PluralRulesCompat> sInstance = Lazy.of(() -> new Api24());

    Quantity getQuantity(Locale locale, int count);

    @NonNull static PluralRulesCompat getInstance() { return sInstance.get(); }

    class Api24 implements PluralRulesCompat {
        /**
         * Static, so lookups are serialized across all Api24 instances, not just one.
         */
        private static final Object sSync = new Object();
        /**
         * A LazyMap that fills entries through PluralRules.forLocale.
         */
        private final Map<Locale, PluralRules> mPluralRule = LazyMap.empty(PluralRules::forLocale);

        private PluralRules getPluralRule(Locale locale) {
            synchronized (sSync) {
                return mPluralRule.get(locale);
            }
        }

        @Override
        public Quantity getQuantity(Locale locale, int count) {
            // select returns a keyword. For English, a count of 1 gives "one" (One) and 5 gives
            // "other" (Other).
            final String selected = getPluralRule(locale).select(count);
            return Quantity.fromString(selected);
        }
    }

    class Api1 implements PluralRulesCompat {
        private static final Object sSync = new Object();

        interface INativePluralRules {
            int ZERO = 0;
            int ONE = 1;
            int TWO = 2;
            int FEW = 3;
            int MANY = 4;
            int OTHER = 5;

            /**
             * Codes 0 to 5 map to their keywords, and any other int also yields "other".
             */
            @NonNull static String countToString(int count) {
                switch (count) {
                    case ZERO: return "zero";
                    case ONE: return "one";
                    case TWO: return "two";
                    case FEW: return "few";
                    case MANY: return "many";
                    case OTHER: return "other";
                    default: return "other";
                }
            }
            int quantityForInt(int i);
            INativePluralRules forLocale(Locale locale);
        }

        /**
         * Resolved when first requested. A missing class turns into IllegalStateException at that
         * point.
         */
        private static final Lazy<INativePluralRules> sPluralRuleProxy = Lazy.of(() -> {
            try {
                return new InterfaceBinder<>(INativePluralRules.class, "libcore.icu.NativePluralRules")
                    .getStatic();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("Cannot resolve libcore.icu.NativePluralRules");
            }
        });

        /**
         * Each locale is filled through the reflective proxy's forLocale.
         */
        private final Map<Locale, INativePluralRules> mPluralRule =
            LazyMap.empty((Locale locale) -> sPluralRuleProxy.get().forLocale(locale));

        private INativePluralRules getPluralRule(Locale locale) {
            synchronized (sSync) {
                return mPluralRule.get(locale);
            }
        }

        @Override
        public Quantity getQuantity(Locale locale, int count) {
            final INativePluralRules nativePluralRules = getPluralRule(locale);
            // The native code becomes a keyword and then a Quantity, so code 3 ends as Few.
            final int quantityForInt = nativePluralRules.quantityForInt(count);
            final String quantityName = INativePluralRules.countToString(quantityForInt);
            return Quantity.fromString(quantityName);
        }
    }
}
