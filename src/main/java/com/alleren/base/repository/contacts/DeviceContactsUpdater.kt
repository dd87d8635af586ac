package com.alleren.base.repository.contacts

import app.contacts2.DeviceContactsUpdateHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import l10.c1_2

class DeviceContactsUpdater(val unit: () -> Unit) : DeviceContactsUpdateHandler {

    override fun handleUpdate() {
        // Each update starts a new scope that nothing keeps or cancels.
        CoroutineScope(c1_2.c()).launch { unit() }
    }
}
