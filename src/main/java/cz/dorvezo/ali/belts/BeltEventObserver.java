/*
 * A LiveData observer that sends each BeltEvent to the matching BeltConsumer method by testing its
 * kind and downcasting.
 */
package cz.dorvezo.ali.belts;

import androidx.lifecycle.Observer;

public interface BeltEventObserver<T> extends Observer<BeltEvent<T>>, BeltConsumer<T> {
    @Override
    default void onChanged(final BeltEvent<T> event) {
        if (event.isData()) {
            onNext(((BeltEvent.DataBeltEvent<T>) event).getData());
        } else if (event.isError()) {
            onError(((BeltEvent.ErrorBeltEvent<T>) event).getError());
        } else if (event.isComplete()) {
            onComplete();
        } else {
            // Reached only for a BeltEvent implementation whose three tests all return false.
            throw new IllegalStateException("Unknown event type: " + event);
        }
    }
}
