/*
 * Abstracts where UI text comes from: lookups by key, with or without a quantity, the supported
 * locales, and resolution of translation requests, plus a reset that notifies registered
 * listeners.
 */
package cz.dorvezo.libsoftphone.translations;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cz.dorvezo.commons.Disposable;
import cz.dorvezo.libsoftphone.data.TranslationRequest;

import java.util.List;
import java.util.Locale;

public interface StringsLoader {
    /**
     * The returned Disposable unregisters the listener.
     */
    Disposable addOnResetListener(StringsLoaderResetListener listener);
    @Nullable String getQuantityText(@NonNull String key, int quantity);
    @NonNull List<Locale> getSupportedLocales();
    @Nullable
    String getText(@NonNull String key);
    @Nullable String resolveTranslationRequest(@NonNull TranslationRequest translationRequest);

    void reset();

    @FunctionalInterface
    interface StringsLoaderResetListener {
        void onStringsLoaderReset();
    }
}
