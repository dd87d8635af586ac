/*
 * Shows a tappable bar for a BalanceBar2, in a balance layout or an expiry layout, or hides
 * itself. bind picks the case. Only the two shown layouts store the item in lastData, which
 * handleTap reads to pick a navigation target from the item's phone number state.
 */
package com.alleren.base.widgets.balancebar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.ui.binding.BalanceBarViewBinding
import app.menu.BalanceBar2
import navigation.FragmentNavigator

class BalanceBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {
    private val binding = BalanceBarViewBinding.inflate(LayoutInflater.from(context), this, true)

    private var lastData: BalanceBar2? = null

    init {
        setOnClickListener { handleTap() }
    }

    private fun setBalanceBar(data: BalanceBar2) {
        visibility = View.VISIBLE
        binding.run {
            logo.setImageDrawable(data.icon)
            tvTitle.text = data.label
            tvBalance.text = data.subtitle
            // Compact items swap the balance text for the infinity icon, so exactly one of the two
            // is visible.
            tvBalance.visibility = if (data.isCompact) View.GONE else View.VISIBLE
            ivInfinity.visibility = if (data.isCompact) View.VISIBLE else View.GONE
            binding.rootView.background = data.background
        }
    }

    private fun setExpiryBar(data: BalanceBar2) {
        visibility = View.VISIBLE
        binding.logo.setImageDrawable(data.icon)
        binding.rootView.background = data.background
        binding.tvTitle.text = data.label
        // The title color changes only when one is given; otherwise the color set earlier stays.
        data.titleTextColor?.let { binding.tvTitle.setTextColor(it) }
        binding.tvBalance.visibility = View.GONE
        binding.ivInfinity.visibility = View.GONE
    }

    fun handleTap() {
        // Taps before any layout-showing bind do nothing.
        val data = lastData ?: return
        if (data.isExpiringSoon) {
            val number = data.phoneNumber
            when {
                // The branches are tried in order, so a number that is both restorable and soon
                // expired opens the restore page. A null number, or one matching none of the
                // branches, does nothing.
                number?.isRestorable() == true -> FragmentNavigator.navigateToRestoreNumberPage(number, context)
                number?.isSoonExpired() == true -> FragmentNavigator.navigateToNumberDetailsPage(number, context)
                number?.isExpired() == true -> FragmentNavigator.launchAddReplace(context)
            }
        }
    }

    fun bind(data: BalanceBar2) {
        when {
            data.isActive -> {
                setBalanceBar(data)
                lastData = data
            }
            data.isUnlimited -> {
                setExpiryBar(data)
                lastData = data
            }
            else -> {
                // Hiding leaves lastData as it was.
                visibility = View.GONE
            }
        }
    }
}
