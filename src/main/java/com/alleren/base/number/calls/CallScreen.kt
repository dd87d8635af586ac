/*
 * Base FrameLayout for call-list screens; init inflates a data-bound layout into this view, binds
 * its views with ButterKnife and gives the RecyclerView a linear layout manager. The binding's
 * viewModel switches between a NewNumberFeature state, driven by the assigned number's voice flag,
 * and whatever empty state a subclass passes to updateContent. Subclass attach logic runs on
 * window attach, before the type listener hears the screen type.
 */
package com.alleren.base.number.calls

import android.content.Context
import android.transition.Fade
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.ui.binding.RecyclerViewWithProgressBinding
import butterknife.BindInt
import butterknife.BindView
import butterknife.ButterKnife
import numberdetail.EmptyScreenState
import com.alleren.base.repository.database.entities.PhoneNumber
import com.alleren.release.R

abstract class CallScreen(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    protected val binding: RecyclerViewWithProgressBinding
    private val layoutManager: LinearLayoutManager
    private val featureState: NewNumberFeature
    val itemAnimator: SimpleItemAnimator?

    @JvmField
    @BindInt(R.integer.animation_time)
    var animDuration: Int = 0

    @BindView(R.id.rvEvents)
    lateinit var rvEvents: RecyclerView

    @BindView(R.id.emptyView)
    lateinit var emptyView: View

    @BindView(R.id.initialProgressBar)
    lateinit var initialProgressBar: View

    /**
     * The = null initializer writes the backing field directly, so this setter runs only on later
     * assignments, and a null number counts as no voice.
     */
    var number: PhoneNumber? = null
        set(value) {
            field = value
            val hasFeatureCall = value?.hasVoice == true
            setFeatureAvailability(hasFeatureCall)
        }

    var onEmptyButtonActionListener: CallScreenRefreshListener? = null

    var onCallScreenViewInitializedListener: CallScreenTypeListener? = null

    private fun notifyEmptyButtonListener(screen: CallScreen) {
        screen.onEmptyButtonActionListener?.onGetNewNumberClicked()
    }

    /**
     * Only the two known empty-state types get setVisible; any other EmptyScreenState just becomes
     * the view model as it is.
     */
    private fun showEmptyState(isEmpty: Boolean, emptyState: EmptyScreenState) {
        if (emptyState is VoicemailEmptyState) {
            emptyState.setVisible(isEmpty)
        } else if (emptyState is CallHistoryEmptyState) {
            emptyState.setVisible(isEmpty)
        }
        binding.viewModel = emptyState
    }

    private fun setFeatureAvailability(isFeatureAvailable: Boolean) {
        featureState.setDisabled(isFeatureAvailable)
        // The spinner is hidden here only for the unavailable case; otherwise updateContent hides
        // it once content arrives.
        if (!isFeatureAvailable) {
            initialProgressBar.visibility = View.GONE
        }
        binding.viewModel = featureState
    }

    /**
     * Does nothing when the RecyclerView's animator is not a SimpleItemAnimator, since
     * itemAnimator is then null.
     */
    protected fun disableChangeAnimations() {
        this.itemAnimator?.supportsChangeAnimations = false
    }

    abstract fun getScreenInfo(): CallScreenTypeListener.CallScreenType
    abstract fun setupEvents()
    protected abstract fun onScreenAttached()

    protected fun scrollToTopIfNeeded() {
        // Scrolls only when the first item is already fully visible, so a list at the top follows
        // items inserted above while a scrolled list stays put.
        if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
            rvEvents.smoothScrollToPosition(0)
        }
    }

    protected fun updateContent(events: List<*>, emptyState: EmptyScreenState) {
        if (events.isNotEmpty()) {
            showEmptyState(false, emptyState)
            binding.viewModel = emptyState
            // Fades in only the first time content appears; later updates to an already visible
            // list skip the transition.
            if (rvEvents.visibility != View.VISIBLE) {
                // apply content fade in
                val fadeAnimation = Fade()
                fadeAnimation.duration = animDuration.toLong()
                TransitionManager.beginDelayedTransition(this, fadeAnimation)
            }
            rvEvents.visibility = View.VISIBLE
        } else {
            // The list's visibility is left as it was; only the empty state is switched on.
            showEmptyState(true, emptyState)
        }

        initialProgressBar.visibility = View.GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        onScreenAttached()
        onCallScreenViewInitializedListener?.onScreenTypeChanged(getScreenInfo())
    }

    /**
     * Placed after the field initializers, so animDuration's = 0 runs first and ButterKnife's
     * bound value is not overwritten. bind must follow inflate because the views come from the
     * inflated layout.
     */
    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(getContext()), R.layout.view_call_screen, this, true
        )

        ButterKnife.bind(this)

        featureState = NewNumberFeature()
        featureState.setDisabled(true)
        featureState.setOnActionClickListener { this.notifyEmptyButtonListener(this) }
        binding.viewModel = featureState

        itemAnimator = rvEvents.itemAnimator as? SimpleItemAnimator
        layoutManager = LinearLayoutManager(getContext())
        rvEvents.layoutManager = layoutManager
    }
}
