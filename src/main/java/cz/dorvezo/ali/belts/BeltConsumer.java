/*
 * Callback for a belt's values, its error text and its completion.
 */
package cz.dorvezo.ali.belts;

import androidx.annotation.NonNull;

public interface BeltConsumer<T> {
    void onComplete();

    void onError(@NonNull String error);

    void onNext(T value);
}
