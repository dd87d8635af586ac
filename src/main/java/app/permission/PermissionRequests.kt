/*
 * Maps an integer permission type to a new SettingsSnapshot for that permission by comparing it
 * with the requestCode of each PermissionRequest entry. Each call builds a fresh instance, and the
 * class holds no state, so it is used only through its companion.
 */
package app.permission

import app.permission2.AddressBookPermissionDialog
import app.permission2.EmptyPermissionDialog
import app.permission2.EmptyPermissionSheet
import app.permission2.IgnoreBatteryBottomSheet
import app.permission2.MicrophonePermissionDialog
import app.permission2.NotificationPermissionDialog
import app.permission2.NullPermissionSheet
import app.permission2.PermissionDialogBase
import app.permission2.PhonePermissionDialog
import java.io.IOException

abstract class PermissionRequests {

    companion object Companion {

        @JvmStatic
        fun create(permissionType: Int): SettingsSnapshot {
            // Branches are tried in order, so if two entries shared a requestCode, the first one
            // would win; for example, passing PermissionRequest.CONTACT.requestCode yields an
            // AddressBookPermissionDialog. Any code matching no entry throws IOException.
            return when (permissionType) {
                PermissionRequest.BASE.requestCode -> {
                    PermissionDialogBase()
                }
                PermissionRequest.CAMERA.requestCode -> {
                    EmptyPermissionDialog()
                }
                PermissionRequest.CONTACT.requestCode -> {
                    AddressBookPermissionDialog()
                }
                PermissionRequest.LOCATION.requestCode -> {
                    NullPermissionSheet()
                }
                PermissionRequest.MICROPHONE.requestCode -> {
                    MicrophonePermissionDialog()
                }
                PermissionRequest.PHONE.requestCode -> {
                    PhonePermissionDialog()
                }
                PermissionRequest.BLUETOOTH.requestCode -> {
                    EmptyPermissionSheet()
                }
                PermissionRequest.NOTIFICATION.requestCode -> {
                    NotificationPermissionDialog()
                }
                PermissionRequest.BATTERY_OPTIMIZATION.requestCode -> {
                    IgnoreBatteryBottomSheet()
                }
                else -> throw IOException()
            }
        }
    }
}
