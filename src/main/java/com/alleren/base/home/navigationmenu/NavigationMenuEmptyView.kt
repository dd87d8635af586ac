/*
 * Builds a vertical, centred layout in code with the message above the buy button. A tap disables
 * the button and calls onBuyNumberClicked on navigationHandler; only reset enables it again.
 */
package com.alleren.base.home.navigationmenu

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.alleren.release.R

/**
 * Shown in the navigation menu while the account has no number: a short message and a button
 * that starts buying one.
 */
class NavigationMenuEmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var navigationHandler: NavigationHandler? = null

    private val message = TextView(context).apply {
        setText(R.string.mainMenuNoNumbers)
        gravity = Gravity.CENTER
    }
    private val buyButton = Button(context).apply {
        setText(R.string.mainMenuGetNumber)
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(message)
        addView(buyButton)
        // A tap while navigationHandler is null returns early and leaves the button enabled, so a
        // later tap can still go through.
        buyButton.setOnClickListener {
            // One tap per showing: the button stays disabled until the menu is reset.
            val handler = navigationHandler ?: return@setOnClickListener
            buyButton.isEnabled = false
            handler.onBuyNumberClicked()
        }
    }

    /**
     * This is the only place that re-enables the button after a tap.
     */
    fun reset() {
        buyButton.isEnabled = true
    }
}
