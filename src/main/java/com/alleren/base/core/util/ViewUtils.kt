/*
 * Collects helpers reached through @JvmStatic entry points, many under several alias names that
 * only delegate. The one shared state is imagePath, which createImageFile overwrites on every
 * call, and so do createImageUri and createCameraImageUri. The path of a capture must therefore be
 * read before the next file is made. The dialog helpers first walk the context back to its
 * activity and skip showing when that activity is finishing or destroyed.
 */
package com.alleren.base.core.util

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.exifinterface.media.ExifInterface
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import com.alleren.base.core.AllerenApp
import com.alleren.base.repository.database.entities.AccountSubscription
import com.alleren.base.repository.database.entities.Event
import com.alleren.base.repository.database.entities.PhoneNumber
import com.alleren.release.R
import java.io.File
import java.io.InputStream

/** Small helpers for views, dialogs, the keyboard, files of the camera and SMS segments. */
object ViewUtils {

    /** Characters of one SMS and of each part of a multi-part SMS (GSM 7-bit). */
    private const val SMS_SINGLE_LENGTH = 160
    /**
     * In a multi-part SMS each part gives up 7 of the 160 GSM 7-bit characters to the header that
     * joins the parts, which leaves 153.
     */
    private const val SMS_PART_LENGTH = 153

    private const val SUBSCRIPTIONS_URL = "https://play.google.com/store/account/subscriptions"

    /** The file the last camera capture was written to. */
    @JvmField
    var imagePath: String? = null

    /**
     * A fun interface, so Kotlin callers can pass a lambda; it receives the dialog, the chosen
     * index and that option's text.
     */
    fun interface OnOptionSelected {
        fun onSelected(dialog: DialogInterface, id: Int, text: String)
    }

    // region context and inflation

    @JvmStatic
    fun getContext(view: View): Context = view.context

    @JvmStatic
    fun contextOf(view: View): Context = view.context

    @JvmStatic
    fun getLayoutInflater(parent: ViewGroup): LayoutInflater = LayoutInflater.from(parent.context)

    @JvmStatic
    fun getInflater(parent: ViewGroup): LayoutInflater = getLayoutInflater(parent)

    @JvmStatic
    fun inflater(parent: ViewGroup): LayoutInflater = getLayoutInflater(parent)

    /**
     * applyDimension multiplies by the screen density and toInt truncates: 3 dp at density 2.625
     * is 7.875 and becomes 7 px.
     */
    @JvmStatic
    fun dpToPx(dp: Int, context: Context): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()

    /** The text of the string resource with this name; Resources.NotFoundException when there is none. */
    @JvmStatic
    fun getStringByName(name: String?): String? {
        // Null or empty names come back unchanged, with no lookup. The lookup goes by name at run
        // time, so a renamed resource only shows up as that exception.
        if (name.isNullOrEmpty()) return name
        val context = AllerenApp.getAppContext()
        val id = context.resources.getIdentifier(name, "string", context.packageName)
        return context.getString(id)
    }

    @JvmStatic
    fun <T> orEmpty(list: List<T>?): List<T> = list ?: emptyList()

    // endregion

    // region views, windows and the keyboard

