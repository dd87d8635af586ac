package app.style

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable

import androidx.constraintlayout.widget.ConstraintLayout

import com.jalrador.sdk2.inquiry.network.dto.ui.components.ClickableStack.ClickableStackComponentStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.components.HorizontalStack.HorizontalStackComponentStyle

import app.resources3.DimensionConverter

import app.layout.MarginApplier

import kotlin.math.ceil

/**
 * Applies the base style to this button layout.
 *
 * @param styles The base style to apply
 */
fun ConstraintLayout.applyBaseStyle(
    styles: ClickableStackComponentStyle,
) {
    applySpacing(this, styles)
    background = createClickableBackground(styles, StyleState.BASE)
    styles.widthValue?.let {
        // The width in dp is truncated to whole pixels, not rounded.
        val widthPx = DimensionConverter.dpToPx(it).toInt()
        val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
        // Writes -1 to the field v of the layout params before the fixed width is set. The params
        // are assigned back so the view requests a new layout.
        layoutParams.v = -1
        layoutParams.width = widthPx
        this.layoutParams = layoutParams
    }
}

fun ConstraintLayout.applyHorizontalStackStyle(
    styles: HorizontalStackComponentStyle,
) {
    applyHorizontalSpacing(this, styles)
    // Unlike clickable stacks, horizontal stacks have a single base state, and only its border and
    // background colors are used.
    background = createHorizontalBackground(styles)
    styles.widthValue?.let {
        val widthPx = DimensionConverter.dpToPx(it).toInt()
        val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.v = -1
        layoutParams.width = widthPx
        this.layoutParams = layoutParams
    }
}

/**
 * Applies the active (pressed) style to this button layout.
 *
 * @param buttonStyle The active style to apply, or null if no active style
 */
fun ConstraintLayout.applyActiveStyle(
    buttonStyle: ClickableStackComponentStyle?,
) {
    // A null style leaves the current spacing and background unchanged, so whatever style was
    // applied before stays in place.
    buttonStyle?.let { style ->
        applySpacing(this, style)
        background = createClickableBackground(style, StyleState.ACTIVE)
    }
}

/**
 * Applies the disabled style to this button layout.
 *
 * @param buttonStyle The disabled style to apply, or null if no disabled style
 */
fun ConstraintLayout.applyDisabledStyle(
    buttonStyle: ClickableStackComponentStyle?,
) {
    buttonStyle?.let { style ->
        applySpacing(this, style)
        background = createClickableBackground(style, StyleState.DISABLED)
    }
}

/**
 * Applies spacing (margins and padding) from a style to the given view.
 *
 * @param view The view to apply spacing to
 * @param style The style containing spacing values
 */
private fun applySpacing(
    view: ConstraintLayout,
    style: ClickableStackComponentStyle,
) {
    style.marginValue?.let { marginValue ->
        MarginApplier.applyMargin(view, marginValue)
    }
    // The padding is written with setPadding, so left and right are fixed sides and do not flip in
    // right-to-left layouts.
    style.paddingValue?.let { padding ->
        val start =
            padding.left?.dp?.let { DimensionConverter.dpToPx(it).toInt() } ?: view.paddingLeft
        val top = padding.top?.dp?.let { DimensionConverter.dpToPx(it).toInt() } ?: view.paddingTop
        val end =
            padding.right?.dp?.let { DimensionConverter.dpToPx(it).toInt() } ?: view.paddingRight
        val bottom =
            padding.bottom?.dp?.let { DimensionConverter.dpToPx(it).toInt() } ?: view.paddingBottom

        view.setPadding(start, top, end, bottom)
    }
}

