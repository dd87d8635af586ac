/*
 * Serves a fixed two-page pager: page 0 is the call history list and page 1 the voicemail list.
 * instantiateItem inflates a page, wires the constructor's listeners and phone number into its
 * list view, and records that view by position. The public helpers forward refreshes, data and
 * playback commands to the recorded views. Pages not currently instantiated are simply skipped.
 */
package com.alleren.base.number.calls

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.alleren.base.core.util.ViewUtils
import com.alleren.base.repository.database.entities.PhoneNumber
import com.alleren.release.R

class CallsPagerAdapter(private val phoneNumber: PhoneNumber?,
                        private val emptyButtonActionListener: CallScreenRefreshListener,
                        private val onDataRequestListener: CallScreenTypeListener,
                        private val callsRecyclerInterface: NumberCallsRecyclerAdapter.CallHistoryActionListener,
                        private val voicemailRecyclerInterface: NumberVoicemailRecyclerAdapter.VoicemailActionListener,
                        private val loadingCallback: CallEventListener) : PagerAdapter() {

    /**
     * Holds the inner list view for each live page, not the inflated root. Entries are added in
     * instantiateItem and removed in destroyItem.
     */
    private val viewsByPosition = mutableMapOf<Int, Any>()

    companion object {
        private const val SIZE = 2
    }

    override fun getCount() = SIZE

    /**
     * instantiateItem returns the inflated root view as the page key, so identity comparison is
     * enough.
     */
    override fun isViewFromObject(view: View, `object`: Any) = view === `object`

    /**
     * A missing entry is skipped. Unlike the other helpers, this one uses a plain cast, so a
     * stored view that is not a CallScreen throws.
     */
    fun refreshScreen(viewIndex: Int) {
        (viewsByPosition[viewIndex] as CallScreen?)?.setupEvents()
    }

    /**
     * Refreshing all reloads the history page but only calls onHidden on the voicemail page.
     */
    fun refreshAll() {
        (viewsByPosition[0] as? CallHistoryView)?.refresh()
        (viewsByPosition[1] as? VoicemailView)?.onHidden()
    }

    fun refreshVoicemail() {
        (viewsByPosition[1] as? VoicemailView)?.scrollToTop()
    }

    fun setCallHistories(callHistories: List<CallHistoryViewObject>) {
        (viewsByPosition[0] as? CallHistoryView)?.setData(callHistories)
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The map entry is dropped before the view is detached, so later helper calls no longer
        // reach the destroyed page.
        viewsByPosition.remove(position)
        container.removeView(`object` as View)
    }


    fun setVoicemails(voicemails: List<VoiceMailViewObject>) {
        (viewsByPosition[1] as? VoicemailView)?.setData(voicemails)
    }

    fun stopVoicemailPlayback(shouldUnload: Boolean) {
        (viewsByPosition[1] as? VoicemailView)?.stopPlayback(shouldUnload)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Position 0 selects the history layout and every other position the voicemail layout.
        val resId = if (position == 0) {
            R.layout.view_call_history
        } else {
            R.layout.view_voicemail
        }

        val view = LayoutInflater.from(ViewUtils.getContext(container)).inflate(resId, container, false)

        if (position == 0) {
            // Both layouts must contain a listView of the matching type; the non-null assertion
            // throws otherwise.
            val callHistoryView = view.findViewById<CallHistoryView>(R.id.listView)!!.apply {
                number = phoneNumber
                setCallsRecyclerInterface(callsRecyclerInterface)
                onEmptyButtonActionListener = emptyButtonActionListener
                onCallScreenViewInitializedListener = onDataRequestListener
            }
            viewsByPosition[position] = callHistoryView
        } else {
            val voicemailView = view.findViewById<VoicemailView>(R.id.listView)!!.apply {
                number = phoneNumber
                setLoadingCallback(loadingCallback)
                setVoicemailRecyclerInterface(voicemailRecyclerInterface)
                onEmptyButtonActionListener = emptyButtonActionListener
                onCallScreenViewInitializedListener = onDataRequestListener
            }
            viewsByPosition[position] = voicemailView
        }

        container.addView(view)

        // The root view, not the list view stored above, is the key that isViewFromObject compares
        // against.
        return view
    }
}
