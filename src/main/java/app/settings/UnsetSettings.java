/*
 * Singleton TypedValueProvider declared for SettingValue; the private constructor leaves INSTANCE
 * as the only instance, and getValue always throws IllegalStateException("Unset").
 */
package app.settings;

import kotlin.jvm.internal.Reflection;

import rv.TypedValueProvider;

public final class UnsetSettings extends TypedValueProvider {
    public static final UnsetSettings INSTANCE = new UnsetSettings();

    private UnsetSettings() {
        super(Reflection.getOrCreateKotlinClass(SettingValue.class));
    }

    @Override
    public SettingValue getValue() {
        throw new IllegalStateException("Unset");
    }
}