private fun applyHorizontalSpacing(
    view: ConstraintLayout,
    style: HorizontalStackComponentStyle,
) {
    style.marginValue?.let { marginValue ->
        MarginApplier.applyMargin(view, marginValue)
    }
    style.paddingValue?.let { padding ->
        val start =
            padding.left?.dp?.let { DimensionConverter.dpToPx(it).toInt() } ?: view.paddingLeft
        val top = padding.top?.dp?.let { DimensionConverter.dpToPx(it).toInt() } ?: view.paddingTop
        val end =
            padding.right?.dp?.let { DimensionConverter.dpToPx(it).toInt() } ?: view.paddingRight
        val bottom =
            padding.bottom?.dp?.let { DimensionConverter.dpToPx(it).toInt() } ?: view.paddingBottom

        view.setPadding(start, top, end, bottom)
    }
}

/**
 * Creates a Drawable for clickable components with the specified style properties.
 * This method handles background color, border color, border width (top/bottom/left/right),
 * and border radius properties, applying them based on the current state.
 *
 * @param buttonStyle The style to apply
 * @param state The current state (BASE, ACTIVE, or DISABLED)
 * @return A LayerDrawable with the appropriate background, border, and layer insets
 */
private fun createClickableBackground(
    buttonStyle: ClickableStackComponentStyle,
    state: StyleState,
): LayerDrawable {
    val drawable = GradientDrawable().apply { shape = GradientDrawable.RECTANGLE }

    val borderWidths = listOf(
        buttonStyle.borderWidthValue?.top?.dp ?: 0.0,
        buttonStyle.borderWidthValue?.bottom?.dp ?: 0.0,
        buttonStyle.borderWidthValue?.left?.dp ?: 0.0,
        buttonStyle.borderWidthValue?.right?.dp ?: 0.0,
    )
    // GradientDrawable takes one stroke width for all sides, so the stroke uses the widest side,
    // rounded up to whole pixels. Example: 1.5dp at density 2 gives 3px. The list always has four
    // entries, so max() cannot see an empty list.
    val maxTop = borderWidths.map { ceil(DimensionConverter.dpToPx(it)).toInt() }.max()

    // The border color is picked according to the state, so each state can have its own border.
    val borderColor = when (state) {
        StyleState.BASE -> buttonStyle.baseBorderColorValue?.toInt() ?: 0
        StyleState.ACTIVE -> buttonStyle.activeBorderColorValue?.toInt() ?: 0
        StyleState.DISABLED -> buttonStyle.disabledBorderColorValue?.toInt() ?: 0
    }
    // With no border color for the state, color 0 is used, which is fully transparent, yet the
    // stroke still takes its width.
    drawable.setStroke(maxTop, borderColor)

    // All eight corner radii are set to the same value, giving uniform rounded corners.
    buttonStyle.borderRadiusValue?.dp?.let { DimensionConverter.dpToPx(it) }?.let { radiusPx ->
        (drawable.mutate() as GradientDrawable).cornerRadii =
            floatArrayOf(
                radiusPx.toFloat(), radiusPx.toFloat(),
                radiusPx.toFloat(), radiusPx.toFloat(),
                radiusPx.toFloat(), radiusPx.toFloat(),
                radiusPx.toFloat(), radiusPx.toFloat(),
            )
    }

    val bg = when (state) {
        StyleState.BASE -> buttonStyle.baseBackgroundColorValue
        StyleState.ACTIVE -> buttonStyle.activeBackgroundColorValue
        StyleState.DISABLED -> buttonStyle.disabledBackgroundColorValue
    }
    // A ColorStateList with one empty state set matches every state, so the same color shows
    // whatever state the view is in. When no color is given the fill stays unset.
    bg?.let { drawable.setColor(ColorStateList(arrayOf(IntArray(0)), intArrayOf(it.toInt()))) }

    val layerDrawable = LayerDrawable(arrayOf<Drawable>(drawable))
    // Each side is pushed outwards by the difference between the widest border and its own width
    val topInset =
        buttonStyle.borderWidthValue?.top?.dp?.let { maxTop - ceil(DimensionConverter.dpToPx(it)).toInt() }
            ?: maxTop
    val leftInset =
        buttonStyle.borderWidthValue?.left?.dp?.let { maxTop - ceil(DimensionConverter.dpToPx(it)).toInt() }
            ?: maxTop
    val bottomInset =
        buttonStyle.borderWidthValue?.bottom?.dp?.let { maxTop - ceil(DimensionConverter.dpToPx(it)).toInt() }
            ?: maxTop
    val rightInset =
        buttonStyle.borderWidthValue?.right?.dp?.let { maxTop - ceil(DimensionConverter.dpToPx(it)).toInt() }
            ?: maxTop

    // Negative insets grow the layer past the view bounds, so a side whose width is below the
    // widest border has its stroke drawn partly outside the view and clipped. Example: top 4dp,
    // bottom 1dp at density 2 gives maxTop 8, top inset 0 and bottom inset 8 - 2 = 6, so 6px of
    // the 8px bottom stroke sit outside.
    layerDrawable.setLayerInset(
        0,
        -leftInset,
        -topInset,
        -rightInset,
        -bottomInset
    )

    return layerDrawable
}

