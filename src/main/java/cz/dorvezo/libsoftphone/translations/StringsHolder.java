/*
 * Caches translations taken from NativeTranslations. Single strings are cached per key. For
 * quantity strings, each key has its own map from quantity to text that holds at most the 10 most
 * recently used quantities. reset() clears both caches and then notifies the listeners registered
 * through addOnResetListener. Supported locales and translation requests go straight to
 * NativeTranslations without caching.
 */
package cz.dorvezo.libsoftphone.translations;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cz.dorvezo.ali.Log;
import cz.dorvezo.commons.Disposable;
import cz.dorvezo.commons.collections.LazyMap;
import cz.dorvezo.libsoftphone.data.TranslationRequest;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Class that manages access to the NativeTranslations via getText and getQuantityText methods
 * getText - results are loaded lazily and cached
 * getQuantityText - results are loaded lazily and cached per key with a small least recently used cache
 */
public class StringsHolder implements StringsLoader {
    private static final Log LOG = new Log(StringsHolder.class);
    private final Map<String, String> mSingulars = LazyMap.empty(NativeTranslations::get);
    /**
     * Each key gets its own least-recently-used map with capacity 10, which fetches
     * NativeTranslations.getQuantity(key, quantity) for that key.
     */
    private final Map<String, Map<Integer, String>> mPlurals = LazyMap.empty(key -> LazyMap.leastRecentlyUsed(10, quantity -> NativeTranslations.getQuantity(key, quantity)));

    private final Set<StringsLoaderResetListener> mOnResetListeners = new LinkedHashSet<>();

    private void dispatchOnReset() {
        // Iterates over a copy, so a listener can dispose its own registration during dispatch
        // without a ConcurrentModificationException.
        for (StringsLoaderResetListener onResetListener : new LinkedHashSet<>(this.mOnResetListeners)) {
            onResetListener.onStringsLoaderReset();
        }
    }

    @Override
    public Disposable addOnResetListener(StringsLoaderResetListener listener) {
        mOnResetListeners.add(listener);
        // Because listeners live in a set, adding the same listener twice keeps a single entry,
        // and one dispose removes it.
        return Disposable.fromRunnable(() -> mOnResetListeners.remove(listener));
    }

    @Override
    @Nullable
    public String getQuantityText(@NonNull String key, int quantity) {
        Objects.requireNonNull(key, "name is null");
        Map<Integer, String> quantifiedTranslations = mPlurals.get(key);
        // A missing inner map gives null rather than throwing.
        return quantifiedTranslations == null ? null : quantifiedTranslations.get(quantity);
    }

    @Override
    @NonNull
    public List<Locale> getSupportedLocales() {
        List<Locale> supportedLocales = NativeTranslations.getSupportedLocales();
        // When native code returns null, the result is a one-element list holding the default
        // locale.
        if (supportedLocales == null) {
            // Fall back to the default locale when native code provides no locales
            return Collections.singletonList(Locale.getDefault());
        }
        return supportedLocales;
    }

    @Override
    @Nullable
    public String getText(@NonNull String key) {
        Objects.requireNonNull(key, "name is null");
        return mSingulars.get(key);
    }

    /**
     * Clears cached translations and notifies reset listeners
     */
    @Override
    public void reset() {
        // Both caches are cleared before listeners run, so any text a listener reads is fetched
        // again.
        mSingulars.clear();
        mPlurals.clear();
        dispatchOnReset();
    }

    @Override
    public String resolveTranslationRequest(@NonNull TranslationRequest translationRequest) {
        Objects.requireNonNull(translationRequest, "translationRequest is null");
        return NativeTranslations.resolveTranslationRequest(translationRequest);
    }
}
