/*
 * Holds one value behind a lock flag: while locked, set() refuses changes, but lock(value) and
 * unlock(value) always overwrite the value, and reset() restores the constructor's default. Every
 * mutator and get() is synchronized on the instance, so a check of the flag and the write that
 * follows happen as one step.
 */
package cz.dorvezo.ali;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Lockable variable is an thread-safe utility that protects a value of abstract type T. When locked, a value cannot be
 * changed. When locked, it can remain locked (and continue retaining its current value) or unlocked (gaining a value
 * for which it was locked).
 * <p>
 * The value of the variable becomes retained when the variable is locked. When a variable is locked,
 * it cannot change its value until it is unlocked again.
 *
 * @param <T> the type of contained value.
 */
public class LockableVariable<T> {
    private final T mDefaultValue;
    /**
     * Every method except toString reads or writes the flag while holding the instance monitor, so
     * flag and value change together.
     */
    private final AtomicBoolean mLock;
    private T mValue;

    /**
     * Creates a lockable variable.
     *
     * @param defaultValue Default value of the variable.
     * @param lock         True if the variable is locked, false if not.
     */
    public LockableVariable(T defaultValue, boolean lock) {
        mLock = new AtomicBoolean(lock);
        mValue = mDefaultValue = defaultValue;
    }

    public synchronized boolean isLocked() {
        return mLock.get();
    }

    /**
     * Locks the variable, keeping its current value.
     */
    public synchronized void lock() {
        // Goes through get() so the lock is taken with the value as it stands; re-entering the
        // same monitor is allowed in Java.
        lock(get());
    }

    /**
     * Locks the variable and assigns it a value.
     */
    public synchronized void lock(T value) {
        mLock.set(true);
        mValue = value;
    }

    /**
     * Unlocks the variable and assigns it a value.
     */
    public synchronized void unlock(T value) {
        mValue = value;
        mLock.set(false);
    }

    /**
     * Describes the current value and the lock state.
     */
    @Override
    public String toString() {
        return "[Val: " + mValue.toString() + ", Locked: " + mLock.get() + "]";
    }

    /**
     * Unlocks the variable and keeps the current value.
     */
    public synchronized void unlock() {
        unlock(get());
    }

    /**
     * Assigns the variable a value, but only when the variable is not locked. Whether assignment was performed or not
     * is returned.
     */
    public synchronized boolean set(T t) {
        // Example: created as (false, false), set(true) returns true and stores it; after lock(),
        // set(false) returns false and the value stays true.
        boolean canChange = !mLock.get();
        if (canChange) {
            mValue = t;
        }
        return canChange;
    }

    /**
     * Returns the contained value.
     */
    public synchronized T get() {
        return mValue;
    }

    /**
     * Unlocks the variable and resets the value to the default one as provided in the constructor.
     */
    public synchronized void reset() {
        mValue = mDefaultValue;
        mLock.set(false);
    }
}
