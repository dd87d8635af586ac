/*
 * Runnable that runs doWork and can cancel itself through the Future handed to it after
 * submission.
 */
package com.alleren.base.core.util

import java.util.concurrent.Future

abstract class CancellableTask(private val mayInterruptIfRunning: Boolean) : Runnable {

    private var future: Future<*>? = null

    abstract fun doWork()

    /**
     * Returns false until setFuture has been called.
     */
    fun cancel(): Boolean {
        return future?.cancel(mayInterruptIfRunning) ?: false
    }

    fun setFuture(future: Future<*>) {
        this.future = future
    }

    final override fun run() {
       doWork()
    }
}
