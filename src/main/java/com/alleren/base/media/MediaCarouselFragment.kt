/*
 * Shows a swipeable carousel of shared media in the hosting activity's ViewPager2, loaded through
 * SharedMediaViewModel from either an Event or an EventViewObject passed as an argument. SUCCESS
 * results from the view model are bound into MediaCarouselAdapter, or held back as a Runnable
 * while the pager is scrolling, and the first bind jumps to the requested item. Page selection,
 * taps and adapter callbacks switch between three ConstraintSets: no overlays, header and footer,
 * or header and footer plus media controls; showControls and showOverlay record which one is
 * current. For audio and video, togglePlayback drives the current page's CarouselMediaPlayerItem
 * and an ObjectAnimator that moves the seek bar. The flags playbackPaused, mediaStarted and
 * resumePending carry playback state across swipes and across pause and resume.
 */
package com.alleren.base.media

import android.animation.ObjectAnimator
import android.app.AlertDialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.viewpager2.widget.ViewPager2

import butterknife.BindDrawable
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.alleren.base.core.AllerenApp
import com.alleren.base.core.app.BaseFragment
import com.alleren.base.core.util.DateUtil
import com.alleren.base.core.util.TimeUtil
import com.alleren.base.number.contacts.SharedMediaViewModel
import com.alleren.base.number.messaging.EventViewObject
import com.alleren.base.repository.FetchResource
import com.alleren.base.repository.SharedMediaResource
import com.alleren.base.repository.database.entities.Event
import com.alleren.base.widgets.customFont.CustomFontTextView
import com.alleren.base.widgets.layouts.sliding.SlidingFrameConstraintLayout
import com.alleren.release.R

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

import extensions.shareFile

import kotlinx.coroutines.launch

import logging.ErrorLogger

import org.greenrobot.eventbus.EventBus

/**
 * Expects arguments built by createForEvent or createForEventViewObject; onCreate reads both keys
 * with requireArguments, so a fragment created without arguments fails there.
 */
class MediaCarouselFragment : BaseFragment() {

    /**
     * Comes from the "event_object" argument; when it is null, onViewCreated and bindResource
     * force-unwrap eventViewObject instead, so one of the two must be set.
     */
    private var event: Event? = null
    /**
     * True only while the pager's scroll state is SCROLL_STATE_IDLE; recomputed on every scroll
     * state change.
     */
    private var pageIdle: Boolean = true

    private lateinit var viewModel: SharedMediaViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Header and footer visible, the mediaControls group GONE and the play button INVISIBLE;
     * cloned from the layout resource in onViewCreated, then overridden.
     */
    private lateinit var constraintSetWithHeaderFooter: ConstraintSet
    /**
     * Snapshot of viewerFragment's constraints as first laid out, applied whenever all overlays
     * are hidden.
     */
    private lateinit var constraintSetNoOverlays: ConstraintSet
    /**
     * Copy of the header and footer set with both media control views made visible.
     */
    private lateinit var withMediaControls: ConstraintSet

    private var unbinder: Unbinder? = null

    private var headerButtonLeft: ImageView? = null

    /**
     * Replaced by each animateSeekBar call; paused and resumed around page drags and ended when
     * the user grabs the seek bar.
     */
    private var progressAnimator: ObjectAnimator? = null

    @BindView
    lateinit var viewerFragment: SlidingFrameConstraintLayout
    @BindView
    lateinit var headerView: LinearLayout
    @BindView
    lateinit var download: ImageView
    @BindView
    lateinit var share: ImageView
    @BindView
    lateinit var controlWrapper: FrameLayout

    private var mediaControl: ImageView? = null

    private lateinit var footerButtonRight: ImageView

    private var seekStartText: CustomFontTextView? = null
    private var seekBar: SeekBar? = null
    private var seekEndText: CustomFontTextView? = null

    /**
     * Created in onViewCreated; many methods force-unwrap it, so they may only run after the view
     * exists.
     */
    private var adapter: MediaCarouselAdapter? = null

    @BindDrawable
    @JvmField
    var pauseDrawable: Drawable? = null
    @BindDrawable
    @JvmField
    var playDrawable: Drawable? = null

    private var eventViewObject: EventViewObject? = null

