/*
 * Hosts the side navigation menu, with a header, balance bar, list of banner and menu rows, empty
 * view and footer, and slides the whole view out to the left or back in. Its position is a small
 * state machine of EXPANDED, COLLAPSED and SLIDING. animateCollapse and resetMenu start an
 * ObjectAnimator on translationX whose listeners move the state and notify a
 * NavigationMenuListener, while applyState cancels any running animator and jumps straight to a
 * state. A navigation handler set from outside is pushed into the empty view and the list adapter,
 * and taps on this view's own buttons go to it. The expanded and locked flags survive through
 * NavigationMenuSavedState.
 */
package com.alleren.base.home.navigationmenu

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.menu.BalanceBar2
import com.alleren.base.core.AllerenApp
import com.alleren.release.R
import app.ui.binding.NavigationMenuBinding
import kotlin.math.max

class NavigationMenuView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    private val binding: NavigationMenuBinding = NavigationMenuBinding.inflate(LayoutInflater.from(context), this, true)
    private val settings = AllerenApp.instance.settings()
    private val menuAdapter: NavigationMenuAdapter = NavigationMenuAdapter()
    private val animationDuration = resources.getInteger(R.integer.animation_time)
    // Starts as the screen width and is widened in onSizeChanged; every collapsed translation uses
    // minus this value.
    private var menuWidth = resources.displayMetrics.widthPixels
    // state is where the view is now, and targetState is where a running animation will leave it;
    // the two match when no animation is running.
    private var state = SlideState.EXPANDED
    private var targetState = SlideState.EXPANDED

    // Set from the moment an animation is created here until its end listener or applyState clears
    // it.
    private var animator: ObjectAnimator? = null

    var navigationHandler: NavigationHandler? = null
        // Pushes the handler into the empty view and the list adapter, so their clicks reach the
        // same handler as this view's buttons.
        set (value) {
            field = value
            binding.emptyView.navigationHandler = value
            menuAdapter.navigationHandler = value
        }
    private var selectedView: View? = null
    var listener: NavigationMenuListener? = null
    // While locked, the toggle icon is drawn at half opacity and onMenuToggleClick ignores taps.
    var locked = false
        set (value) {
            binding.firstIcon.alpha = when (value) {
                true -> { 0.5f }
                false -> { 1.0f }
            }
            field = value
        }

    init {
        // The menu starts locked, so the toggle does nothing until a caller unlocks it or restored
        // state says otherwise.
        locked = true
        updateFooterVisibility()
        binding.firstTimeDismiss.setOnClickListener { onFirstTimeDismiss() }
        binding.firstIcon.setOnClickListener { onMenuToggleClick() }
        binding.footerButtons.helpButton.setOnClickListener { onHelpClick() }
        binding.footerButtons.settingsButton.setOnClickListener { onSettingsClick() }
        binding.header.addCreditButton.setOnClickListener { navigationHandler?.gotoPurchaseCredits() }
        binding.menuList.layoutManager = LinearLayoutManager(context)
        menuAdapter.navigationHandler = navigationHandler
        binding.menuList.adapter = menuAdapter
    }

    private fun onFirstTimeDismiss() {
        // Without a handler the tap is dropped before anything changes, so the first-time setting
        // is left as it was.
        val handler = navigationHandler ?: return
        // The setting is switched off and the selection cleared before the handler is told, so the
        // handler sees the menu with nothing selected.
        settings.disableFirstTime()
        clearSelection()
        handler.onFirstTimeDismissed()
    }

    private fun onMenuToggleClick() {
        val handler = navigationHandler ?: return
        if (!locked) {
            handler.onMenuToggle()
        }
    }

    private fun onHelpClick() {
        navigationHandler?.onHelpClicked()
    }

    private fun onSettingsClick() {
        navigationHandler?.onSettingsClicked()
    }

    private fun onAnimationStateChanged() {
        notifyListenerState()
    }

    // While an animation runs this reports where it will end, so saving or detaching mid-slide
    // treats the menu as already settled; detaching halfway through a collapse, for example, gives
    // COLLAPSED.
    private val settledState: SlideState
        get() {
            return if (state == SlideState.SLIDING)
                targetState
            else
                state
        }

    val isExpanded: Boolean
        get() = state == SlideState.EXPANDED

    private fun setAnimator(animator: ObjectAnimator?) {
        this.animator = animator
    }

    private fun setState(state: SlideState) {
        this.state = state
    }

    // Jumps to a state without animating. Listeners are removed before cancel(), because cancel()
    // calls onAnimationEnd, which would otherwise set that animation's end state over this one and
    // notify the listener.
    private fun applyState(state: SlideState) {
        animator?.let {
            it.removeAllListeners()
            it.removeAllUpdateListeners()
            it.cancel()
            setAnimator(null)
        }
        setState(state)
        targetState = state
        // Any state other than EXPANDED is placed fully off screen; with menuWidth 1080, COLLAPSED
        // gives translationX -1080.
        translationX = when (state) {
            SlideState.EXPANDED -> 0f
            else -> -menuWidth.toFloat()
        }
    }

    private fun onCollapseAnimationUpdate(animation: ValueAnimator) {
        listener?.onAnimationProgress(animation.animatedFraction)
    }

    private fun notifyListenerState() {
        listener?.onStateChanged(state)
    }

    // Ignored while collapsed or already sliding, so a collapse asked for during an expand
    // animation is dropped, not queued.
    fun animateCollapse() {
        if (state == SlideState.COLLAPSED || state == SlideState.SLIDING)
            return

        animator = ObjectAnimator.ofFloat(
            this,
            "translationX",
            (-menuWidth).toFloat()
        ).setDuration(animationDuration.toLong())
        animator?.interpolator = AccelerateDecelerateInterpolator()
        // The start callback sets SLIDING and the end callback sets COLLAPSED, each followed by a
        // listener notification, so the listener sees SLIDING and then COLLAPSED.
        animator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                setState(SlideState.SLIDING)
                onAnimationStateChanged()
            }

            override fun onAnimationEnd(animation: Animator) {
                setState(SlideState.COLLAPSED)
                setAnimator(null)
                onAnimationStateChanged()
            }
        })
        // animatedFraction runs from 0 to 1 as the menu moves out; the expand animation reports
        // the same range as the menu moves back in.
        animator?.addUpdateListener { onCollapseAnimationUpdate(it) }
        // targetState is set before start(), so settledState already answers COLLAPSED once the
        // start callback marks the state SLIDING.
        targetState = SlideState.COLLAPSED
        animator?.start()
    }

    // Called here only from resetMenu. It mirrors animateCollapse, ending at translationX 0 with
    // state EXPANDED.
    private fun animateExpand() {
        if (state == SlideState.EXPANDED || state == SlideState.SLIDING)
            return

        setAnimator(
            ObjectAnimator.ofFloat(this, "translationX", 0f)
                .setDuration(animationDuration.toLong())
        )
        animator?.interpolator = AccelerateDecelerateInterpolator()
        animator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                setState(SlideState.SLIDING)
                onAnimationStateChanged()
            }

            override fun onAnimationEnd(animation: Animator) {
                setState(SlideState.EXPANDED)
                setAnimator(null)
                onAnimationStateChanged()
            }
        })

        animator?.addUpdateListener { onExpandAnimationUpdate(it) }
        targetState = SlideState.EXPANDED
        animator?.start()
    }

    private fun onExpandAnimationUpdate(animation: ValueAnimator) {
        listener?.onAnimationProgress(animation.animatedFraction)
    }

    private fun updateFooterVisibility() {
        // The footer with the help and settings buttons is hidden while settings still flag a
        // first-time account login.
        binding.footer.visibility = when (settings.isFirstTimeAccountLogin) {
            true -> GONE
            false -> VISIBLE
        }
    }

    fun setBalanceBar(balanceBarViewObject: BalanceBar2) {
        binding.balanceBar.bind(balanceBarViewObject)
    }

    // Refreshes the footer, resets the empty view only when it is showing, drops the adapter's
    // selection and slides the menu back in; the slide is skipped when the menu is already
    // expanded or sliding.
    fun resetMenu() {
        updateFooterVisibility()
        if (binding.emptyView.visibility == VISIBLE) {
            binding.emptyView.reset()
        }
        menuAdapter.clearSelection()
        animateExpand()
    }

    override fun onDetachedFromWindow() {
        // Jumps to the settled state, so a running animator is cancelled with its listeners
        // removed and the view is not left at a mid-slide translation.
        applyState(settledState)
        super.onDetachedFromWindow()
    }

    // State saved by other classes goes straight to the superclass; this class's own state
    // restores the lock flag and jumps to the saved position without animating.
    override fun onRestoreInstanceState(parcelable: Parcelable?) {
        if (parcelable !is NavigationMenuSavedState) {
            super.onRestoreInstanceState(parcelable)
            return
        }

        super.onRestoreInstanceState(parcelable.superState)

        locked = parcelable.isLocked()
        applyState(
            when (parcelable.isExpandedState()) {
                true -> SlideState.EXPANDED
                false -> SlideState.COLLAPSED
            }
        )

    }

    override fun onSaveInstanceState(): Parcelable? {
        // Saves the settled state, so a menu saved partway through a collapse is restored as
        // collapsed.
        val savedState = NavigationMenuSavedState(super.onSaveInstanceState())
        savedState.setExpanded(settledState == SlideState.EXPANDED)
        savedState.setLocked(locked)
        return savedState
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Zero widths are skipped so the collapsed offset never becomes 0, and the larger of view
        // width and screen width is used; width 600 on a 1080-pixel screen gives 1080.
        if (w > 0) {
            menuWidth = max(w, resources.displayMetrics.widthPixels)
            // A collapsed menu is moved to the new offset so it stays fully hidden after a resize.
            if (state == SlideState.COLLAPSED) {
                translationX = -menuWidth.toFloat()
            }
        }
    }

    // Builds the adapter's rows with one banner section first, added only when there are banners,
    // followed by the menu entries; two banners and three entries give the adapter four rows.
    fun updateData(data: MenuData) {
        val items = mutableListOf<NavigationItem>()

        if (data.banners.isNotEmpty()) {
            items += NavigationItem.BannerSection(data.banners)
        }

        items += data.items

        updateFooterVisibility()
        menuAdapter.updateData(items, data.itemsById)
        // Uses the menu entries alone, so banners do not count: two banners and no entries still
        // pass true.
        binding.setSelected(data.items.isEmpty())
    }

    fun clearSelection() {
        setSelectedItem(null, null)
    }

    fun selectPhoneNumber(phoneNumberId: String) {
        val item = menuAdapter.findItemByPhoneNumber(phoneNumberId)
        setSelectedItem(null, item)
    }

    // Moves the highlight from the previously selected view to the new one and records the item in
    // the adapter; either argument may be null, and selectPhoneNumber passes only an item.
    fun setSelectedItem(view: View?, item: NavigationItem.MenuEntryItem?) {
        selectedView?.isSelected = false
        view?.isSelected = true
        selectedView = view
        menuAdapter.selectedItem = item
        binding.menuList.invalidate()
    }

    interface NavigationMenuListener {
        fun onAnimationProgress(progress: Float)
        fun onStateChanged(state: SlideState)
    }

    enum class SlideState {
        EXPANDED,
        COLLAPSED,
        SLIDING
    }

    // Adds the expanded and locked flags to the superclass state, each written as the int 1 or 0.
    class NavigationMenuSavedState : BaseSavedState {
        private var expanded = false
        private var locked = false

        constructor(superState: Parcelable?) : super(superState)
        /**
         * Reads the two ints in the order writeToParcel writes them, expanded then locked;
         * changing one order without the other swaps the flags.
         */
        private constructor(parcel: Parcel) : super(parcel) {
            expanded = parcel.readInt() == 1
            locked = parcel.readInt() == 1
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(if (expanded) 1 else 0)
            out.writeInt(if (locked) 1 else 0)
        }

        fun isLocked(): Boolean { return locked }
        fun isExpandedState(): Boolean { return expanded }
        fun setLocked(locked: Boolean) { this.locked = locked }
        fun setExpanded(expanded: Boolean) { this.expanded = expanded }

        companion object SavedStateCompanion {
            @JvmField
            val CREATOR = object : Parcelable.Creator<NavigationMenuSavedState> {
                override fun createFromParcel(parcel: Parcel)
                = NavigationMenuSavedState(parcel)

                override fun newArray(size: Int)
                = arrayOfNulls<NavigationMenuSavedState>(size)
            }
        }

    }
}
