/*
 * Callbacks the menu views report through. The adapter sends a tapped number to
 * onPhoneNumberSelected, and the empty view sends its buy tap to onBuyNumberClicked.
 */
package com.alleren.base.home.navigationmenu

import com.alleren.base.repository.database.entities.PhoneNumber

/**
 * Actions of the navigation menu, handled by the activity that hosts it.
 */
interface NavigationHandler {
    fun onMenuToggle()
    fun onHelpClicked()
    fun onSettingsClicked()
    fun onFirstTimeDismissed()
    fun onBuyNumberClicked()
    fun gotoPurchaseCredits()
    fun onPhoneNumberSelected(phoneNumber: PhoneNumber)
    fun showBottomPromo(banner: BannerVO)
    fun onAdCampaignCloseRequest(banner: BannerVO)
}