    /**
     * Position captured by onPause when playback was running, and restored by onResume with a
     * seek.
     */
    private var resumePosition = 0
    private var resumePending = false
    /**
     * True until the first bindResource finishes; while true, empty data is still bound and the
     * pager is moved to the requested item.
     */
    private var firstLoad = true
    /**
     * showControls and showOverlay mirror the last ConstraintSet applied; setLayoutState is the
     * only method that writes them.
     */
    private var showControls = true
    /**
     * Starts true and is set back to true by resetPlaybackUi and by the pause branch of
     * togglePlayback; only togglePlayback sets it to false.
     */
    private var playbackPaused = true
    /**
     * Set by togglePlayback and cleared on every page selection; it decides whether a drag pauses
     * and later restarts the player.
     */
    private var mediaStarted = false
    private var showOverlay = false
    /**
     * Holds a bind deferred because the pager was not idle; each new deferred result replaces the
     * previous one, and bindResource clears it.
     */
    internal var pendingPageLoad: Runnable? = null

    /**
     * Looked up in the activity, not in the fragment's view, and resolved once on first access;
     * the pager is null if the activity has no view with that id.
     */
    private val pagerLazy =
        lazy { activity?.findViewById<ViewPager2>(R.id.viewPager) }

    private val viewPager: ViewPager2? by pagerLazy

