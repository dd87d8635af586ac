/*
 * Shows a single promotional captioned image card whose JSON arrives through the navigation
 * arguments. The card is rebuilt from that JSON in onCreate, and onViewCreated logs an impression
 * and fills in the title, description and button text. Once the banner has been laid out, its
 * height is derived from its measured width and the card's aspect ratio, and Picasso then loads
 * the image at exactly that size, hiding the spinner whether the load succeeds or fails. Tapping
 * the button logs a click and opens the card URL. The binding is cleared in onDestroyView, so late
 * layout and image callbacks have to check it first.
 */
package com.alleren.base.promotions

import app.analytics4.BrazeManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.braze.enums.CardKey
import com.braze.models.cards.CaptionedImageCard
import com.alleren.base.core.util.BrowserLauncher
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import app.ui.binding.AdCampaignBinding
import dagger.android.support.AndroidSupportInjection
import org.json.JSONObject
import app.promotions.AdCampaignFragmentArgs
import javax.inject.Inject

class AdCampaignFragment : Fragment() {

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var tracker: BrazeManager

    /**
     * Set in onCreate; onViewCreated and onCardClicked rely on running after it.
     */
    private lateinit var captionedImageCard: CaptionedImageCard
    private var binding: AdCampaignBinding? = null
    /**
     * Fallback width-to-height ratio used whenever the card's own ratio falls outside 0.5 to 2.
     */
    private val defaultAspectRatio = 1.7799044f

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Injection happens in onAttach so the injected fields are ready before onCreate and any
        // view callback.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = AdCampaignFragmentArgs.fromBundle(requireArguments())
        // JSONObject throws JSONException if the argument string is not valid JSON, which would
        // fail fragment creation.
        captionedImageCard = CaptionedImageCard(JSONObject(args.promoCardJSON), CardKey.Provider(true))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = AdCampaignBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation, so returning to this fragment from the back stack logs
        // another impression.
        captionedImageCard.logImpression()
        if (!captionedImageCard.viewed) {
            captionedImageCard.viewed = true
        }

        binding?.title?.text = captionedImageCard.title
        binding?.description?.text = captionedImageCard.description
        binding?.actionButton?.text = captionedImageCard.domain
        binding?.actionButton?.setOnClickListener(this::onCardClicked)

        // The banner has no width until layout, so sizing and loading wait for the first global
        // layout pass.
        binding?.promoBanner?.viewTreeObserver?.let {
            if (it.isAlive) {
                it.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        binding?.promoBanner?.let { promoBanner ->
                            val originalWidth = promoBanner.width
                            promoBanner.layoutParams.apply {
                                // The height follows from width divided by ratio; e.g. width 1080
                                // with ratio 1.5 gives 720, while a ratio of 3 is out of range and
                                // uses the fallback, giving about 606.
                                height = calculateHeightOf(originalWidth, captionedImageCard.aspectRatio)
                                promoBanner.layoutParams = this
                            }

                            // The listener is removed after the first pass, so the banner is
                            // resized and loaded once and setting layoutParams does not start the
                            // work again.
                            promoBanner.viewTreeObserver.removeOnGlobalLayoutListener(this)

                            // The image is resized to the banner's computed bounds, so it is
                            // decoded at display size.
                            Picasso.get().load(captionedImageCard.imageUrl)
                                    .resize(originalWidth, promoBanner.layoutParams.height)
                                    .into(binding!!.promoBanner, object : Callback {
                                        override fun onSuccess() {
                                            // These callbacks can arrive after onDestroyView; the
                                            // nullable binding then makes the spinner update a
                                            // no-op.
                                            binding?.loadingSpinner?.visibility = View.GONE
                                        }

                                        override fun onError(e: Exception?) {
                                            e?.printStackTrace()
                                            binding?.loadingSpinner?.visibility = View.GONE
                                        }
                                    })
                        }
                    }
                })
            }
        }
    }

    private fun calculateHeightOf(originalWidth: Int, aspectRatio: Float): Int {
        return when {
            // The range is inclusive, and the float result is truncated toward zero when converted
            // to pixels.
            aspectRatio in 0.5f..2f -> (originalWidth / aspectRatio).toInt()
            else -> (originalWidth / defaultAspectRatio).toInt()
        }
    }

    private fun onCardClicked(view: View) {
        captionedImageCard.logClick()
        BrowserLauncher.openUrl(context, captionedImageCard.url)
    }
}
