/*
 * Reads and changes the locales of Android Resources. getInstance lazily returns an Api24 object,
 * which extends Api1 and overrides both locale methods to use LocaleList, while Api1 works with
 * the single Configuration.locale field. The inherited getConfiguration feeds getCurrentLocales
 * and Api24's changeLocale. Callers should use the Context that changeLocale returns, because
 * Api24 leaves the passed context unchanged and returns a new one.
 */
package cz.dorvezo.libsoftphone.compat;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;

import androidx.annotation.NonNull;

import cz.dorvezo.commons.ref.Lazy;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public interface ResourcesCompat {
    Lazy<ResourcesCompat> sInstance = Lazy.of(() -> new Api24());

    Configuration getConfiguration(Resources resources);
    List<Locale> getCurrentLocales(Resources resources);
    Context changeLocale(@NonNull Context context, @NonNull List<Locale> locales);

    @NonNull static ResourcesCompat getInstance() { return sInstance.get(); }

    class Api1 implements ResourcesCompat {

        @NonNull
        @Override
        public Configuration getConfiguration(Resources resources) {
            //noinspection deprecation
            return resources.getConfiguration();
        }

        /**
         * Always a one-element list holding only the primary locale.
         */
        @Override
        public List<Locale> getCurrentLocales(Resources resources) {
            final List<Locale> locales = new ArrayList<>();
            //noinspection deprecation
            locales.add(getConfiguration(resources).locale);
            return locales;
        }

        @SuppressWarnings("deprecation")
        @Override
        public Context changeLocale(@NonNull Context context, @NonNull List<Locale> locales) {
            Objects.requireNonNull(context, "context is null");
            Objects.requireNonNull(locales, "locales is null");
            // An empty list throws IllegalArgumentException, because there is no first locale to
            // apply.
            if (locales.isEmpty()) throw new IllegalArgumentException("locales are empty");
            // Mutates the context's own Resources configuration in place and returns the same
            // context.
            final Resources resources = context.getResources();
            final Configuration configuration = resources.getConfiguration();
            // Only the first locale is applied; the rest of the list is ignored.
            configuration.locale = locales.get(0);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            //noinspection ConstantConditions
            return context;
        }
    }

    class Api24 extends Api1 implements ResourcesCompat {

        @Override
        public List<Locale> getCurrentLocales(Resources resources) {
            // Copies every LocaleList entry in order, so index 0 is the primary locale.
            final LocaleList localeList = getConfiguration(resources).getLocales();
            final List<Locale> locales = new ArrayList<>();
            for (int i = 0; i < localeList.size(); i++) {
                locales.add(localeList.get(i));
            }
            return locales;
        }

        @Override
        public Context changeLocale(@NonNull Context context, @NonNull List<Locale> locales) {
            Objects.requireNonNull(context, "context is null");
            Objects.requireNonNull(locales, "locales is null");
            // Same rules as Api1: null arguments or an empty list throw.
            if (locales.isEmpty()) throw new IllegalArgumentException("locales are empty");
            // Copying keeps the original Resources configuration untouched.
            final Configuration configuration = new Configuration(getConfiguration(context.getResources()));
            configuration.setLocales(new LocaleList(locales.toArray(new Locale[0])));
            // Layout direction follows the first locale, so a first locale written right-to-left
            // gives a right-to-left layout.
            configuration.setLayoutDirection(locales.get(0));
            //noinspection ConstantConditions
            return context.createConfigurationContext(configuration);
        }
    }
}
