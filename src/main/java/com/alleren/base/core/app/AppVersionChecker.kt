/*
 * The one suspending call takes an int and returns nothing. Status reaches callers only through
 * the SharedFlow, which any number of collectors may read.
 */
package com.alleren.base.core.app

import app.calls.home.MigrationStatus
import kotlinx.coroutines.flow.SharedFlow

/**
 * Hears the result codes of the server's version check and tells collectors of [versionStatus]
 * whether the running app version is still supported.
 */
interface AppVersionChecker {

    suspend fun awaitResult(input: Int)

    val versionStatus: SharedFlow<MigrationStatus>
}
