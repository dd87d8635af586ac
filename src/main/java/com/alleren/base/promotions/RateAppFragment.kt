/*
 * Shows the star bar and a never-ask button and posts the answer to the activity-scoped
 * PromotionsViewModel. RateAppFlowFragment observes that view model to submit the rating, open the
 * store or close the sheet. This page navigates by itself only for a rating under HIGH_RATING, to
 * the feedback page.
 */
package com.alleren.base.promotions

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.promotions.PromotionsViewModel
import com.alleren.release.R
import dagger.android.support.AndroidSupportInjection

/**
 * First page of the app-rating prompt: the stars. A high rating ends the prompt; a low one moves
 * on to the feedback page.
 */
class RateAppFragment : Fragment() {

    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val viewModel: PromotionsViewModel by activityViewModels { viewModelFactory }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.rate_app_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.requireViewById<RatingBar>(R.id.rateAppRating).setOnRatingBarChangeListener { _, rating, fromUser ->
            if (!fromUser || rating < 1f) return@setOnRatingBarChangeListener
            // toInt drops the fraction, so 3.5 stars count as 3 and go to feedback.
            val stars = rating.toInt()
            // The result is posted before navigating, so the rating is submitted even if the user
            // then leaves the feedback page.
            viewModel.setPromotionResult(RateAppResult.Rated(stars))
            if (stars < HIGH_RATING) {
                findNavController().navigate(R.id.feedBackFragment)
            }
        }
        view.requireViewById<View>(R.id.rateAppNever).setOnClickListener {
            viewModel.setPromotionResult(RateAppResult.NeverAsk)
        }
    }

    companion object {
        /** Ratings from this many stars up go to the store review instead of feedback. */
        const val HIGH_RATING = 4
    }
}
