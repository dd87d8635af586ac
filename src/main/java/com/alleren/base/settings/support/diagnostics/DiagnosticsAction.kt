/*
 * Sealed set of diagnostics actions; the only one is a reset-device click.
 */
package com.alleren.base.settings.support.diagnostics

sealed class DiagnosticsAction {
    data object ResetDeviceClicked : DiagnosticsAction()
}
