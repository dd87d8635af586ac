/*
 * Adapts a callback to DeviceContactsUpdateHandler, running it on the main thread in a new
 * coroutine for each update.
 */
package com.alleren.base.repository.contacts

import app.contacts2.DeviceContactsUpdateHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class DeviceContactsUpdater(val unit: () -> Unit) : DeviceContactsUpdateHandler {

    override fun handleUpdate() {
        CoroutineScope(Dispatchers.Main).launch { unit() }
    }
}
