/*
 * Native-backed handle that attaches a BeltConsumer to a belt by passing the belt's native pointer
 * to construct. BeltConsumerJNI, which native code builds from this driver, reads the consumer and
 * the belt's element class back through the getters.
 */
package cz.dorvezo.ali.belts;

import cz.dorvezo.ali.JNI;
import cz.dorvezo.ali.Pointer;

public class BeltConsumerDriverJNI<T> extends Pointer {
    private final BeltConsumer<T> mConsumer;
    private final Class<T> mCls;

    public BeltConsumerDriverJNI(final BeltJNI<T> belt, final BeltConsumer<T> consumer) {
        mCls = belt.getActualType();
        mConsumer = consumer;
        construct(belt.getBeltPtr());
    }

    public BeltConsumer<T> getConsumer() {
        return mConsumer;
    }

    public Class<T> getTClass() {
        return mCls;
    }

    @JNI
    private native void construct(long beltPtr);
}
