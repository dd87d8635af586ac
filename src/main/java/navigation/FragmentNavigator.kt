package navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.alleren.base.core.app.BaseFragment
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
        val transaction = fragmentManager.beginTransaction()
        if (animate) {
            BaseFragment.setCustomAnimation(transaction, animation)
        }
        transaction.replace(R.id.container, fragment, fragment.javaClass.name)
        if (addToBackStack) {
            transaction.addToBackStack(fragment.javaClass.name)
        }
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
}
