/*
 * Adapts a banner callback into a request that the navigation handler show the bottom promo for
 * that banner.
 */
package com.alleren.base.home.navigationmenu

internal class ShowBottomPromoFunction(private val handler: NavigationHandler)

    : (BannerVO) -> Unit {
    override fun invoke(p1: BannerVO) {
        onInvoke(p1)
    }

    private fun onInvoke(banner: BannerVO) {
        handler.showBottomPromo(banner)
    }
}
