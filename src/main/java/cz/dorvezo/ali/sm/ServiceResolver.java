/*
 * Lookup handed to services while they acquire their dependencies.
 */
package cz.dorvezo.ali.sm;

import androidx.annotation.NonNull;

public interface ServiceResolver<Base extends ServiceBase<Base>> {
    <T extends Base> T getService(@NonNull Class<T> kind);
}
