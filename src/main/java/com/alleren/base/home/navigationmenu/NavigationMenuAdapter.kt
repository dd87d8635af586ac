/*
 * Shows whatever list updateData was last given and picks a banner or number row for each entry
 * from its class. The chosen number lives in selectedItem and is matched to rows by phone id on
 * every bind. A tap on a number row sets selectedItem, rebinds every row so the highlight moves,
 * and then reports the number to navigationHandler. clearSelection drops the highlight without
 * telling the handler.
 */
package com.alleren.base.home.navigationmenu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.NumberSelectorItemBinding

/**
 * Rows of the navigation menu: the banner carousel first (when there is one), then one row per
 * number. A tap on a number row is passed to the navigation handler.
 */
class NavigationMenuAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var navigationHandler: NavigationHandler? = null
    var selectedItem: NavigationItem.MenuEntryItem? = null
    private var items: List<NavigationItem> = emptyList()
    private var itemsById: Map<String, Long> = emptyMap()

    fun updateData(items: List<NavigationItem>, itemsById: Map<String, Long>) {
        this.items = items
        this.itemsById = itemsById
        // Every row is rebound after each update, because no per-item change is computed.
        notifyDataSetChanged()
    }

    /**
     * Only number rows are searched, and the first one whose phone id matches wins; the result is
     * null when no row has that id.
     */
    fun findItemByPhoneNumber(phoneNumberId: String): NavigationItem.MenuEntryItem? =
        items.filterIsInstance<NavigationItem.MenuEntryItem>().firstOrNull { it.phoneNumber.id == phoneNumberId }

    fun clearSelection() {
        selectedItem = null
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * The view types follow the item classes; onBindViewHolder's casts rely on this same mapping.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is NavigationItem.BannerSection -> TYPE_BANNERS
        is NavigationItem.MenuEntryItem -> TYPE_NUMBER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            // The banner view is built in code, full width and as tall as its content.
            TYPE_BANNERS -> MarketingViewHolder(BannerView(parent.context, null).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            })
            else -> NumberViewHolder(NumberSelectorItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

    /**
     * Each cast holds because the holder was created for the view type that getItemViewType gave
     * this position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is NavigationItem.BannerSection -> (holder as MarketingViewHolder).bindBanners(item)
            is NavigationItem.MenuEntryItem -> (holder as NumberViewHolder).bind(item)
        }
    }

    inner class NumberViewHolder(private val binding: NumberSelectorItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: NavigationItem.MenuEntryItem) {
            val number = item.phoneNumber
            binding.phoneNameTitle.text = number.name
            binding.phoneNumberTitle.text = number.number
            binding.phonePackageTitle.text = number.numberPackageName
            // A null or empty package name collapses the package line instead of leaving a blank
            // gap.
            binding.phonePackageTitle.visibility = if (number.numberPackageName.isNullOrEmpty()) View.GONE else View.VISIBLE
            // Rows are compared by phone id, not by object identity, so a selection still
            // highlights after updateData supplies new item objects with the same id.
            binding.root.isSelected = selectedItem?.phoneNumber?.id == number.id
            binding.root.setOnClickListener {
                // The selection is stored and all rows are redrawn before the handler hears about
                // it, so the highlight is already correct when the handler reacts.
                selectedItem = item
                notifyDataSetChanged()
                navigationHandler?.onPhoneNumberSelected(number)
            }
        }
    }

    private companion object {
        const val TYPE_BANNERS = 0
        const val TYPE_NUMBER = 1
    }
}
