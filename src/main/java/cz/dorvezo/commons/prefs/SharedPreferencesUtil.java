package cz.dorvezo.commons.prefs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.UserManager;

import androidx.annotation.NonNull;

import cz.dorvezo.commons.ref.Eventual;
import cz.dorvezo.commons.ref.MutableEventual;

import java.util.Objects;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Supplier;

/**
 * This class provides helpers for binding {@link SharedPreferences} keys to observable
 * {@link SharedPreference} values.
 */
public final class SharedPreferencesUtil {

    private SharedPreferencesUtil() {
    }

    /**
     * This method builds a new shared preference child.
     *
     * @param container         This is the container.
     * @param key               This is the key of the shared preference.
     * @param defaultValue      This is the default value.
     * @param loader            This is the loader.
     * @param applier           This is the applier.
     * @param <T>               This is the type of the value.
     * @return The method returns the newly built shared preference.
     */
    @NonNull
    private static <T> SharedPreference<T> buildSharedPreferenceBinding(@NonNull SharedPreferences container, @NonNull String key, T defaultValue, BiFunction<SharedPreferences, T, T> loader, BiFunction<SharedPreferences.Editor, T, SharedPreferences.Editor> applier) {
        // apply() commits asynchronously, so the new value reaches observers through the change
        // listener rather than right after set returns.
        return new SharedPreference<>((value) -> applier.apply(container.edit(), value).apply(), (acceptor) -> {
            // The platform holds change listeners weakly, so this lambda only stays registered
            // while the binding referencing it is reachable.
            SharedPreferences.OnSharedPreferenceChangeListener listener = (sharedPreferences, k) -> {
                // The listener fires for every key in the file; other keys are ignored, and a null
                // key (sent when the file is cleared) never matches.
                if (key.equals(k)) {
                    // Reloading rather than trusting the change means a removed key falls back to
                    // the default value.
                    acceptor.onValue(loader.apply(sharedPreferences, defaultValue));
                }
            };
            // The disposer is stored before registering so disposing the binding always
            // unregisters this exact listener instance.
            acceptor.onDisposed(() -> container.unregisterOnSharedPreferenceChangeListener(listener));
            container.registerOnSharedPreferenceChangeListener(listener);
        }, loader.apply(container, defaultValue));
    }

    /**
     * This method obtains a shared preference container using the name and Context.
     *
     * @param context This is the context to retrieve the base package.
     * @param name    This is the name of the preferences.
     * @return The method returns the preferences.
     */
    @NonNull
    public static SharedPreferences container(@NonNull Context context, @NonNull String name) {
        Objects.requireNonNull(context, "context is null");
        Objects.requireNonNull(name, "name is null");
        // The package name is prefixed so names like "settings" become e.g.
        // "com.example.settings", keeping files distinct from other preference files.
        return context.getSharedPreferences(context.getPackageName() + "." + name, Context.MODE_PRIVATE);
    }

    /**
     * This method constructs a lazy container using the context supplier and name.
     *
     * @param supplier This is the context supplier.
     * @param name     This is the name of the prefs.
     * @return The method returns a lazy preferences container.
     */
    @NonNull
    public static SharedPreferencesContainer lazyContainer(@NonNull Supplier<Context> supplier, @NonNull String name) {
        // Both the context and the preferences are resolved only when the supplier is called, not
        // here.
        return new SharedPreferencesContainer(supplier, () -> container(supplier.get(), name));
    }

    @NonNull
    public static Eventual<SharedPreference<Boolean>> of(@NonNull Supplier<Context> context, @NonNull Supplier<SharedPreferences> lazyPreferences, @NonNull String key, boolean defaultValue) {
        return of(context, lazyPreferences, key, defaultValue, (container, value) -> container.getBoolean(key, value), (container, value) -> container.putBoolean(key, value));
    }

    @NonNull
    public static Eventual<SharedPreference<String>> of(@NonNull Supplier<Context> context, @NonNull Supplier<SharedPreferences> lazyPreferences, @NonNull String key, String defaultValue) {
        return of(context, lazyPreferences, key, defaultValue, (container, value) -> container.getString(key, value), (container, value) -> container.putString(key, value));
    }

