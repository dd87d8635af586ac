/*
 * Java owner of a native belt pointer, created from native code with the belt's element class. It
 * records the id of the creating thread, which BeltLiveData checks against. A pointer of 0 means
 * disposed. dispose closes the native side once, and finalize reports a still-open pointer as
 * leaked instead of closing it.
 */
package cz.dorvezo.ali.belts;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import cz.dorvezo.ali.FinalizerPointerPool;
import cz.dorvezo.ali.JNI;
import cz.dorvezo.commons.Disposable;

public class BeltJNI<T> implements AutoCloseable, Disposable {
    private final Class<T> mActualType;
    private final long mMyThreadId;
    private long mPtr;

    @JNI
    @SuppressLint("A3MissingBinding")
    public BeltJNI(final Class<T> actualType, final long ptr) {
        mMyThreadId = Thread.currentThread().getId();
        mActualType = actualType;
        mPtr = ptr;
    }

    public LiveData<BeltEvent<T>> asLiveData() {
        return BeltLiveData.of(this);
    }

    @Override
    public void close() {
        dispose();
    }

    @Override
    public void dispose() {
        // mPtr is zeroed in the finally block even if closeNative throws, so a second dispose
        // never closes the same pointer again.
        try {
            if (!isDisposed()) {
                closeNative(mPtr);
            }
        } finally {
            mPtr = 0;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // The finalizer does not call closeNative. It hands the open pointer to
        // FinalizerPointerPool.reportLeakedPointerFromFinalizer and then zeroes it.
        if (!isDisposed()) {
            try {
                FinalizerPointerPool.reportLeakedPointerFromFinalizer(mPtr);
            } finally {
                mPtr = 0;
            }
        }
        super.finalize();
    }

    public Class<T> getActualType() {
        return mActualType;
    }

    public long getBeltPtr() {
        return mPtr;
    }

    @Override
    public boolean isDisposed() {
        return mPtr == 0;
    }

    public boolean isOnMyThread() {
        return Thread.currentThread().getId() == mMyThreadId;
    }

    @JNI
    private static native void closeNative(long ptr);
}
