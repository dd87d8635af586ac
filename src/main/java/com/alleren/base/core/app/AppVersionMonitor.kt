package com.alleren.base.core.app

import com.alleren.base.repository.account.AppVersionManager
import com.alleren.base.repository.http.HTTPHelper
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import app.calls.home.MigrationStatus

/**
 * Turns a result code into a version flag and a MigrationStatus event that collectors of
 * versionStatus receive.
 */
class AppVersionMonitor(private val appVersionManager: AppVersionManager) : AppVersionChecker {

    override val versionStatus: SharedFlow<MigrationStatus>
        get() = versionEvents

    private val versionEvents = MutableSharedFlow<MigrationStatus>()

    override suspend fun awaitResult(input: Int) {
        val resultCode = input
        // 412 marks the running app version as deprecated
        if(resultCode == HTTPHelper.HTTP_ERROR_RESPONSE_412){
            appVersionManager.isVersionDeprecated = true
            // MutableSharedFlow with no replay suspends or drops nothing here only while
            // collectors exist; an event emitted with none subscribed is lost.
            versionEvents.emit(MigrationStatus.DEPRECATED)
        } else {
            // Any code other than 412, including errors, clears the deprecated flag and reports
            // SUCCESS.
            appVersionManager.isVersionDeprecated = false
            versionEvents.emit(MigrationStatus.SUCCESS)
        }
    }

}
