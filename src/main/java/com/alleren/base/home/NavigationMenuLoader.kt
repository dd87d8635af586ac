/*
 * Loads navigation menu data from the view model's repository. It replaces that data's banners
 * with the view model's campaigns followed by the loaded banners, then returns the same MenuData
 * object.
 */
package com.alleren.base.home

import com.alleren.base.home.navigationmenu.MenuData
import com.alleren.base.home.navigationmenu.BannerVO
import kotlinx.coroutines.CoroutineScope

internal class NavigationMenuLoader(
    private val viewModel: HomeViewModel2
) : suspend (CoroutineScope) -> MenuData {
    override suspend fun invoke(scope: CoroutineScope): MenuData {
        return viewModel.repository.loadNavigationMenuData().apply {
            // Home banners come first, followed by the loaded ones
            val merged = ArrayList<BannerVO>(viewModel.campaigns).apply { addAll(banners) }
            banners = merged
        }
    }
}
