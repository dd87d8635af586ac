package com.alleren.base.home

import com.alleren.base.home.navigationmenu.MenuData
import kotlinx.coroutines.CoroutineScope

internal class NavigationMenuLoader(
    private val viewModel: HomeScreenViewModel
) : suspend (CoroutineScope) -> MenuData {
    override suspend fun invoke(scope: CoroutineScope): MenuData {
        return viewModel.navigationMenuRepository.loadNavigationMenuData().apply {
            // Home banners come first, followed by the loaded ones
            val merged = ArrayList(viewModel.homeBanners).apply { addAll(banners) }
            // Example: home banners [A, B] and loaded banners [C] give [A, B, C].
            banners = merged
        }
    }
}
