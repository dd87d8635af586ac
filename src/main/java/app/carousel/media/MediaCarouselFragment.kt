/*
 * Shows one conversation's media as swipeable pages and keeps the header, footer and playback
 * controls in step with the page shown. onViewCreated wires the buttons and pager, observes the
 * view model's media list and asks it to reload for the opening item. Each successful list is
 * bound at once if the pager is idle, or held in pendingRunnable until scrolling stops. Pages
 * report back through CarouselItemCallback, and playback actions reach the current page's
 * CarouselMediaViewHolder through the pager's RecyclerView. Binding and adapter exist only between
 * onCreateView and onDestroyView, so every use checks them for null.
 */
package app.carousel.media

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.contacts.SharedMediaViewModel
import app.conversations.EventViewObject
import app.ui.binding.MediaCarouselBinding
import com.alleren.base.core.util.ExpiryUtil
import com.alleren.base.core.util.ViewUtils
import com.alleren.base.repository.FetchResource
import com.alleren.base.repository.SharedMediaResource
import com.alleren.release.R
import dagger.android.support.AndroidSupportInjection
import kotlinx.coroutines.launch

/**
 * Full-screen pager over the shared media (photos, audio notes, videos) of the conversation of the
 * item it was opened for, with a header (date), a footer (download, share, delete) and, for audio
 * and video, playback controls.
 */
class MediaCarouselFragment : Fragment(), CarouselItemCallback {

