/*
 * Ties a HushedPhone connection to the observed owner's lifecycle. Each start sets started to true
 * and calls connect(false) when the phone reports it is not connected. Each stop sets started to
 * false and may call disconnect. The other callbacks only defer to the default implementations.
 */
package com.alleren.base.core.app

import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import phone.HushedPhone

class ApplicationLifecycleListener(private val allerenPhone: HushedPhone) : DefaultLifecycleObserver {

    /**
     * Other code can read this, but only onStart and onStop write it, so it is true between the
     * owner's start and stop.
     */
    var started: Boolean = false
        private set

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        Log.v(TAG, "onStart")
        started = true
        if (!allerenPhone.isConnected) {
            allerenPhone.connect(false)
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        Log.v(TAG, "onStop")
        started = false
        if (!allerenPhone.isConnected) {
            allerenPhone.disconnect()
        }
    }

    companion object {
        private const val TAG = "LifecycleListener"
    }
}