    @JvmStatic
    fun setViewEnabled(view: View?, enabled: Boolean) {
        // Recurses through the whole subtree, so every descendant gets the same state, not only
        // the direct children.
        view ?: return
        view.isEnabled = enabled
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) setViewEnabled(view.getChildAt(i), enabled)
        }
    }

    @JvmStatic
    fun setEnabled(view: View?, enabled: Boolean) = setViewEnabled(view, enabled)

    @JvmStatic
    fun setKeyboardVisible(view: View?, visible: Boolean) {
        view ?: return
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        if (visible) {
            // The view is focused first because the input method serves the focused view. Hiding
            // needs the window token, so the view must be attached.
            view.requestFocus()
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        } else {
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    @JvmStatic
    fun toggleKeyboard(view: View?, visible: Boolean) = setKeyboardVisible(view, visible)

    @JvmStatic
    fun hideKeyboard(view: View?, visible: Boolean) = setKeyboardVisible(view, visible)

    /** Pads the view by the system bars, at the top too unless [bottomOnly]. */
    @JvmStatic
    fun applyInsets(view: View, bottomOnly: Boolean) {
        // The listener replaces any earlier one set on this view. The padding is set to the bar
        // sizes, not added to the layout's own padding, and the insets are returned unconsumed so
        // children still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            if (bottomOnly) v.updatePadding(bottom = bars.bottom)
            else v.updatePadding(top = bars.top, bottom = bars.bottom)
            insets
        }
    }

    /** Keeps the screen of a call on and lets it show over the lock screen. */
    @JvmStatic
    fun configureCallWindow(window: Window) {
        window.addFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        )
    }

    /** Keeps the content of the window out of screenshots and the recent-apps preview. */
    @JvmStatic
    fun applyFlags(window: Window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    /**
     * An unset setting reads as 1, normal speed; only a scale of exactly 0 counts as turned off.
     */
    @JvmStatic
    fun areAnimationsDisabled(): Boolean =
        Settings.Global.getFloat(AllerenApp.getAppContext().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f) == 0f

    /**
     * With no power service available the answer is false.
     */
    @JvmStatic
    fun isPowerSaveMode(): Boolean =
        (AllerenApp.getAppContext().getSystemService(Context.POWER_SERVICE) as? PowerManager)?.isPowerSaveMode ?: false

    @JvmStatic
    fun navigate(navController: NavController, action: NavDirections) {
        // a second tap can come after the first navigation already left the screen
        if (navController.currentDestination?.getAction(action.actionId) != null) {
            // navigate throws IllegalArgumentException for an action the current destination does
            // not know, so the check turns a late repeated tap into a no-op.
            navController.navigate(action)
        }
    }

    // endregion

    // region messages and dialogs

    private fun activityOf(context: Context?): Activity? {
        // Unwraps ContextWrapper layers until an Activity appears; the application context and
        // other non-activity contexts end at null.
        var c = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }

    /**
     * A context with no activity behind it counts as alive as long as it is not null.
     */
    private fun isAlive(context: Context?): Boolean = activityOf(context)?.let { !it.isFinishing && !it.isDestroyed } ?: (context != null)

    @JvmStatic
    fun showProgressDialog(message: String?, context: Context?): ProgressDialog? {
        // The user cannot cancel the dialog, so the caller must keep the returned dialog and
        // dismiss it; null means nothing was shown.
        if (context == null || !isAlive(context)) return null
        return ProgressDialog(context).apply {
            setMessage(message)
            setCancelable(false)
            show()
        }
    }

    @JvmStatic
    fun showToast(message: String?, context: Context?) {
        // A null context or an empty message shows nothing; the toast stays for the long duration.
        if (context == null || message.isNullOrEmpty()) return
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    @JvmStatic
    fun showMessage(message: String?, context: Context?) = showToast(message, context)

    @JvmStatic
    fun showError(message: String?, context: Context?) = showToast(message, context)

    @JvmStatic
    fun showAlert(title: String?, message: String?, context: Context?) {
        if (context == null || !isAlive(context)) return
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    @JvmStatic
    fun showDialog(context: Context?, title: String?, message: String?) = showAlert(title, message, context)

    /**
     * With a null context the title is null too, and showAlert then returns without showing
     * anything.
     */
    @JvmStatic
    fun showErrorAlert(message: String?, context: Context?) =
        showAlert(context?.getString(R.string.errorTitle), message, context)

    /** From Android 8 the sounds of a number are set in the notification settings of the system. */
    @JvmStatic
    fun showOreoWaringDialog(context: Context?) {
        if (context == null || !isAlive(context)) return
        // The positive button sends the user to this app's notification settings; cancel only
        // closes the dialog.
        AlertDialog.Builder(context)
            .setTitle(R.string.notificationSoundsTitle)
            .setMessage(R.string.notificationSoundsInSystemSettings)
            .setPositiveButton(R.string.openSettings) { _, _ -> openNotificationSettings(context) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /**
     * The dialog is only created, not shown. The callback's index points into options, and its
     * text is the entry at that index.
     */
    @JvmStatic
    fun createSelector(context: Context, options: List<String>, listener: OnOptionSelected): AlertDialog =
        AlertDialog.Builder(context)
            .setItems(options.toTypedArray()) { dialog, which -> listener.onSelected(dialog, which, options[which]) }
            .create()

    /**
     * Drops every entry equal to option and keeps the order of the rest; the input array is left
     * as it was.
     */
    @JvmStatic
    fun removeOption(options: Array<String>, option: String): Array<String> =
        options.filter { it != option }.toTypedArray()

    // endregion

    // region intents and links

    @JvmStatic
    fun openUrl(context: Context?, url: String?) = BrowserLauncher.open(context, url)

    @JvmStatic
    fun openSubscriptionManagement(context: Context?, subscription: AccountSubscription?) {
        context ?: return
        // The subscription's own management address wins when it is not blank; otherwise the
        // store's subscription page opens with this app's package as a parameter.
        val url = subscription?.managementURL?.takeIf { it.isNotBlank() }
            ?: "$SUBSCRIPTIONS_URL?package=${context.packageName}"
        openUrl(context, url)
    }

    /** A number on a store subscription is cancelled where the subscription is managed. */
    @JvmStatic
    fun cancelNumber(activity: Activity, number: PhoneNumber?) {
        openUrl(activity, "$SUBSCRIPTIONS_URL?package=${activity.packageName}")
    }

    @JvmStatic
    fun openNotificationSettings(context: Context?) {
        context ?: return
        // The package extra selects this app's page in the system notification settings, and
        // NEW_TASK lets a non-activity context start it.
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Opens the home screen with the terms the account still has to accept before it may send
     * from [phoneNumber] to [otherNumber].
     */
    @JvmStatic
    fun createTosIntent(action: String, phoneNumber: PhoneNumber?, otherNumber: String?): Intent {
        val context = AllerenApp.getAppContext()
        // The intent is only built, not started, and carries no NEW_TASK flag. CLEAR_TOP together
        // with SINGLE_TOP finishes what is above an existing MainActivity in the task and hands
        // the intent to it through onNewIntent. A null phoneNumber puts a null phone-id extra.
        return Intent(action)
            .setClassName(context, "com.alleren.base.home.MainActivity")
            .putExtra("XTRAS_PHONE_ID", phoneNumber?.id)
            .putExtra("XTRAS_OTHER_NUMBER", otherNumber)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }

    @JvmStatic
    fun createWarningIntent(action: String, phoneNumber: PhoneNumber?, otherNumber: String?): Intent =
        createTosIntent(action, phoneNumber, otherNumber)

    /** Shares the media of the message, or its text when it has none. */
    @JvmStatic
    fun shareFile(context: Context, event: Event?) {
        event ?: return
        val intent = Intent(Intent.ACTION_SEND)
        // The message's local file is shared only while it still exists. Otherwise its text goes
        // out as plain text, or its URL when it has no text.
        val file = event.localFileLocation?.let { File(it) }?.takeIf { it.exists() }
        if (file != null) {
            intent.type = event.mediaType ?: "*/*"
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))
        } else {
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, event.text ?: event.url)
        }
        // The chooser gets NEW_TASK because the context need not be an activity.
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    @JvmStatic
    fun copyText(context: Context, event: Event?) {
        // Only messages with text are copied; the clip label is "message".
        val text = event?.text ?: return
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        clipboard.setPrimaryClip(ClipData.newPlainText("message", text))
    }

    // endregion

    // region camera files

    @JvmStatic
    fun hasCamera(context: Context?): Boolean =
        context?.packageManager?.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY) ?: false

    @JvmStatic
    fun supportsImages(context: Context?): Boolean = hasCamera(context)

    /**
     * Pictures go into the app's cache directory, where the system may clear them. mkdirs runs on
     * every call and does nothing when the directory already exists.
     */
    private fun picturesDir(): File =
        File(AllerenApp.getAppContext().cacheDir, "pictures").apply { mkdirs() }

    /**
     * Names come from the current milliseconds, so two calls in the same millisecond get the same
     * file; every call also overwrites imagePath.
     */
    @JvmStatic
    fun createImageFile(): File =
        File(picturesDir(), "IMG_${System.currentTimeMillis()}.jpg").also { imagePath = it.absolutePath }

    /**
     * createTempFile puts a unique part between prefix and suffix, so these names never clash, and
     * it leaves imagePath alone.
     */
    @JvmStatic
    fun createTempFile(): File = File.createTempFile("crop_", ".jpg", picturesDir())

    @JvmStatic
    fun createImageUri(): Uri = Uri.fromFile(createImageFile())

    @JvmStatic
    fun createCameraImageUri(): Uri = createImageUri()

    /** Turns the bitmap upright as the EXIF data of the image asks. */
    @JvmStatic
    fun fixOrientation(bitmap: Bitmap, imageStream: InputStream): Bitmap {
        // Only the three plain rotations are handled; normal, undefined and mirrored orientations
        // return the same bitmap untouched.
        val degrees = when (ExifInterface(imageStream).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> return bitmap
        }
        val matrix = Matrix().apply { postRotate(degrees) }
        // Rotating makes a new, filtered bitmap whose width and height swap for 90 and 270
        // degrees; the input bitmap is not recycled.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    // endregion

    // region SMS segments

    /** How many SMS a text of [length] characters is sent as. */
    @JvmStatic
    fun smsSegmentCount(length: Int): Int = when {
        // Up to 160 characters is one SMS; above that the count rounds up in steps of 153. For
        // example, 161 gives (161 + 152) / 153 = 2, 306 still gives 2, and 307 gives 3. An empty
        // text counts as 1.
        length <= SMS_SINGLE_LENGTH -> 1
        else -> (length + SMS_PART_LENGTH - 1) / SMS_PART_LENGTH
    }

    /**
     * segmentCount, countSmsSegments and getMessagePartCount are only other names for
     * smsSegmentCount.
     */
    @JvmStatic
    fun segmentCount(length: Int): Int = smsSegmentCount(length)

    @JvmStatic
    fun countSmsSegments(length: Int): Int = smsSegmentCount(length)

    @JvmStatic
    fun getMessagePartCount(length: Int): Int = smsSegmentCount(length)

    /** Characters still free in the last of [segments] parts. */
    @JvmStatic
    fun charsLeft(length: Int, segments: Int): Int =
        if (segments <= 1) SMS_SINGLE_LENGTH - length else segments * SMS_PART_LENGTH - length

    /**
     * Gives the same value as charsLeft: 100 characters in one SMS leave 60, and 200 characters in
     * 2 parts leave 2 * 153 - 200 = 106. The result goes negative when segments is smaller than
     * the text needs.
     */
    @JvmStatic
    fun getCharsLeftInPart(length: Int, parts: Int): Int = charsLeft(length, parts)

    // endregion
}
