/*
 * Hosts the rating prompt's nav graph and acts on what its pages post to the activity-scoped
 * PromotionsViewModel, the same instance RateAppFragment writes to. A Rated result is always
 * submitted. From HIGH_RATING stars up it also opens the store and closes the sheet; lower ratings
 * leave the sheet open for the feedback page. NeverAsk records the opt-out and closes the sheet. A
 * feedback message closes the sheet too, and it opens a support request only when it has text.
 */
package com.alleren.base.promotions

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.promotions.AppRatingManager
import app.promotions.PromotionsViewModel
import com.alleren.base.core.app.BaseBottomSheetFragment
import com.alleren.release.R
import dagger.android.support.AndroidSupportInjection
import helpdesk.NotificationStore

/**
 * The app-rating prompt as a bottom sheet: stars first, then feedback for low ratings. A high
 * rating opens the store page; feedback opens a support request carrying the text.
 */
class RateAppFlowFragment : BaseBottomSheetFragment() {

    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var supportManager: NotificationStore
    lateinit var appRatingManager: AppRatingManager

    private val viewModel: PromotionsViewModel by activityViewModels { viewModelFactory }

    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        // Injection must finish before onCreate, whose observers are the first to touch the lazily
        // created view model.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observed with the fragment's own lifecycle, so these observers are added once per
        // fragment rather than once per view.
        viewModel.promotionResultLive.observe(this) { result -> result?.let { onResult(it) } }
        viewModel.messageLive.observe(this) { message -> message?.let { onFeedback(it) } }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.rate_app_flow_fragment_view, container, false)
        val navHost = childFragmentManager.findFragmentById(R.id.rate_app_view_container) as NavHostFragment
        // The sheet's own arguments become the start destination's arguments.
        navHost.navController.setGraph(R.navigation.rate_app_nav_graph, arguments)
        return view
    }

    private fun onResult(result: RateAppResult) {
        when (result) {
            is RateAppResult.Rated -> {
                appRatingManager.submitRating(result.rating)
                if (result.rating >= RateAppFragment.HIGH_RATING) {
                    openStorePage()
                    // Allowing state loss lets the dismiss go through even when the result arrives
                    // after the state was saved.
                    dismissAllowingStateLoss()
                }
            }
            RateAppResult.NeverAsk -> {
                appRatingManager.neverShowAgain()
                dismissAllowingStateLoss()
            }
        }
    }

    private fun onFeedback(message: String) {
        if (message.isNotBlank()) {
            supportManager.showNewRequest(requireContext(), message, listOf(FEEDBACK_TAG))
        }
        dismissAllowingStateLoss()
    }

    private fun openStorePage() {
        val packageName = requireContext().packageName
        // The store app's market link comes first; when no activity handles it, the web page is
        // opened instead.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The prompt starts afresh the next time it opens.
        viewModel.reset()
    }

    companion object {
        const val TAG = "rateApp"
        private const val FEEDBACK_TAG = "app_rating_feedback"
    }
}
