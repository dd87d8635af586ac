/*
 * Gathers small screen helpers as top-level functions and Java-callable objects: toasts,
 * edge-to-edge set-up, drawables, guarded navigation, a gate for the credit prompt and a settings
 * dialog for denied permissions. Most of them only forward to helpers elsewhere in the app. The
 * toast helpers return quietly when the fragment has no context, so they may be called after it
 * detaches.
 */
package app.viewutil

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import com.alleren.base.repository.database.entities.Conversation
import com.alleren.release.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow

/** Collects the flow while [owner] is at least started (see [collectWithLifecycle]). */
fun <T> Flow<T>.observe(owner: LifecycleOwner, action: suspend (T) -> Unit): Job = collectWithLifecycle(owner, action)

/** Shows the text [messageId] briefly, when the fragment is still attached. */
fun showMessage(fragment: Fragment, @StringRes messageId: Int) {
    val context = fragment.context ?: return
    Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show()
}

/** Lays the activity out edge to edge (its root view pads itself by the system bars); call before super.onCreate. */
fun setUpEdgeToEdge(activity: ComponentActivity) = BitmapLoader.setUpEdgeToEdge(activity)

fun getDrawableCompat(context: Context, @DrawableRes resId: Int): Drawable? = ContextCompat.getDrawable(context, resId)

/** Same as [navigateSafely]. */
fun NavController.navigateTo(directions: NavDirections) = navigateSafely(directions)

/** Whether the conversation is with one of the app's own numbers (see [isAllerenNumber]). */
fun isAppConversation(conversation: Conversation?): Boolean = isAllerenNumber(conversation)

/** The bitmap cut to a circle, as notification avatars show it. */
fun wrap(bitmap: Bitmap): Bitmap = bitmap.toCircularBitmap()

/**
 * Java-callable toasts: a plain text message shows for the short duration, while an error string
 * resource stays for the long one.
 */
object ToastUtils {
    @JvmStatic
    fun showMessage(fragment: Fragment, message: String) {
        val context = fragment.context ?: return
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showError(fragment: Fragment, @StringRes messageId: Int) {
        val context = fragment.context ?: return
        Toast.makeText(context, messageId, Toast.LENGTH_LONG).show()
    }
}

/**
 * Java-callable form of navigateSafely, so an action missing from the current destination is
 * skipped rather than followed.
 */
object NavigationUtils {
    @JvmStatic
    fun navigate(navController: NavController, directions: NavDirections) = navController.navigateSafely(directions)
}

object CreditsGate {
    /** Runs [show] (the out-of-credit prompt) unless the screen behind [context] is going away. */
    @JvmStatic
    fun showIfNeeded(context: Context, show: () -> Unit) {
        // A context that only wraps an activity fails this cast, so the check is skipped and show
        // runs; the same holds for the application context.
        val activity = context as? Activity
        if (activity != null && (activity.isFinishing || activity.isDestroyed)) return
        show()
    }
}

/** The dialog that sends the user to the app's system settings to grant a denied permission. */
object PermissionSettingsDialog {
    @JvmStatic
    fun show(activity: Activity, launcher: ActivityResultLauncher<Intent>, onCancel: () -> Unit) {
        // Cancelling the dialog, for example with back, calls onCancel just as the Cancel button
        // does. Change opens this package's app details page through the launcher, so the caller
        // learns when the user returns.
        AlertDialog.Builder(activity)
            .setTitle(R.string.permissionErrorTitle)
            .setMessage(R.string.permissionNoMicrophone)
            .setPositiveButton(R.string.change) { _, _ ->
                launcher.launch(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                )
            }
            .setNegativeButton(R.string.cancel) { _, _ -> onCancel() }
            .setOnCancelListener { onCancel() }
            .show()
    }
}
