/*
 * Gives every callback an empty default, so implementers override only the ones they need.
 */
package cz.dorvezo.ali.belts;

import androidx.annotation.NonNull;

public interface DefaultBeltEventObserver<T> extends BeltEventObserver<T> {
    @Override
    default void onComplete() {
    }

    @Override
    default void onError(@NonNull final String error) {
    }

    @Override
    default void onNext(final T value) {
    }
}
