/*
 * Adapts a plain lambda into a LiveData Observer.
 */
package com.alleren.base.number.settings

import androidx.lifecycle.Observer

internal class ValueObserver<T>(private val function: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) = function(value)
}