    @NonNull
    public static Eventual<SharedPreference<Integer>> of(@NonNull Supplier<Context> context, @NonNull Supplier<SharedPreferences> lazyPreferences, @NonNull String key, int defaultValue) {
        return of(context, lazyPreferences, key, defaultValue, (container, value) -> container.getInt(key, value), (container, value) -> container.putInt(key, value));
    }

    @NonNull
    public static Eventual<SharedPreference<Long>> of(@NonNull Supplier<Context> context, @NonNull Supplier<SharedPreferences> lazyPreferences, @NonNull String key, long defaultValue) {
        return of(context, lazyPreferences, key, defaultValue, (container, value) -> container.getLong(key, value), (container, value) -> container.putLong(key, value));
    }

    @NonNull
    public static Eventual<SharedPreference<Float>> of(@NonNull Supplier<Context> context, @NonNull Supplier<SharedPreferences> lazyPreferences, @NonNull String key, float defaultValue) {
        return of(context, lazyPreferences, key, defaultValue, (container, value) -> container.getFloat(key, value), (container, value) -> container.putFloat(key, value));
    }

    @NonNull
    public static Eventual<SharedPreference<Set<String>>> of(@NonNull Supplier<Context> context, @NonNull Supplier<SharedPreferences> lazyPreferences, @NonNull String key, Set<String> defaultValue) {
        return of(context, lazyPreferences, key, defaultValue, (container, value) -> container.getStringSet(key, value), (container, value) -> container.putStringSet(key, value));
    }

    /**
     * Raw types let the receiver callback pass the captured generic arguments without further
     * casts; it delegates unchanged.
     */
    static SharedPreference bindSharedPreference(
            SharedPreferences container,
            String key,
            Object defaultValue,
            BiFunction loader,
            BiFunction applier
    ) {
        return buildSharedPreferenceBinding(container, key, defaultValue, loader, applier);
    }

    /**
     * This method obtains an eventual shared preference. The value is only provided once the
     * user is unlocked; while the user is locked, the unlock broadcast is awaited first.
     *
     * @param context          This is the context.
     * @param lazyPreferences  This is the lazily loaded SharedPreferences.
     * @param key              This is the key of the shared preference.
     * @param defaultValue     This is the default value.
     * @param loader           This is the loader of values.
     * @param applier          This is the applier of values.
     * @param <T>              This is the type of value.
     * @return The method returns the eventual returned value.
     */
    @NonNull
    private static <T> Eventual<SharedPreference<T>> of(
            @NonNull final Supplier<Context> context,
            @NonNull final Supplier<SharedPreferences> lazyPreferences,
            @NonNull final String key,
            final T defaultValue,
            final BiFunction<SharedPreferences, T, T> loader,
            final BiFunction<SharedPreferences.Editor, T, SharedPreferences.Editor> applier) {

        Objects.requireNonNull(context, "context is null");
        Objects.requireNonNull(key, "key is null");
        Objects.requireNonNull(lazyPreferences, "preferences are null");
        Objects.requireNonNull(loader, "loader is null");
        Objects.requireNonNull(applier, "applier is null");

        // While the user is locked, credential encrypted storage where these preferences live
        // cannot be read, so binding is postponed.
        UserManager userManager = context.get().getSystemService(UserManager.class);
        if (userManager.isUserUnlocked()) {
            // Already unlocked: the eventual is complete at once and callbacks run synchronously
            // on registration.
            return Eventual.just(buildSharedPreferenceBinding(lazyPreferences.get(), key, defaultValue, loader, applier));
        } else {
            final MutableEventual<SharedPreference<T>> sharedPreferenceEventual = Eventual.create();
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The preferences supplier is only called after unlock, so a lazy supplier
                    // never opens the file too early.
                    sharedPreferenceEventual.accept(bindSharedPreference(lazyPreferences.get(), key, defaultValue, loader, applier));
                    // One unlock is enough; the receiver unregisters itself so the eventual is
                    // never offered a second binding.
                    context.unregisterReceiver(this);
                }
            };
            context.get().registerReceiver(receiver, new IntentFilter(Intent.ACTION_USER_UNLOCKED));
            // Callers must use onValue or hasValue; get() returns null until the unlock broadcast
            // arrives.
            return sharedPreferenceEventual;
        }
    }

}
