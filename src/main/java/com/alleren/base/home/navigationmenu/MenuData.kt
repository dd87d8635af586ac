/*
 * Holds the banners, menu entries and id map that NavigationMenuView.updateData turns into list
 * rows.
 */
package com.alleren.base.home.navigationmenu

class MenuData {
    var banners: List<BannerVO> = mutableListOf()
    var items : List<NavigationItem> = mutableListOf()
    var itemsById : Map<String, Long> = hashMapOf()
}
