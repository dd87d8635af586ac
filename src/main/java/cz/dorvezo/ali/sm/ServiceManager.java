/*
 * Read-side lookup of services by the class they were registered under.
 */
package cz.dorvezo.ali.sm;

import androidx.annotation.NonNull;

public interface ServiceManager<Base extends ServiceBase<Base>> {
    @NonNull
    <T extends Base> T get(@NonNull Class<T> kind);
    <T extends Base> boolean has(@NonNull Class<T> kind);
}