private fun createHorizontalBackground(
    horizontalStackStyle: HorizontalStackComponentStyle,
): LayerDrawable {
    val drawable = GradientDrawable().apply { shape = GradientDrawable.RECTANGLE }

    val borderWidths = listOf(
        horizontalStackStyle.borderWidthValue?.top?.dp ?: 0,
        horizontalStackStyle.borderWidthValue?.bottom?.dp ?: 0,
        horizontalStackStyle.borderWidthValue?.left?.dp ?: 0,
        horizontalStackStyle.borderWidthValue?.right?.dp ?: 0,
    )
    // Here the widths are boxed as mixed Number types because the fallback is an Int 0, so each
    // one is turned to Double before conversion. The list is never empty, so the ?: 0 fallback is
    // never reached.
    val maxTop = borderWidths.maxOfOrNull { ceil(DimensionConverter.dpToPx(it.toDouble())).toInt() } ?: 0

    drawable.setStroke(maxTop, horizontalStackStyle.baseBorderColorValue?.toInt() ?: 0)

    horizontalStackStyle.borderRadiusValue?.dp?.let { DimensionConverter.dpToPx(it) }?.let { radiusPx ->
        (drawable.mutate() as GradientDrawable).cornerRadii =
            floatArrayOf(
                radiusPx.toFloat(), radiusPx.toFloat(),
                radiusPx.toFloat(), radiusPx.toFloat(),
                radiusPx.toFloat(), radiusPx.toFloat(),
                radiusPx.toFloat(), radiusPx.toFloat(),
            )
    }

    horizontalStackStyle.baseBackgroundColorValue?.let {
        drawable.setColor(ColorStateList(arrayOf(IntArray(0)), intArrayOf(it.toInt())))
    }

    val layerDrawable = LayerDrawable(arrayOf<Drawable>(drawable))
    // Each side is pushed outwards by the difference between the widest border and its own width
    val topInset =
        horizontalStackStyle.borderWidthValue?.top?.dp?.let { maxTop - ceil(DimensionConverter.dpToPx(it)).toInt() }
            ?: maxTop
    val leftInset =
        horizontalStackStyle.borderWidthValue?.left?.dp?.let { maxTop - ceil(DimensionConverter.dpToPx(it)).toInt() }
            ?: maxTop
    val bottomInset =
        horizontalStackStyle.borderWidthValue?.bottom?.dp?.let { maxTop - ceil(DimensionConverter.dpToPx(it)).toInt() }
            ?: maxTop
    val rightInset =
        horizontalStackStyle.borderWidthValue?.right?.dp?.let { maxTop - ceil(DimensionConverter.dpToPx(it)).toInt() }
            ?: maxTop

    layerDrawable.setLayerInset(
        0,
        -leftInset,
        -topInset,
        -rightInset,
        -bottomInset
    )

    return layerDrawable
}