    /**
     * Set by injection in onAttach; onCreate reads it, so it must be set by then or the read
     * throws.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: SharedMediaViewModel
    private lateinit var eventViewObject: EventViewObject
    private var binding: MediaCarouselBinding? = null
    private var adapter: CarouselMediaAdapter? = null

    /** A data update that arrived while the pager was moving; run once the pager is idle. */
    var pendingRunnable: Runnable? = null
    /**
     * Starts true, so the first list that arrives is bound at once.
     */
    private var pageIdle = true
    /**
     * Only the first bind jumps to the item the carousel was opened for; later binds keep the
     * current page.
     */
    private var firstLoad = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, viewModelFactory)[SharedMediaViewModel::class.java]
        // Throws if the argument is missing; newInstance always sets it.
        eventViewObject = requireArguments().getParcelable(ARG_EVENT_VIEW_OBJECT)!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = MediaCarouselBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return

        binding.headerButtonLeft.setOnClickListener { onBackPressed() }
        binding.download.setOnClickListener { currentItem()?.let { onDownloadClick(it) } }
        binding.share.setOnClickListener { currentItem()?.let { onShareClick(it) } }
        binding.footerButtonRight.setOnClickListener { currentItem()?.let { onDeleteClick(it) } }
        binding.mediaControl.setOnClickListener { togglePlayback() }
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // onPlaybackProgress also moves the bar, which calls this with fromUser false;
                // seeking only on user drags keeps playback from being sought back to its own
                // position.
                if (fromUser) {
                    currentPlayer()?.seekTo(progress)
                    binding.tvSeekStart.text = ExpiryUtil.formatMillisDuration(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        // The adapter reports to this fragment as its CarouselItemCallback and observes with the
        // view's lifecycle.
        val adapter = CarouselMediaAdapter(this, viewLifecycleOwner)
        this.adapter = adapter
        binding.viewPager.adapter = adapter
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The page left behind stops playing; the new page starts paused at 0.
                pauseAllExcept(position)
                showItem(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                pageIdle = state == ViewPager2.SCROLL_STATE_IDLE
                if (pageIdle) {
                    // Any update held back during the swipe is handed on once the scroll state is
                    // idle.
                    viewLifecycleOwner.lifecycleScope.launch(block = PendingRunnableCoroutine(this@MediaCarouselFragment))
                }
            }
        })

        // Tied to the view's lifecycle, so no update reaches a destroyed view.
        viewModel.mediaLiveData.observe(viewLifecycleOwner) { resource -> onMedia(resource) }
        // Called after observe so the reload's result is already watched.
        loadMedia()
    }

    override fun onPause() {
        super.onPause()
        // Playback stops when the fragment pauses; the icon is reset to play even if nothing was
        // playing.
        currentPlayer()?.takeIf { it.isPlaying }?.pause()
        binding?.mediaControl?.setImageResource(android.R.drawable.ic_media_play)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped with the view, so a held-back update cannot bind into a new or missing view.
        pendingRunnable = null
        adapter = null
        binding = null
    }

    private fun loadMedia() {
        viewModel.reloadConversationForEvent(eventViewObject)
    }

    private fun onMedia(resource: SharedMediaResource) {
        when (resource.state) {
            FetchResource.State.SUCCESS -> {
                val items = resource.data
                // Rebinding during a swipe would change the adapter under a moving pager.
                val update = Runnable {
                    // Cleared on either path, and a newer deferred update replaces an older one,
                    // so only the latest list is ever bound.
                    pendingRunnable = null
                    bindItems(items)
                }
                if (pageIdle) update.run() else pendingRunnable = update
            }
            // Errors only show a toast; loading and other states change nothing.
            FetchResource.State.ERROR -> Toast.makeText(requireContext(), R.string.errorOccured, Toast.LENGTH_SHORT).show()
            else -> {}
        }
    }

    private fun bindItems(items: List<EventViewObject>) {
        val adapter = adapter ?: return
        val binding = binding ?: return
        adapter.setData(items)
        if (adapter.itemCount == 0) {
            // Nothing (left) to show: the last item was deleted or the conversation has no media.
            onBackPressed()
            return
        }
        if (firstLoad) {
            firstLoad = false
            // indexOfItem gives -1 when the item is not in the list, coerced to 0, so the carousel
            // then opens on the first page.
            val position = adapter.indexOfItem(eventViewObject).coerceAtLeast(0)
            // Jumps without animation; showItem is then called directly rather than relying on
            // onPageSelected, which may not fire when the page does not change.
            binding.viewPager.setCurrentItem(position, false)
            showItem(position)
        } else if (binding.viewPager.currentItem >= adapter.itemCount) {
            binding.viewPager.setCurrentItem(adapter.itemCount - 1, false)
        } else {
            // Same page, but its item may have changed, so the header and controls are refreshed.
            showItem(binding.viewPager.currentItem)
        }
    }

    private fun showItem(position: Int) {
        val binding = binding ?: return
        // A position outside the list leaves the views as they are.
        val item = adapter?.takeIf { position in 0 until it.itemCount }?.getItem(position) ?: return
        binding.headerTitle.text = DateUtils.formatDateTime(
            requireContext(),
            item.timestamp,
            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME
        )
        val playable = item.audio || item.video
        // The controls row is removed for photos, while the play button only hides and keeps its
        // place in the layout.
        binding.mediaControls.visibility = if (playable) View.VISIBLE else View.GONE
        binding.mediaControl.visibility = if (playable) View.VISIBLE else View.INVISIBLE
        binding.mediaControl.setImageResource(android.R.drawable.ic_media_play)
        // A missing duration gives 0, so the bar has no range and both time labels show zero.
        val duration = item.getDuration()?.toInt() ?: 0
        binding.seekBar.max = duration
        binding.seekBar.progress = 0
        binding.tvSeekStart.text = ExpiryUtil.formatMillisDuration(0)
        binding.tvSeekEnd.text = ExpiryUtil.formatMillisDuration(duration)
        // Only a file that is on the device can be shared.
        binding.share.isEnabled = !item.localFileLocation.isNullOrEmpty()
    }

    private fun currentItem(): EventViewObject? {
        val position = binding?.viewPager?.currentItem ?: return null
        return adapter?.takeIf { position in 0 until it.itemCount }?.getItem(position)
    }

    private fun holderAt(position: Int): RecyclerView.ViewHolder? {
        // The pager's first child is taken as its RecyclerView; anything else yields null.
        val recyclerView = binding?.viewPager?.getChildAt(0) as? RecyclerView ?: return null
        // Null for a page that is not laid out, e.g. one far from the current page.
        return recyclerView.findViewHolderForAdapterPosition(position)
    }

    /**
     * Null when the current page has no laid-out CarouselMediaViewHolder, and playback actions
     * then do nothing.
     */
    private fun currentPlayer(): CarouselMediaViewHolder? =
        binding?.viewPager?.currentItem?.let { holderAt(it) } as? CarouselMediaViewHolder

    private fun pauseAllExcept(position: Int) {
        val count = adapter?.itemCount ?: return
        // Every position is tried, but only pages with a laid-out holder can be paused.
        for (i in 0 until count) {
            if (i == position) continue
            (holderAt(i) as? CarouselMediaViewHolder)?.takeIf { it.isPlaying }?.pause()
        }
    }

    private fun togglePlayback() {
        val player = currentPlayer() ?: return
        if (player.isPlaying) {
            player.pause()
            binding?.mediaControl?.setImageResource(android.R.drawable.ic_media_play)
        } else {
            player.start()
            binding?.mediaControl?.setImageResource(android.R.drawable.ic_media_pause)
        }
    }

    private fun onDownloadClick(item: EventViewObject) {
        // An item without a number is not downloaded.
        val number = item.number ?: return
        viewModel.downloadEventFile(requireContext(), item, number)
    }

    private fun onShareClick(item: EventViewObject) {
        ViewUtils.shareFile(requireContext(), viewModel.getLocalEvent(item))
    }

    private fun onDeleteClick(item: EventViewObject) {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.sharedMediaDeleteTitle)
            .setMessage(R.string.sharedMediaDeleteDescription)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                viewModel.deleteEvent(viewModel.getLocalEvent(item))
                // Reloading rebinds the shorter list, which moves the pager back or closes the
                // carousel when nothing is left.
                loadMedia()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    // CarouselItemCallback

    override fun onRetry() {
        loadMedia()
    }

    /** Playback progress of the current audio or video item, reported while it plays. */
    override fun onPlaybackProgress(index: Int?, isPlaying: Boolean) {
        val binding = binding ?: return
        // A null position is ignored, leaving the bar and labels as they were.
        val position = index ?: return
        binding.seekBar.progress = position
        binding.tvSeekStart.text = ExpiryUtil.formatMillisDuration(position)
        binding.mediaControl.setImageResource(
            if (isPlaying) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play
        )
    }

    /** True while the shown image is at its normal size: only then may the pager be swiped. */
    override fun setPagingEnabled(enabled: Boolean) {
        // Turns swiping on the pager on or off as the page asks.
        binding?.viewPager?.isUserInputEnabled = enabled
    }

    /** The item has no file on the device yet: fetch it; the list is refreshed when it arrives. */
    override fun onFileMissing(eventViewObject: EventViewObject) {
        viewModel.downloadMedia(eventViewObject)
    }

    override fun onItemReady(eventViewObject: EventViewObject) {
        // Items that become ready offscreen need no header change; only the shown one refreshes
        // the controls.
        if (eventViewObject == currentItem()) {
            binding?.viewPager?.currentItem?.let { showItem(it) }
        }
    }

    override fun onBackPressed() {
        // Goes through the activity's back dispatcher, so it is handled the same way as a system
        // back press.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    /** Playback of the current item ended. */
    override fun onPlaybackCompleted() {
        val binding = binding ?: return
        // The bar is filled and the start label copies the end label, so both show the full
        // duration.
        binding.seekBar.progress = binding.seekBar.max
        binding.tvSeekStart.text = binding.tvSeekEnd.text
        binding.mediaControl.setImageResource(android.R.drawable.ic_media_play)
    }

    companion object {
        /**
         * Bundle key for the item that opens the carousel, written by newInstance and read in
         * onCreate.
         */
        private const val ARG_EVENT_VIEW_OBJECT = "event_view_object"

        @JvmStatic
        fun newInstance(eventViewObject: EventViewObject): MediaCarouselFragment {
            return MediaCarouselFragment().apply {
                arguments = Bundle().apply { putParcelable(ARG_EVENT_VIEW_OBJECT, eventViewObject) }
            }
        }
    }
}
