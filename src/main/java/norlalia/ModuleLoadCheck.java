/*
 * Reports whether a named Dynamite module counts as loaded and keeps the answer in an
 * AtomicReference that the caller supplies.
 */
package norlalia;

import com.google.android.gms.dynamite.DynamiteModule;

import mlcommon.ServiceRegistry;

import java.util.concurrent.atomic.AtomicReference;

public abstract class ModuleLoadCheck {
    /**
     * On the first call the result of DynamiteModule.a is stored, so later calls with the same
     * reference skip the lookup; the reference must hold null or a Boolean.
     */
    public static boolean isModuleLoaded(AtomicReference cache, String moduleName) {
        if (cache.get() != null) {
            return (Boolean)cache.get();
        } else {
            boolean isLoaded = DynamiteModule.a(ServiceRegistry.getInstance().getContext(), moduleName) > 0;
            cache.set(isLoaded);
            return isLoaded;
        }
    }
}
