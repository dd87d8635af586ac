/*
 * Registers a broadcast receiver as exported or not exported. On TIRAMISU and later the export
 * flag is passed explicitly. Older versions use the call without the flag, since those flags exist
 * only from that version.
 */
package app.viewutil

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Build

fun BroadcastReceiver.registerNotExported(context: Context, intentFilter: IntentFilter) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        context.registerReceiver(
            this, intentFilter,
            Context.RECEIVER_NOT_EXPORTED
        )
    } else {
        context.registerReceiver(this, intentFilter)
    }
}

fun BroadcastReceiver.registerExported(context: Context, intentFilter: IntentFilter) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        context.registerReceiver(
            this, intentFilter,
            Context.RECEIVER_EXPORTED
        )
    } else {
        context.registerReceiver(this, intentFilter)
    }
}
