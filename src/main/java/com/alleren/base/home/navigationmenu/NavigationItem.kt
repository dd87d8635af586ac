/*
 * The adapter picks a view type from these classes: BannerSection gives the banner row, and
 * MenuEntryItem gives a number row.
 */
package com.alleren.base.home.navigationmenu

import com.alleren.base.repository.database.entities.PhoneNumber

/**
 * A row of the navigation menu: the banner carousel or one of the account's numbers.
 */
sealed class NavigationItem {
    class BannerSection(val banners: List<BannerVO>) : NavigationItem()
    class MenuEntryItem(val phoneNumber: PhoneNumber) : NavigationItem()
}
