/*
 * Static helpers for moving between screens: fragment swaps inside R.id.container, activity
 * launches for the lock screen, the store page and MainActivity, and PendingIntent builders.
 * navigateTo holds the transaction logic. navigate, showFragment and show forward to it unchanged,
 * and @JvmOverloads gives Java callers the shorter overloads. Activity launches pass data as
 * Intent extras under string keys that the receiving activity must read back by the same names.
 * The PendingIntent helpers route flags through util functions, except pendingService, which
 * always adds FLAG_MUTABLE.
 */
package navigation

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.alleren.base.core.app.BaseFragment
import com.alleren.base.core.app.NavigationTarget
import com.alleren.base.home.LockScreenActivity
import com.alleren.base.home.MainActivity
import com.alleren.base.repository.database.entities.PhoneNumber
import com.alleren.base.core.util.TransitionAnimators
import com.alleren.release.R

/** Moves between the fragment screens of the main container (R.id.container). */
object FragmentNavigator {
    /**
     * Replaces the screen in the container by [fragment] with the given transition (skipped when
     * [animate] is false or animations are off), on the back stack when [addToBackStack] is set.
     */
    @JvmStatic
    @JvmOverloads
    fun navigateTo(
        fragmentManager: FragmentManager,
        fragment: Fragment,
        animation: TransitionAnimators,
        addToBackStack: Boolean = true,
        animate: Boolean = true,
    ) {
        // One transaction per call: the animation, the replace and the back-stack entry are all
        // staged on it before the single commit.
        val transaction = fragmentManager.beginTransaction()
        // This comes before replace, since a transaction's custom animations only apply to
        // operations added after them. When animate is false, the swap uses no custom transition.
        if (animate) {
            BaseFragment.setCustomAnimation(transaction, animation)
        }
        // replace removes whatever fragments sit in the container and adds this one. It is tagged
        // with its class name so findFragmentByTag can locate it, which means two instances of one
        // class share a tag.
        transaction.replace(R.id.container, fragment, fragment.javaClass.name)
        if (addToBackStack) {
            // The back-stack entry is also named after the class, so popBackStack with that name
            // can target it. With addToBackStack false, Back does not return to the replaced
            // screen.
            transaction.addToBackStack(fragment.javaClass.name)
        }
        // commit runs the swap asynchronously on the main thread. It must be called before the
        // host activity saves its state, or it throws IllegalStateException.
        transaction.commit()
    }

    /** Same as [navigateTo]; the name the settings and number screens use. */
    @JvmStatic
    @JvmOverloads
    fun navigate(
        fragmentManager: FragmentManager,
        fragment: Fragment,
        animation: TransitionAnimators,
        addToBackStack: Boolean = true,
        animate: Boolean = true,
    ) = navigateTo(fragmentManager, fragment, animation, addToBackStack, animate)

    /** Same as [navigateTo]. */
    @JvmStatic
    @JvmOverloads
    fun showFragment(
        fragmentManager: FragmentManager,
        fragment: Fragment,
        animation: TransitionAnimators,
        addToBackStack: Boolean = true,
        animate: Boolean = true,
    ) = navigateTo(fragmentManager, fragment, animation, addToBackStack, animate)

    /** Same as [navigateTo]. */
    @JvmStatic
    @JvmOverloads
    fun show(
        fragmentManager: FragmentManager,
        fragment: Fragment,
        animation: TransitionAnimators,
        addToBackStack: Boolean = true,
        animate: Boolean = true,
    ) = navigateTo(fragmentManager, fragment, animation, addToBackStack, animate)

    /**
     * Opens the lock screen over [activity] with the given [action] ("LOCK", "CALL", "VERIFICATION");
     * the activity's own extras and class go along so the lock screen can return to it.
     */
    @JvmStatic
    fun navigate(modal: Boolean, activity: Activity, action: String) {
        // Copies the activity's extras into a new Bundle, so the keys added below never change the
        // activity's own intent. With no extras, an empty Bundle is used.
        val extras = activity.intent.extras?.let { android.os.Bundle(it) } ?: android.os.Bundle()
        // These three keys are written after the copy, so they override any keys of the same name
        // taken from the activity's extras.
        extras.putString("class", activity.javaClass.name)
        extras.putBoolean("XTRAS_MODAL", modal)
        extras.putString("XTRAS_ACTION", action)
        activity.startActivity(Intent(activity, LockScreenActivity::class.java).putExtras(extras))
    }

    /** Opens the app's store page, where a deprecated version can be updated. */
    @JvmStatic
    fun openUpdateScreen(activity: Activity) =
        activity.startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=${activity.packageName}")))

    /** Opens the restore screen of [number] in the main screen. */
    @JvmStatic
    fun navigateToRestoreNumberPage(number: PhoneNumber, context: Context) =
        openMain(context, NavigationTarget.RESTORE_NUMBER, number)

    /** Opens the expiry details of [number] in the main screen. */
    @JvmStatic
    fun navigateToNumberDetailsPage(number: PhoneNumber, context: Context) =
        openMain(context, NavigationTarget.NUMBER_EXPIRY, number)

    /** Opens the purchase of a new number (to add one or replace an expired one). */
    @JvmStatic
    fun launchAddReplace(context: Context) = openMain(context, NavigationTarget.BUY_NUMBER, null)

    /**
     * Shared by the three MainActivity entry points: target picks the screen, and number is
     * optional.
     */
    private fun openMain(context: Context, target: NavigationTarget, number: PhoneNumber?) {
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity Context start it. FLAG_ACTIVITY_CLEAR_TOP
        // closes any activities stacked above an existing MainActivity in its task instead of
        // piling another copy on top.
        val intent = Intent(context, MainActivity::class.java)
            .putExtra("XTRAS_ITEM", target)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Only the number's string is passed, not the PhoneNumber object. A null number, as from
        // launchAddReplace, adds no XTRAS_NUMBER extra.
        number?.let { intent.putExtra("XTRAS_NUMBER", it.number) }
        context.startActivity(intent)
    }

    /** [PendingIntent.getActivity], immutable unless [flags] asks for a mutable one. */
    @JvmStatic
    fun pendingActivity(context: Context, requestCode: Int, intent: Intent, flags: Int): PendingIntent =
        util.getActivityPendingIntent(context, requestCode, intent, flags)

    /** Like [pendingActivity], with the main screen beneath the target on the back stack. */
    @JvmStatic
    fun pendingActivityTask(context: Context, requestCode: Int, intent: Intent, flags: Int): PendingIntent =
        androidx.core.app.TaskStackBuilder.create(context)
            .addNextIntentWithParentStack(intent)
            .getPendingIntent(requestCode, util.withMutability(flags))!!

    /** [PendingIntent.getBroadcast], immutable unless [flags] asks for a mutable one. */
    @JvmStatic
    fun pendingBroadcast(context: Context, requestCode: Int, intent: Intent, flags: Int): PendingIntent =
        PendingIntent.getBroadcast(context, requestCode, intent, util.withMutability(flags))

    /**
     * [PendingIntent.getBroadcast] to the notification actions' receiver; mutable, as the reply
     * action's remote input is filled into the intent by the system.
     */
    @JvmStatic
    fun pendingService(context: Context, requestCode: Int, intent: Intent, flags: Int): PendingIntent =
        PendingIntent.getBroadcast(context, requestCode, intent, flags or PendingIntent.FLAG_MUTABLE)
}
