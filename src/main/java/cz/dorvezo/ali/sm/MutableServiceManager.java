/*
 * Adds registration to ServiceManager, keyed by the class that later lookups pass.
 */
package cz.dorvezo.ali.sm;

import androidx.annotation.NonNull;

public interface MutableServiceManager<Base extends ServiceBase<Base>, Impl extends ServiceImpl<Base>> extends ServiceManager<Base> {
    <T extends Base> void register(@NonNull Class<T> kind, @NonNull Impl instance);
}
