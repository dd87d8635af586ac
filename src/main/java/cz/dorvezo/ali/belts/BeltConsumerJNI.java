/*
 * Native code builds this from a BeltConsumerDriverJNI. It copies the driver's consumer and
 * element class, then forwards each native callback to that consumer.
 */
package cz.dorvezo.ali.belts;

import cz.dorvezo.ali.JNI;
import cz.dorvezo.libsoftphone.internal.util.AssertUtil;

/**
 * Receives belt callbacks from native code and casts values to the belt's type.
 */
class BeltConsumerJNI<T> {
    private final BeltConsumer<T> mConsumer;
    private final Class<T> mCls;

    @JNI
    public BeltConsumerJNI(final BeltConsumerDriverJNI<T> consumerDriver) {
        mCls = consumerDriver.getTClass();
        mConsumer = consumerDriver.getConsumer();
    }

    @JNI
    private void onComplete() {
        mConsumer.onComplete();
    }

    @JNI
    private void onError(final String error) {
        // A null error from native code becomes "Unknown C++ error", so the consumer's @NonNull
        // onError parameter is always filled.
        mConsumer.onError((String) Fallbacks.orDefault(error, "Unknown C++ error"));
    }

    @JNI
    private void onNext(final Object value) {
        final T typedValue = cast(value);
        mConsumer.onNext(typedValue);
    }

    /**
     * In debug builds a value of the wrong type throws IllegalArgumentException with the value in
     * the message. Otherwise Class.cast throws ClassCastException. A null value passes both checks
     * and is delivered as null.
     */
    T cast(final Object obj) {
        if (AssertUtil.isDebug() && (obj != null) && !mCls.isInstance(obj)) {
            throw new IllegalArgumentException("Value " + obj + " is not instance of " + mCls);
        }
        return mCls.cast(obj);
    }
}
