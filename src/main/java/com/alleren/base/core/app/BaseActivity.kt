package com.alleren.base.core.app

import app.analytics4.AnalyticsLogger
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.attachments.OnFinishListener
import com.alleren.base.core.AllerenApp
import com.alleren.base.core.util.AppSettingsLauncher
import com.alleren.base.home.MainActivity
import com.alleren.release.R
import cz.dorvezo.libsoftphone.permission.Permission
import app.dialog.ConfirmationDialogData
import app.dialog.ConfirmationDialogFragment
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar
import app.permission.NotificationPermissionListener
import app.permission.PermissionHelper
import app.contentcards.ContactVisibilityListener
import app.contentcards.ScreenNameProvider

/**
 * Base Class for all Activities on Alleren. This Activity adds the following:
 * - Analytics Tracking
 * - Notification Permission Handling via dialog
 */
abstract class BaseActivity :
    AppCompatActivity(),
    ContactVisibilityListener,
    NotificationPermissionListener {

    private var keyboardListenerRegistration: Unregistrar? = null
    lateinit var permissionHelper: PermissionHelper
    lateinit var sharedPreferences: SharedPreferences

    private var hasClickedUpdateNotificationPermission: Boolean = false

    private lateinit var configChangeRecreation: ConfigChangeRecreationDetector

    override fun onSessionStarted() {
        //NO OP. For now
    }

    override fun onSessionEnded() {
        //NO OP. For now
    }

    override fun onTerminate() {
        //NO OP. For now
    }

    override fun onScreenCleared() {
        //NO OP. For now
    }

    override fun onBackPressedHandled() {
        //NO OP. For now
    }

    override fun onScreenShown() {
        //NO OP. For now
    }

    override fun onNotificationDenied() {
        showNotificationPermissionDialog()
    }

    /**
     * Return the current [Fragment] shown in the container.
     *
     * @return the current [Fragment] element.
     */
    protected open fun getCurrentFragment(): Fragment? {
        return supportFragmentManager.findFragmentById(R.id.container)
    }

    /**
     * Return true if this activity is alive and its fragment manager is still usable.
     *
     * @return true if the activity is neither finishing nor destroyed and the fragment manager
     * checks both pass.
     */
    protected fun isActivityAlive(): Boolean {
        return !isFinishing &&
            !isDestroyed &&
            !supportFragmentManager.isStateSaved &&
            !supportFragmentManager.isDestroyed
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The detector must exist before onStart and onResume read isRecreated.
        configChangeRecreation = ConfigChangeRecreationDetector.forActivity(this)
        // Restores whether the user went to settings, so the return from settings is not treated
        // as a fresh prompt.
        savedInstanceState?.let {
            hasClickedUpdateNotificationPermission =
                it.getBoolean(KEY_HAS_CLICKED_UPDATE_NOTIFICATION_PERMISSION, false)
        }
        // Registered in onCreate so a dialog result delivered after recreation still reaches this
        // activity.
        registerNotificationPermissionResultListener()

        if (AllerenApp.isSecureWindowEnabled()) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }

        supportFragmentManager.addOnBackStackChangedListener {
            handleBackStackChanged()
        }
    }

    /**
     * Handle the back stack changed, any time a fragment is added, or removed. This method will
     * determine if the keyboard should be hidden, notify an [OnFinishListener] fragment and call
     * [onSessionStarted] for a [ScreenNameProvider] fragment or [onBackPressedHandled] otherwise.
     */
    private fun handleBackStackChanged() {
        // With nothing in the container, none of the back stack handling runs.
        val currentFragment = getCurrentFragment() ?: return
        //hide the keyboard when the fragment becomes visible and doesn't need to show the keyboard
        if (currentFragment is BaseFragment && currentFragment.shouldHideKeyboardOnLoad()) {
            currentFragment.hideKeyboard()
        }

        if (currentFragment is OnFinishListener) {
            currentFragment.onFinish()
        }

        val screenNameCurrentFragment = currentFragment is ScreenNameProvider

        if (screenNameCurrentFragment) {
            onSessionStarted()
        } else {
            onBackPressedHandled()
        }
    }

    override fun onStart() {
        super.onStart()

        // An existing dialog is either kept or dismissed here; in both cases no new prompt is
        // started in this onStart.
        if (dismissNotificationDialogIfNeeded()) {
            return
        }

        // After a configuration change the earlier request may still be in flight, so the activity
        // only reattaches as its listener instead of asking again.
        if (configChangeRecreation.isRecreated) {
            requestPostNotificationsPermission()
        } else {
            requestNotificationPermissionIfNeeded()
        }
    }

    /**
     * Attach this activity as a listener to our [permissionHelper] if a request is pending.
     */
    private fun requestPostNotificationsPermission() {
        if (permissionHelper.isRequestPending(21010)) {
            permissionHelper.addPermissionListener(this)
        }
    }

    /**
     * Dismiss the Notification Permission Dialog Fragment if it is currently shown and we should
     * no longer remind the user.
     *
     * @return true if the dialog was found.
     */
    private fun dismissNotificationDialogIfNeeded(): Boolean {
        val currentDialog = supportFragmentManager.findFragmentByTag(TAG_NOTIFICATION_DIALOG) ?: return false

        // The dialog stays if a reminder is still due; it is dismissed when permission was granted
        // or the user opted out.
        if (!shouldRemindNotificationPermission()) {
            // The cast throws if a fragment under this tag is not a DialogFragment.
            val dialog: DialogFragment = currentDialog as DialogFragment
            // State loss is allowed because onStart can run before state is fully restored.
            dialog.dismissAllowingStateLoss()
        }
        return true
    }

    /**
     * Initialize the keyboard listener function to receive events to handle callbacks to
     * [onKeyboardStateChanged].
     */
    private fun registerKeyboardListener() {
        try {
            keyboardListenerRegistration = KeyboardVisibilityEvent.registerEventListener(this) { visible ->
                onKeyboardStateChanged(visible)
            }
        } catch (e: NullPointerException) {
            // registration failures are ignored
        }
    }

    /**
     * Called when the keyboard changes from hidden to visible or vice versa.
     *
     * @param shown true if the keyboard is shown and false otherwise.
     */
    private fun onKeyboardStateChanged(shown: Boolean) {
        getCurrentFragment()
    }

    /**
     * Logs the screen for analytics unless the activity was recreated, and registers the
     * keyboard listener if needed.
     */
    override fun onResume() {
        super.onResume()

        // MainActivity is excluded from screen logging here, and a recreated activity is not
        // logged a second time.
        if (javaClass != MainActivity::class.java && !configChangeRecreation.isRecreated) {
            AnalyticsLogger.logScreen(this, getScreenName())
        }

        // Registers once per instance; a failed registration leaves it null, so the next onResume
        // tries again.
        if (keyboardListenerRegistration == null) {
            registerKeyboardListener()
        }
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy while the activity is still usable.
        keyboardListenerRegistration?.unregister()
        super.onDestroy()
    }

    /**
     * Save whether the user opened the settings to update the notification permission.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(
            KEY_HAS_CLICKED_UPDATE_NOTIFICATION_PERMISSION,
            hasClickedUpdateNotificationPermission
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // forward the result to the softphone permission handling as well
        Permission.onRequestPermissionResult(requestCode, permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // An empty grantResults, as on a cancelled request, counts as not granted.
        val isGranted = grantResults.isNotEmpty() &&
            grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        permissionHelper.reportPermissionResult(isGranted, requestCode)
    }

    /**
     * Returns whether the notification permission dialog is shown
     */
    private val isNotificationDialogShowing: Boolean
        get() = supportFragmentManager.findFragmentByTag(TAG_NOTIFICATION_DIALOG) != null

    private fun requestNotificationPermissionIfNeeded() {
        // After returning from settings the flag suppresses one prompt and is then cleared, so the
        // next start may prompt again.
        if (shouldRemindNotificationPermission() && !hasClickedUpdateNotificationPermission) {
            permissionHelper.showNotificationDialog(this, this)
        } else if (hasClickedUpdateNotificationPermission) {
            hasClickedUpdateNotificationPermission = false
        }
    }

    private fun shouldRemindNotificationPermission(): Boolean {
        return !PermissionHelper.isNotificationGranted(this) &&
            !sharedPreferences.getBoolean("permissions_dont_remind_me", false)
    }

    private fun showNotificationPermissionDialog() {
        // Showing needs a live activity with a usable fragment manager, and the tag check keeps
        // two dialogs from stacking.
        if (isActivityAlive() && !isNotificationDialogShowing) {
            ConfirmationDialogFragment.newInstance(
                KEY_NOTIFICATION_PERMISSION_RESULT,
                ConfirmationDialogData(
                    R.string.notification_disabled_title,
                    R.string.notification_disabled_message_ios,
                    R.string.change,
                    R.string.notification_disabled_dontremind
                )
            ).show(supportFragmentManager, TAG_NOTIFICATION_DIALOG)
        }
    }

    private fun registerNotificationPermissionResultListener() {
        supportFragmentManager.setFragmentResultListener(
            KEY_NOTIFICATION_PERMISSION_RESULT,
            this
        ) { requestKey, bundle -> handleNotificationPermissionResult(requestKey, bundle) }
    }

    private fun handleNotificationPermissionResult(requestKey: String, result: Bundle) {
        // Any other or missing action changes nothing, so the dialog may reappear on a later
        // start.
        when (result.getString("result_action")) {
            "action_positive" -> {
                hasClickedUpdateNotificationPermission = true
                AppSettingsLauncher.openAppSettings(this)
            }

            "action_negative" -> {
                sharedPreferences.edit {
                    // Once set, shouldRemindNotificationPermission stays false until this
                    // preference is removed.
                    putBoolean("permissions_dont_remind_me", true)
                }
            }
        }
    }

    /**
     * @return the screen name of this Activity used for analytics. Subclasses should override it.
     */
    open fun getScreenName(): String {
        Log.w(
            javaClass.name,
            "Default screen name used, getScreenName() should be overwritten in " + javaClass.simpleName
        )
        // Falls back to the class name so analytics always gets a non-empty name.
        return javaClass.simpleName
    }

    private companion object {
        private const val TAG_NOTIFICATION_DIALOG = "notification_permission_dialog"
        private const val KEY_HAS_CLICKED_UPDATE_NOTIFICATION_PERMISSION =
            "has_clicked_update_notification_permission"
        private const val KEY_NOTIFICATION_PERMISSION_RESULT = "notification_permission_result"
    }
}
