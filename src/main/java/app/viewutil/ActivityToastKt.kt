package app.viewutil

import android.app.Activity
import android.widget.Toast

import androidx.annotation.StringRes

/**
 * Shows a short duration Toast.
 */
fun Activity.showToast(@StringRes messageId: Int) {
    // LENGTH_SHORT is fixed here; the message comes from a string resource id, not text.
    Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show()
}
