/*
 * onChanged forwards each emitted value, nulls included, straight to the wrapped function; equals,
 * hashCode and getFunctionDelegate all go through that same function, so the three must change
 * together.
 */
package com.alleren.base.purchases.packages.numbers.subscription

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Wraps a lambda as a LiveData Observer so that two wrappers around the same function compare
 * equal, letting removeObserver find the one that was added.
 */
internal class ChooseSubscriptionFragmentObserverAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        // Only another Observer that is also a FunctionAdapter can match, because equality is
        // decided by the wrapped function alone.
        if (other !is Observer<*> || other !is FunctionAdapter)
            return false
        // Uses the wrapped functions' own equals, so the same function instance wrapped twice
        // compares equal.
        return getFunctionDelegate() == other.getFunctionDelegate()
    }

    /**
     * Hashes the wrapped function so hashCode stays consistent with equals.
     */
    override fun hashCode() = getFunctionDelegate().hashCode()

    override fun getFunctionDelegate(): Function<*> = function
}