    override fun getScreenName(): String {
        return AllerenApp.getContext().getString(R.string.mediaCarouselTitle)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must happen before onCreate, which reads viewModelFactory.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to this fragment, so it lives as long as the fragment does, not
        // just its view.
        viewModel =
            ViewModelProvider(this, viewModelFactory)[SharedMediaViewModel::class.java]

        // Each factory sets only one of the two keys, so the other read yields null.
        event = requireArguments().getSerializable("event_object") as Event?
        eventViewObject = requireArguments().getParcelable("event_view_object")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_media_carousel, container, false)
        // Binds the annotated views and drawables; the returned Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbinder?.unbind()

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onPause() {
        super.onPause()
        // Only audio or video that is actually playing is remembered: the position is taken first,
        // then togglePlayback pauses it and sets playbackPaused. An image or an already paused
        // item clears resumePending.
        if (adapter!!.itemCount > 0) {
            val isVideoItem = adapter!!.getItemAt(viewPager!!.currentItem)!!.isVideo()

            if ((isVideoItem || adapter!!.getItemAt(viewPager!!.currentItem)!!.isAudio()) &&
                !playbackPaused
            ) {
                resumePending = true
                resumePosition = getCurrentPlayer().currentPosition
                togglePlayback()
            } else {
                resumePending = false
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (resumePending) {
            // Only seeks back; nothing here calls start, so playback stays paused until the user
            // taps again.
            getCurrentPlayer().seekTo(resumePosition)
            resumePosition = 0
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        headerButtonLeft = view.findViewById(R.id.headerButtonLeft)
        headerButtonLeft?.setOnClickListener { requireActivity().onBackPressed() }

        seekBar = view.findViewById(R.id.seekBar)
        seekStartText = view.findViewById(R.id.tvSeekStart)
        seekEndText = view.findViewById(R.id.tvSeekEnd)

        mediaControl = view.findViewById(R.id.mediaControl)

        download.setOnClickListener { onDownloadClick() }
        share.setOnClickListener { onShareClick() }

        footerButtonRight = view.findViewById(R.id.footerButtonRight)
        footerButtonRight.setOnClickListener { onDeleteClick() }

        constraintSetNoOverlays = ConstraintSet()
        // At this point the layout is still as inflated, so the clone records the layout's own
        // visibilities.
        constraintSetNoOverlays.clone(viewerFragment)

        constraintSetWithHeaderFooter = ConstraintSet()
        // Cloned from the layout resource rather than the live view, then the visibilities below
        // are forced on top.
        constraintSetWithHeaderFooter.clone(context, R.layout.fragment_media_carousel)

        // Override/set whether certain components should be hidden or not
        val mediaControls =
            view.findViewById<ConstraintLayout>(R.id.mediaControls)
        constraintSetWithHeaderFooter.setVisibility(mediaControls.id, ConstraintSet.GONE)
        constraintSetWithHeaderFooter.setVisibility(mediaControl!!.id, ConstraintSet.INVISIBLE)
        constraintSetWithHeaderFooter.setVisibility(headerView.id, ConstraintSet.VISIBLE)
        constraintSetWithHeaderFooter.setVisibility(
            view.findViewById<ConstraintLayout>(R.id.footerView).id,
            ConstraintSet.VISIBLE
        )

        withMediaControls = ConstraintSet()
        // Cloned after the header and footer visibilities are set, so it inherits them and only
        // turns the two control views on.
        withMediaControls.clone(constraintSetWithHeaderFooter)
        withMediaControls.setVisibility(mediaControls.id, ConstraintSet.VISIBLE)
        withMediaControls.setVisibility(mediaControl!!.id, ConstraintSet.VISIBLE)

        adapter = MediaCarouselAdapter(object : MediaCarouselListener {
            override fun onError() {
                Toast.makeText(
                    activity,
                    R.string.errorOccured,
                    Toast.LENGTH_SHORT
                ).show()

                // After the error toast the screen is closed through the activity's back handling.
                activity?.onBackPressed()
            }

            override fun onMediaRequested(eventViewObject: EventViewObject) {
                viewModel.requestMedia(eventViewObject)
            }

            override fun onMediaClicked() {
                this@MediaCarouselFragment.updateConstraintSets()
            }

            override fun onMediaReady(eventViewObject: EventViewObject) {
                // The adapter may report readiness for pages other than the shown one; those calls
                // are ignored, so only the current item updates the footer and duration.
                val currentViewObjectAtPosition = adapter?.getItemAt(viewPager!!.currentItem)
                if (eventViewObject == currentViewObjectAtPosition) {
                    updateFooterButtons()
                    // Update the duration and the progress indicator once the item is ready,
                    // but only if it isn't an image
                    if (!eventViewObject.isImage()) {
                        // updateDurationUi force-unwraps duration(), so it is kept away from
                        // images.
                        updateDurationUi()
                    }
                }
            }

            override fun onPlaybackProgress(position: Int?, shouldUpdate: Boolean) {
                if (position != null && shouldUpdate) {
                    seekStartText?.text = TimeUtil.formatDuration(position)
                }
            }

            override fun onPlaybackCompleted() {
                // Playback finishing is handled like a drag to the end: the bar fills up and the
                // play icon comes back.
                resetSeekUi()
            }

            override fun onUserInputEnabled(enabled: Boolean) {
                viewPager?.setUserInputEnabled(enabled)
            }
        }, this)
        viewPager?.setAdapter(adapter)

        viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // True until the first onPageSelected call, which is treated as the initial load;
            // every later selection is a swipe.
            private var firstPage = true

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // A new page always starts out paused, at 00:00, with an unknown end time and an
                // empty seek bar.
                this@MediaCarouselFragment.mediaStarted = false
                this@MediaCarouselFragment.seekStartText?.text = TimeUtil.formatDuration(0)
                this@MediaCarouselFragment.seekEndText?.text = "--:--"

                this@MediaCarouselFragment.resetPlaybackUi(true)

                // We determine initial or swiping by the first page loaded after first loading
                val initialOrSwiping = this.firstPage.also {
                    if (it) {
                        this.firstPage = false
                    }
                }
                // also returns the old flag before it is cleared: the first call yields true and
                // FIRST_LOAD, every later call yields false and SWIPE.
                val mode = if (initialOrSwiping) LoadMode.FIRST_LOAD else LoadMode.SWIPE
                // Controls are requested for any non-image item, so audio gets them as well as
                // video.
                this@MediaCarouselFragment.updateHeaderAndControls(
                    adapter?.getItemAt(position)!!.isImage().not(),
                    mode
                )
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageScrollStateChanged(position: Int) {
                super.onPageScrollStateChanged(position)

                this@MediaCarouselFragment.pageIdle = position == ViewPager2.SCROLL_STATE_IDLE

                if (this@MediaCarouselFragment.pageIdle) {
                    // A ScrollStateCoroutine is launched in the fragment's lifecycleScope each
                    // time the pager reports idle.
                    this@MediaCarouselFragment.lifecycleScope.launch(
                        block = ScrollStateCoroutine(this@MediaCarouselFragment)
                    )
                }

                when {
                    // Drags pause the player without touching playbackPaused, so settling back
                    // restarts it. If the page changes during the drag, onPageSelected first
                    // clears mediaStarted and sets playbackPaused, so neither branch restarts the
                    // old player.
                    this@MediaCarouselFragment.pageIdle && this@MediaCarouselFragment.mediaStarted -> {
                        if (this@MediaCarouselFragment.playbackPaused.not()) {
                            this@MediaCarouselFragment.getCurrentPlayer().start()
                            this@MediaCarouselFragment.progressAnimator?.resume()
                        }
                    }
                    !this@MediaCarouselFragment.pageIdle && this@MediaCarouselFragment.mediaStarted -> {
                        if (this@MediaCarouselFragment.playbackPaused.not()) {
                            this@MediaCarouselFragment.getCurrentPlayer().pause()
                            this@MediaCarouselFragment.progressAnimator?.pause()
                        }
                    }
                }
            }
        })

        if (event != null) {
            // The load result arrives through getSharedMedia, observed in observeResource below.
            viewModel.loadForEvent(event!!)
        } else {
            viewModel.loadForEventViewObject(eventViewObject!!)
        }

        // Swiping a page down closes the screen; onMove returns false, so no drag ever reorders
        // items.
        val simpleCallback: ItemTouchHelper.SimpleCallback =
            object : ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.DOWN, ItemTouchHelper.DOWN
            ) {
                override fun onMove(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder
                ): Boolean {
                    return false
                }

                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                    activity?.onBackPressed()
                }
            }
        val itemTouchHelper = ItemTouchHelper(simpleCallback)

