/*
 * Exposes a belt as LiveData. The native consumer is attached while the LiveData has active
 * observers and detached when it has none. Native callbacks become BeltEvents through postValue,
 * which delivers them on the main thread. Every operation must run on the thread that created the
 * belt. close detaches and disposes the belt, and after that mBelt is null, so the thread check
 * and attaching both do nothing.
 */
package cz.dorvezo.ali.belts;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import java.util.Objects;

public final class BeltLiveData<T> extends LiveData<BeltEvent<T>> implements AutoCloseable {
    private BeltConsumerDriverJNI<T> mConsumerDriver;
    private BeltJNI<T> mBelt;

    private BeltLiveData(final BeltJNI<T> belt) {
        mBelt = belt;
    }

    private static <T> void assertBeltThread(final BeltJNI<T> belt) {
        if ((belt != null) && !belt.isOnMyThread()) {
            throw new IllegalStateException("This method must be called from the thread that created this object");
        }
    }

    private void attachConsumer() {
        assertBeltThread(mBelt);
        // Returning early when a driver already exists keeps repeated onActive calls from
        // attaching a second consumer.
        if ((mBelt == null) || (mConsumerDriver != null)) {
            return;
        }
        if (mBelt.isDisposed()) {
            throw new IllegalStateException("Belt is closed");
        }
        // postValue keeps only the latest pending value, so events posted faster than the main
        // thread handles them can be dropped in favour of the last one.
        mConsumerDriver = new BeltConsumerDriverJNI<>(mBelt, new BeltConsumer<T>() {
            @Override
            public void onComplete() {
                postValue(BeltEvent.CompleteBeltEvent.getInstance());
            }

            @Override
            public void onError(@NonNull final String error) {
                postValue(BeltEvent.ErrorBeltEvent.of(error));
            }

            @Override
            public void onNext(final T value) {
                postValue(BeltEvent.DataBeltEvent.of(value));
            }
        });
    }

    /**
     * The thread and disposal checks run here so misuse fails at creation rather than on the first
     * onActive.
     */
    public static <T> BeltLiveData<T> of(final BeltJNI<T> belt) {
        Objects.requireNonNull(belt, "Belt cannot be null");
        assertBeltThread(belt);
        if (belt.isDisposed()) {
            throw new IllegalStateException("Belt is closed");
        }
        return new BeltLiveData<>(belt);
    }

    @Override
    public void close() {
        assertBeltThread(mBelt);
        // The consumer driver is closed before the belt it was built on is disposed.
        detachConsumer();
        if (mBelt == null) {
            return;
        }
        mBelt.dispose();
        mBelt = null;
    }

    void detachConsumer() {
        assertBeltThread(mBelt);
        if (mConsumerDriver == null) {
            return;
        }
        mConsumerDriver.close();
        mConsumerDriver = null;
    }

    @Override
    protected void onActive() {
        attachConsumer();
    }

    @Override
    protected void onInactive() {
        detachConsumer();
    }
}
