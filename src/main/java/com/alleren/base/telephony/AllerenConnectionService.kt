/*
 * Connection service that, after its base creation, notifies the app instance if one exists.
 */
package com.alleren.base.telephony

import com.alleren.base.core.AllerenApp
import cz.dorvezo.libsoftphone.telecom.ConnectionService

class AllerenConnectionService : ConnectionService() {
    override fun onCreate() {
        super.onCreate()
        AllerenApp.instance?.onConnectionServiceCreated()
    }

}