        // Relies on ViewPager2's first child being its internal RecyclerView.
        val recyclerView = viewPager?.getChildAt(0) as RecyclerView

        itemTouchHelper.attachToRecyclerView(recyclerView)

        observeResource()
    }

    /**
     * Used when playback reaches the end: it prepares a fresh animator without starting it, shows
     * the play icon, fills the bar to its max and copies the end time into the start label.
     */
    private fun resetSeekUi() {
        animateSeekBar()

        resetPlaybackUi(shouldResetSeekBar = false)
        seekBar?.let { it.progress = it.max }

        seekStartText?.text = seekEndText?.text
    }

    private fun getCurrentPlayer(): CarouselMediaPlayerItem {
        return getPlayerAt(viewPager!!.currentItem)
    }

    /**
     * findViewHolderForAdapterPosition only finds pages that are laid out, so callers need the
     * page at that position to be attached.
     */
    private fun getPlayerAt(position: Int): CarouselMediaPlayerItem {
        val recyclerView = viewPager?.getChildAt(0) as RecyclerView
        val viewHolder = recyclerView.findViewHolderForAdapterPosition(position) as CarouselMediaPlayerItem
        return viewHolder
    }


    /**
     * Sharing needs a local copy; an item without localPath does nothing.
     */
    private fun onShareClick() {
        val eventViewObject = adapter?.getItemAt(viewPager!!.currentItem)
        eventViewObject?.localPath()?.let { path ->
            shareFile(path)
        }
    }

    private fun resetPlaybackUi(shouldResetSeekBar: Boolean) {
        mediaControl?.setImageDrawable(playDrawable)
        playbackPaused = true

        if (shouldResetSeekBar) {
            seekBar?.progress = 0
        }
    }

    /**
     * Animates progress from the player position to the bar's max over max minus position, which
     * is one progress unit per millisecond. Example: max 30000 and position 12000 go 12000 to
     * 30000 over 18000 ms; position 31000 gives 30000 to 31000 with a duration of 0.
     */
    private fun animateSeekBar() {
        // end() jumps the old animator to its final value before it is replaced.
        progressAnimator?.end()

        val currentPlaybackPosition = getPlayerAt(viewPager!!.currentItem).currentPosition
        progressAnimator = ObjectAnimator.ofInt(
            seekBar,
            "progress",
            Math.min(currentPlaybackPosition, seekBar!!.max),
            Math.max(currentPlaybackPosition, seekBar!!.max)
        )
        progressAnimator?.duration = Math.max(0, seekBar!!.max - currentPlaybackPosition).toLong()
        progressAnimator?.interpolator = LinearInterpolator()
    }

    /**
     * Sets the bar's max and the end label from the item's duration, so seek positions and
     * animator values share its unit. duration() is force-unwrapped and must not be null here.
     */
    private fun updateDurationUi() {
        val eventViewObject = adapter?.getItemAt(viewPager!!.currentItem)
        val duration = eventViewObject!!.duration()!!.toInt()
        seekEndText?.text = TimeUtil.formatDuration(duration)

        seekBar?.max = duration

        enableFooterButtons()
    }

    private fun updateFooterButtons() {
        val eventViewObject = adapter?.getItemAt(viewPager!!.currentItem)
        // Items without a local file get download, share and delete dimmed to 30% and disabled;
        // the early return skips re-enabling.
        eventViewObject?.localPath() ?: run {
            download.alpha = .3f
            download.isEnabled = false
            share.alpha = .3f
            share.isEnabled = false
            footerButtonRight.alpha = .3f
            footerButtonRight.isEnabled = false

            return@updateFooterButtons
        }

        enableFooterButtons()
    }

    private fun enableFooterButtons() {
        download.alpha = 1.0f
        download.isEnabled = true
        share.alpha = 1.0f
        share.isEnabled = true
        footerButtonRight.alpha = 1.0f
        footerButtonRight.isEnabled = true
    }

    /**
     * Always refreshes the title and footer, then picks a layout. Non-images go to
     * showMediaControls; images use FIRST_LOAD to show the header and footer. On SWIPE, the header
     * and footer stay shown if controls were up, stay unchanged if only the header and footer were
     * up, and otherwise everything stays hidden.
     */
    private fun updateHeaderAndControls(shouldShowControls: Boolean, mode: LoadMode) {
        val headerTitle =
            view?.findViewById<CustomFontTextView>(R.id.headerTitle)
        if (headerTitle != null) {
            val eventViewObject = adapter?.getItemAt(viewPager!!.currentItem)
            headerTitle.text = DateUtil.formatTimestamp(eventViewObject!!.timestamp(), true)
        }

        updateFooterButtons()

        if (shouldShowControls) {
            showMediaControls(mode)
        } else {
            when (mode) {
                LoadMode.FIRST_LOAD -> setLayoutState(true, false, constraintSetWithHeaderFooter)
                LoadMode.SWIPE -> {
                    when {
                        showControls && showOverlay -> {
                            setLayoutState(true, false, constraintSetWithHeaderFooter)
                        }
                        // Header and footer are already shown without controls, which is what an
                        // image wants, so nothing is reapplied.
                        showControls && !showOverlay -> return
                        else -> {
                            setLayoutState(false, false, constraintSetNoOverlays)
                        }
                    }
                }
            }
        }
    }

    // Add a seek bar listener to update the time texts
    private fun attachSeekListener() {
        // Sets the bar's max before the listener is attached, so a user drag maps onto the current
        // item's duration.
        updateDurationUi()
        seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // progress keeps the last user-chosen value; isTracking records whether the player was
            // playing when the touch began.
            private var progress = 0
            private var isTracking = false

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only user drags seek the player; progress changes driven by the animator are
                // ignored here.
                if (fromUser) {
                    this.progress = progress

                    val currentPlayer = getCurrentPlayer()
                    currentPlayer.seekTo(progress)

                    seekStartText?.text = TimeUtil.formatDuration(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                val currentPlayer = getCurrentPlayer()
                isTracking = currentPlayer.isPlaying()
                // A paused player is left alone, and the release handler below then does nothing.
                if (isTracking) {
                    currentPlayer.pause()
                    this@MediaCarouselFragment.progressAnimator?.end()
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (isTracking) {
                    // Releasing at the very end counts as completion and resets to the finished
                    // state instead of restarting.
                    if (seekBar != null && progress == seekBar.max) {
                        resetSeekUi()
                    } else {
                        if (playDrawable?.isVisible!!.not()) {
                            getCurrentPlayer().start()
                            startProgressAnimator()
                        }
                    }
                }
            }
        })
    }

    private fun showMediaControls(mode: LoadMode) {
        // Each call installs a new listener in place of the previous one, tied to whatever item is
        // current.
        attachSeekListener()

        // A tap anywhere in the control wrapper toggles play and pause.
        controlWrapper.setOnClickListener {
            togglePlayback()
        }

        when (mode) {
            LoadMode.FIRST_LOAD ->
                setLayoutState(true, true, withMediaControls)
            LoadMode.SWIPE -> {
                // With controls already showing, a swipe keeps the current layout; otherwise the
                // full control set is applied.
                if (showControls && showOverlay) {
                    return
                } else {
                    setLayoutState(true, true, withMediaControls)
                }
            }
        }
    }

    private fun observeResource() {
        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed; states
        // other than SUCCESS are ignored.
        viewModel.getSharedMedia().observe(viewLifecycleOwner,
            Observer { resource: SharedMediaResource ->
                when (resource.state) {
                    FetchResource.State.SUCCESS -> {
                        // Binding is deferred while the pager is dragging or settling, so the page
                        // set does not change mid-scroll; a later SUCCESS replaces an older
                        // deferred one.
                        val isIdlePage = viewPager?.scrollState == ViewPager2.SCROLL_STATE_IDLE
                        if (isIdlePage) {
                            bindResource(
                                resource
                            )
                        } else {
                            pendingPageLoad = Runnable {
                                bindResource(resource)
                            }
                        }

                    }
                    else -> {}
                }
            })
    }

    private fun onDeleteClick() {
        val eventViewObject = adapter!!.getItemAt(viewPager!!.currentItem)!!
        // The view model maps the shown item back to its Event, which the dialog then deletes.
        val event = viewModel.getEvent(eventViewObject)

        showDeleteDialog(event)
    }

    private fun showDeleteDialog(event: Event) {
        AlertDialog.Builder(context).apply {
            setTitle(R.string.sharedMediaDeleteTitle)
            setMessage(R.string.sharedMediaDeleteDescription)
            // Only the positive button deletes; cancel dismisses with no action.
            setPositiveButton(R.string.delete) { _, _ ->
                viewModel.deleteEvent(event)
            }
            setNegativeButton(R.string.cancel) { _, _ -> }
            show()
        }
    }

    private fun onDownloadClick() {
        // A missing item is logged and the click is ignored.
        val eventViewObject = adapter?.getItemAt(viewPager!!.currentItem) ?: run {
            ErrorLogger.log("MediaCarouselFragment onDownloadClick doing nothing, EventViewObject was null.")
            return@onDownloadClick
        }

        val activity = requireActivity()
        // downloadPath() is force-unwrapped, so download must only be possible for items that have
        // one.
        val path = eventViewObject.downloadPath()!!
        viewModel.downloadMedia(activity, eventViewObject, path)
    }

    private fun startProgressAnimator() {
        animateSeekBar()
        progressAnimator?.start()
    }

    /**
     * From paused, it starts or restarts media and the animator; from playing, it pauses both.
     * Either way playbackPaused and the button icon end up matching.
     */
    private fun togglePlayback() {
        if (playbackPaused) {
            val playerPosition = getCurrentPlayer().currentPosition.toLong()
            val duration = adapter?.getItemAt(viewPager!!.currentItem)?.duration()!!

            // Do nothing if player is at beginning and there is no duration available
            if (playerPosition == 0L && duration == 0L) {
                return
            }

            playbackPaused = false
            this.mediaControl?.setImageDrawable(pauseDrawable)

            // A position within 50 of the duration, on either side, counts as the end of the media
            val offset = 50L
            // Example: duration 10000. Position 9970 is in 10000 downTo 9950, and 10030 is in
            // 10050 downTo 10000, so both rewind to 0. resetPlaybackUi sets playbackPaused again,
            // so the recursive call re-enters this branch and starts from the rewound position.
            // Position 5000 simply starts.
            if (playerPosition in duration downTo (duration - offset) ||
                playerPosition in (duration + offset) downTo duration
            ) {
                resetSeekUi()
                resetPlaybackUi(true)
                getCurrentPlayer().seekTo(0)
                animateSeekBar()
                togglePlayback()
            } else {
                getCurrentPlayer().start()
                startProgressAnimator()
            }

            // Marks that this page's media has been started, which lets page drags pause and
            // resume it.
            mediaStarted = true

        } else {
            // Pause the media if it was playing
            if (getCurrentPlayer().isPlaying()) {
                // Whether or not the player reports playing, the result is the paused state with
                // the play icon.
                getCurrentPlayer().pause()
                progressAnimator?.pause()
                playbackPaused = true
                this.mediaControl?.setImageDrawable(this.playDrawable)
            } else {
                this.mediaControl?.setImageDrawable(playDrawable)
                playbackPaused = true
            }
        }
    }

    /**
     * Toggles the overlays: hides them when the header and footer are showing, otherwise shows
     * the header and footer, together with the media controls unless the current item is an image.
     */
    private fun updateConstraintSets() {
        // showControls and showOverlay together give three cases. Both true hides everything.
        // showControls false shows the header and footer, plus controls for any non-image.
        // showControls true with showOverlay false hides everything. The first two cases are ruled
        // out before the middle check.
        when {
            showControls && showOverlay -> {
                setLayoutState(false, false, constraintSetNoOverlays)
            }
            !showControls || showOverlay -> {
                val isVideo = !adapter?.getItemAt(viewPager!!.currentItem)?.isImage()!!
                if (isVideo) {
                    setLayoutState(true, true, withMediaControls)
                } else {
                    setLayoutState(true, false, constraintSetWithHeaderFooter)
                }
            }
            else -> {
                setLayoutState(false, false, constraintSetNoOverlays)
            }
        }
    }

    /**
     * Clearing pendingPageLoad first means a deferred bind that has just run will not be run
     * again.
     */
    private fun bindResource(resource: SharedMediaResource) {
        pendingPageLoad = null

        // The item shown before the new data is set, used below to detect that deletion or
        // reordering changed the visible item.
        val preLoadEventViewObject: EventViewObject? =
            if (!firstLoad && adapter != null) {
                adapter!!.getItemAt(viewPager!!.currentItem)
            } else null

        // The first load binds even empty data; a later empty result means nothing is left to
        // show, so the screen closes.
        if (resource.hasData() || firstLoad) {
            adapter?.setData(resource.data)
        } else {
            // No data to show. Go back.
            requireActivity().onBackPressed()
            return
        }

        val position = viewPager!!.currentItem
        // Keeps the pager in range after items vanish. Example: 5 items at position 4, one
        // deleted, leaves 4 items, and 4 >= 4 moves it to 3.
        if (position >= adapter!!.itemCount) {
            viewPager?.setCurrentItem(adapter!!.itemCount - 1)
        }

        if (adapter != null && adapter!!.itemCount == 0) {
            return
        }

        val postLoadEventViewObject = adapter?.getItemAt(viewPager!!.currentItem)

        // If a different item is now under the pager, its layout is rebuilt as a swipe: controls
        // for non-images, header and footer logic for images.
        if (!firstLoad && preLoadEventViewObject != postLoadEventViewObject) {
            if (!postLoadEventViewObject?.isImage()!!) {
                showMediaControls(LoadMode.SWIPE)
            } else {
                updateHeaderAndControls(false, LoadMode.SWIPE)
            }
        }

        if (firstLoad) {
            if (event != null) {
                // On the first load only, the pager jumps without animation to the item the screen
                // was opened for.
                viewPager?.setCurrentItem(
                    adapter?.getPositionOf(EventViewObject.fromEvent(event!!))!!,
                    false
                )
            } else {
                viewPager?.setCurrentItem(
                    adapter?.getPositionOf(eventViewObject!!)!!,
                    false
                )
            }
        }

        firstLoad = false
    }

    /**
     * Keeps the two flags in step with the set being applied; every layout change goes through
     * here.
     */
    private fun setLayoutState(
        showControls: Boolean,
        showOverlay: Boolean,
        constraintSet: ConstraintSet
    ) {
        this.showControls = showControls
        this.showOverlay = showOverlay
        applyConstraintSet(constraintSet)
    }

    private fun applyConstraintSet(constraintSet: ConstraintSet) {
        // The play button's visibility is set directly from the new showOverlay, in addition to
        // the set's own visibility.
        this.mediaControl?.visibility = if (this.showOverlay) View.VISIBLE else View.INVISIBLE
        val transition: Transition = AutoTransition()
        // The pager is excluded from the transition so its pages are not animated while header,
        // footer and controls move.
        transition.excludeTarget(viewPager!!, true)
        TransitionManager.beginDelayedTransition(this.viewerFragment, transition)
        constraintSet.applyTo(this.viewerFragment)
    }

    private enum class LoadMode {
        FIRST_LOAD, SWIPE
    }

    companion object {

        /**
         * Each factory stores its object under the key that onCreate reads back.
         */
        fun createForEventViewObject(
            eventViewObject: EventViewObject
        ): MediaCarouselFragment {
            return MediaCarouselFragment().apply {
                val args = Bundle().apply {
                    putParcelable("event_view_object", eventViewObject)
                }
                this.arguments = args
            }
        }

        fun createForEvent(event: Event): MediaCarouselFragment {
            return MediaCarouselFragment().apply {
                val args = Bundle().apply {
                    putSerializable("event_object", event)
                }
                this.arguments = args
            }
        }
    }
}
