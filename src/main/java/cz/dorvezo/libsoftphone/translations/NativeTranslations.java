package cz.dorvezo.libsoftphone.translations;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.JNI;
import cz.dorvezo.libsoftphone.data.TranslationRequest;
import cz.dorvezo.libsoftphone.support.LocaleObserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class NativeTranslations {
    private NativeTranslations() {
    }

    /**
     * Returns translation for given key.
     *
     * @param key Key of translated string.
     * @return Translated string or null.
     */
    @Nullable
    public static String get(String key) {
        // Native failures are absorbed by callNativeSafe and a null result is passed back to the
        // caller.
        return AndroidUtil.callNativeSafe(()->getNative(key));
    }

    @Nullable
    @JNI
    private static native String getNative(String key);

    /**
     * Returns current locales from LocaleObserver in native form.
     */
    @JNI
    private static String[] getCurrentLocalesNative() {
        // An IllegalStateException from LocaleObserver, like a missing or empty locale list, is
        // reported to native code as an empty array.
        try {
            List<Locale> localeList = LocaleObserver.getInstance().getCurrentLocales().getValue();
            return localeList == null || localeList.isEmpty() ? new String[]{} : localesToNative(localeList);
        }catch (IllegalStateException ignored){
            return new String[]{};
        }
    }

    /**
     * Returns quantified translation of given key.
     *
     * @param key      Key of translated string.
     * @param quantity Quantity.
     * @return Translated string or null.
     */
    @Nullable
    public static String getQuantity(String key, int quantity) {
        return AndroidUtil.callNativeSafe(()->getQuantityNative(key, quantity));
    }

    @Nullable
    @JNI
    private static native String getQuantityNative(String key, int quantity);
    /**
     * Returns list of languages supported by the native translations.
     *
     * @return Supported languages or null if native code returned none.
     */
    @Nullable
    public static List<Locale> getSupportedLocales() {
        return AndroidUtil.callNativeSafe(()-> {
            Collection<String> nativeLocales = getSupportedLocalesNative();
            if (nativeLocales == null) {
                return null;
            }
            // Each tag goes through Locale.forLanguageTag, which yields a locale even for
            // malformed tags rather than throwing.
            return nativeLocales.stream().map(NativeTranslations::localeFromNative).toList();
        });
    }

    @Nullable
    @JNI
    private static native ArrayList<String> getSupportedLocalesNative();

    /**
     * Transforms native string locales into Locale.
     */
    @NonNull
    private static Locale localeFromNative(@NonNull String locale) {
        return Locale.forLanguageTag(Objects.requireNonNull(locale, "locale is null"));
    }

    /**
     * Transforms locales into native string locales.
     */
    @NonNull
    private static String[] localesToNative(@NonNull List<Locale> locales) {
        Objects.requireNonNull(locales, "locale is null");
        return locales.stream()
                      .map(Locale::toLanguageTag)
                      .toArray(String[]::new);
    }

    @JNI
    private static native boolean getTranslationsModeEnabledNative();

    static boolean getTranslationsModeEnabled() {
        // A null result from callNativeSafe is read as false.
        return Boolean.TRUE.equals(AndroidUtil.callNativeSafe(NativeTranslations::getTranslationsModeEnabledNative));
    }

    public static void localesChanged(@NonNull List<Locale> locale) {
        Objects.requireNonNull(locale, "locale is null");
        // Converted before crossing into native code so the lambda only captures the finished
        // array.
        String[] nativeLocale = localesToNative(locale);
        AndroidUtil.callNativeSafe(()-> localeChangedNative(nativeLocale));
    }

    @JNI
    private static native void localeChangedNative(String[] locale);
    @JNI
    private static void notifyTranslationsChanged() {
        // Any failure while resetting the strings loader is ignored.
        try {
            // Called from native code; catching Throwable keeps failures here from propagating
            // back across JNI.
            AndroidUtil.stringsLoader.reset();
        } catch (Throwable ignored) {

        }
    }

    /**
     * Calls main resolveTranslationRequest to create String based on given TranslationRequest.
     */
    @Nullable
    public static String resolveTranslationRequest(TranslationRequest request) {
        Objects.requireNonNull(request, "request is null");
        return AndroidUtil.callNativeSafe(()-> resolveTranslationRequestNative(request));
    }

    @JNI
    private static native String resolveTranslationRequestNative(TranslationRequest translationRequest);


    static void setTranslationsModeEnabled(boolean enabled) {
        AndroidUtil.callNativeSafe(()->{
            setTranslationsModeEnabledNative(enabled);
        });
    }

    @JNI
    private static native void setTranslationsModeEnabledNative(boolean enabled);



}
