/*
 * Binds a banner section row by handing its banners to the row's view, and does nothing when that
 * view is not a BannerView.
 */
package com.alleren.base.home.navigationmenu

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class MarketingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bindBanners(item: NavigationItem.BannerSection) {
        val bannerView = itemView as? BannerView
        bannerView?.setMarketingData(item.banners)
    }
}
