package com.alleren.base.core.app

import kotlin.reflect.KProperty

/**
 * A thread-safe property delegate that reads its value lazily and can be cleared at any time.
 *
 * @param reader       Lambda to read the property from a data source.
 * @param afterWrite   Lambda to notify after a write to a new property.
 */
abstract class ResettableProperty<T>(
    val reader: () -> T,
    val afterWrite: (T) -> Unit
) {

    @Volatile
    private var _property: T? = null

    /**
     * Clears the property field so that it can be read again
     * from a data source.
     */
    @Synchronized
    fun clear() {
        _property = null
    }

    @Synchronized
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        // null means not loaded, so a reader returning null is called again on every read.
        if (_property == null) {
            _property = reader.invoke()
        }
        @Suppress("UNCHECKED_CAST")
        return _property as T
    }

    @Synchronized
    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        // afterWrite runs while the lock is held, so it must not block on another thread that
        // reads this property.
        _property = value
        afterWrite.invoke(value)
    }
}
