/*
 * Shows a paged carousel of marketing banners with a dot indicator that follows the current page.
 * The outer view builds a BannerAdapter wired to two function objects that forward action and
 * close taps to the hosting context, which has to implement NavigationHandler. setMarketingData
 * sizes the indicator, hands the list to the adapter and attaches it to the pager. The adapter
 * then creates one BannerItemViewHolder per page, and each holder fills its binding according to
 * the banner's type and routes taps to the matching callback.
 */
package com.alleren.base.home.navigationmenu

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import butterknife.BindView
import butterknife.ButterKnife
import com.alleren.base.widgets.DotIndicatorView
import com.alleren.base.widgets.layouts.sliding.SlidingFrameLayout
import com.alleren.release.R
import app.ui.binding.BannerPagerItemBinding
import app.contentcards.CaptionedImageCardItem
import app.contentcards.PromoMenuItem

class BannerView(context: Context?, attrs: AttributeSet?) : SlidingFrameLayout(context, attrs) {

    @BindView(R.id.progressIndicator) lateinit var progressIndicator : DotIndicatorView
    @BindView(R.id.viewPager) lateinit var viewPager: ViewPager2
    private var adapter : BannerAdapter

    init {
        // The context is cast to NavigationHandler here, so hosting this view in any other context
        // throws ClassCastException while the view is being constructed.
        adapter = BannerAdapter(
            this.context,
            ShowBottomPromoFunction(this.context as NavigationHandler),
            AdCampaignCloseFunction(this.context as NavigationHandler)
        )
        // Inflation and ButterKnife binding run after the adapter exists, and the @BindView fields
        // stay uninitialized until init() has finished, so nothing may touch them before that.
        init()
    }

    private fun init() {
        inflate(context, R.layout.banner_view, this)
        ButterKnife.bind(this)
        viewPager.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback(){
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Keeps the dot indicator in step with whichever page the pager settles on, including
            // pages reached by swiping.
            override fun onPageSelected(position: Int) {
                progressIndicator.setSelected(position)
            }
        })
    }

    /**
     * Indicator count and adapter items come from the same list, so three banners give three dots
     * and three pages; assigning the adapter again makes the pager bind its pages from the new
     * list.
     */
    fun setMarketingData(bannerVOs: List<BannerVO>) {
        progressIndicator.indicatorCount = bannerVOs.size
        adapter.items = bannerVOs
        viewPager.adapter = adapter
    }

    inner class BannerItemViewHolder(
        private val binding: BannerPagerItemBinding,
        private val clickHandler: (BannerVO) -> Unit,
        private val closeHandler: (BannerVO) -> Unit
    )
        : RecyclerView.ViewHolder(binding.root) {
        private fun onCloseClicked(vo: BannerVO) {
            closeHandler(vo)
        }

        private fun onBannerClicked(vo: BannerVO) {
            clickHandler(vo)
        }

        /**
         * Each when below has no else branch, so it compiles only while PromoMenuItem and
         * CaptionedImageCardItem cover every BannerVO subtype; a promo gets fixed title text and
         * an unclaimed-lines subtitle, and an image card gets its own title and no subtitle.
         */
        fun bind(vo: BannerVO) {
            val context = binding.root.context

            // TITLE
            binding.titleText.text = when (vo) {
                is PromoMenuItem -> context.getText(R.string.mainMenuClaimNumber)
                is CaptionedImageCardItem -> vo.title
            }

            // SUBTITLE
            val subtitle = when (vo) {
                is PromoMenuItem -> context.getString(R.string.mainMenuUnclaimedLines, vo.promo.unclaimedLines)
                is CaptionedImageCardItem -> ""
            }
            binding.subtitleText.let {
                it.text = subtitle
                // An empty subtitle makes the text view INVISIBLE rather than GONE, so it keeps
                // its space and the layout does not shift between promo and card pages.
                it.visibility = if (it.text?.isNotEmpty() == true) { View.VISIBLE } else { View.INVISIBLE }
            }
            // CLOSE BUTTON
            binding.closeButton.let {
                // Promo banners cannot be dismissed, so their close button is hidden; the click
                // listener is still attached, but an invisible view receives no taps.
                it.visibility = if (vo is PromoMenuItem)
                    View.INVISIBLE
                else
                    View.VISIBLE
                it.setOnClickListener {
                    onCloseClicked(vo)
                }
            }
            // ACTION BUTTON
            binding.actionButton.setText(vo.titleResId)
            binding.actionButton.setOnClickListener {
                onBannerClicked(vo)
            }

            // BACKGROUND IMAGE
            binding.bannerBackground.setImageResource(vo.backgroundResId)
        }
    }

    inner class BannerAdapter(
        private val context: Context,
        private val clickHandler: (BannerVO) -> Unit,
        private val closeHandler: (BannerVO) -> Unit
    ) : RecyclerView.Adapter<BannerItemViewHolder>() {


        var banners: List<BannerVO> = listOf()

        /**
         * The inflater comes from the context passed in, and every page binding is inflated with
         * it.
         */
        private var inflater: LayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        override fun getItemCount(): Int {
            return banners.size
        }

        override fun onBindViewHolder(holder: BannerItemViewHolder, position: Int) {
            holder.bind(banners[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)
                : BannerItemViewHolder {
            // Every holder gets the same two callbacks, so taps on any page lead to the same
            // handler calls.
            return BannerItemViewHolder(
                BannerPagerItemBinding.inflate(inflater, parent, false),
                clickHandler,
                closeHandler
            )
        }

        /**
         * Setting items replaces the backing list and calls invalidate() on the enclosing
         * BannerView, since the adapter is an inner class.
         */
        var items: List<BannerVO>
            get() = banners
            set(value) {
                banners = value
                invalidate()
            }
    }
}
