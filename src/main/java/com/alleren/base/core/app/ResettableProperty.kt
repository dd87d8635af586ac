package com.alleren.base.core.app

import kotlin.reflect.KProperty

/**
 * A thread-safe property delegate that reads its value lazily and can be cleared at any time.
 *
 * @param reader       Lambda to read the property from a data source.
 * @param afterWrite   Lambda to notify after a write to a new property.
 */
abstract class ResettableProperty(
    val reader: () -> Any?,
    val afterWrite: (Any?) -> Unit
) {

    @Volatile
    private var _property: Any? = null

    /**
     * Clears the property field so that it can be read again
     * from a data source.
     */
    @Synchronized
    fun clear() {
        _property = null
    }

    @Synchronized
    fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
        // null means not loaded, so a reader returning null is called again on every read.
        if (_property == null) {
            _property = reader.invoke()
        }
        return _property
    }

    @Synchronized
    fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
        // afterWrite runs while the lock is held, so it must not block on another thread that
        // reads this property.
        _property = value
        afterWrite.invoke(value)
    }
}
