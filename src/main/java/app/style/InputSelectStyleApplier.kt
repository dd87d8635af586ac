/*
 * Styles a Material TextInputLayout used as a select box from an InputSelectComponentStyle,
 * applying each optional group of style values to the layout and its inner EditText. A group is
 * applied only when its base value is non-null, and each missing state color in it falls back to
 * that base. Colors that must differ while an error is shown are re-chosen in layout-change
 * listeners, each of which checks the layout's error text with x1(). Background focus colors go a
 * separate way: the EditText's focus listener posts a call to the focusListener closure built
 * while styling the background.
 */
package app.style

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.view.ViewGroup
import app.layout.setMargin
import app.resources3.dp
import com.google.android.material.textfield.TextInputLayout
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.InputSelectComponentStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.ceil

/**
 * Each call adds new layout-change listeners without removing earlier ones, so styling the same
 * layout twice leaves the listeners from both calls running. It also replaces any focus listener
 * already set on the EditText, because a view holds only one.
 */
fun TextInputLayout.applyInputSelectStyle(
    styles: InputSelectComponentStyle,
) {
    // Stays null unless a base background color is given. The focus listener at the end reads this
    // variable when focus changes, so with no background style a focus change recolors nothing.
    var focusListener: ((Boolean) -> Unit)? = null

    val baseBackgroundColorValue = styles.baseBackgroundColorValue
    if (baseBackgroundColorValue != null) {
        // Focused, disabled and error backgrounds fall back to the base color, so supplying only
        // the base gives one fixed background in every state.
        val baseColorInt = baseBackgroundColorValue.toInt()
        val focusedBgColor =
            styles.focusedBackgroundColorValue?.toInt() ?: baseColorInt
        val disabledBgColor =
            styles.disabledBackgroundColorValue?.toInt() ?: baseColorInt
        val errorBgColor =
            styles.errorBackgroundColorValue?.toInt() ?: baseColorInt
        
        boxBackgroundMode = TextInputLayout.BOX_BACKGROUND_OUTLINE
        
        // Paints the starting color from the current focus state, because the focus and layout
        // listeners react only to later changes.
        updateBoxBackgroundColor(
            this,
            hasFocus(),
            baseColorInt,
            focusedBgColor,
            disabledBgColor,
        )
        
        // The EditText focus listener invokes this closure later. It recolors for focus only while
        // no error is shown, which leaves the error background from the layout listener in place.
        focusListener = {
            applyFocusBackground(
                this,
                baseColorInt,
                focusedBgColor,
                disabledBgColor,
                it
            )
        }
        
        // Runs after each layout pass. The error background is used whenever the error text passes
        // x1(), and the focus-based colors are used otherwise.
        addOnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            updateBoxBackgroundOnLayout(
                this, errorBgColor, baseColorInt, focusedBgColor, disabledBgColor,
                view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom
            )
        }
    }
    
    val baseBorderColorValue = styles.baseBorderColorValue
    if (baseBorderColorValue != null) {
        val baseColor = baseBorderColorValue.toInt()
        val focusedColor = styles.focusedBorderColorValue?.toInt() ?: baseColor
        val disabledColor = styles.disabledBorderColorValue?.toInt() ?: baseColor
        // ColorStateList uses the first entry whose states all match, so order matters: a view
        // that is both active and focused takes the base color, not the focused one.
        val colorStateList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_active),
                intArrayOf(android.R.attr.state_focused),
                intArrayOf(-android.R.attr.state_enabled)
            ),
            intArrayOf(baseColor, focusedColor, disabledColor)
        )
        setBoxStrokeColorStateList(colorStateList)
        
        // The error stroke uses one color for every listed state, so the error outline does not
        // change with focus or enabled state.
        val errorColor = styles.errorBorderColorValue ?: baseColor
        val errorColorStateList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_active),
                intArrayOf(android.R.attr.state_focused),
                intArrayOf(-android.R.attr.state_enabled)
            ),
            intArrayOf(errorColor, errorColor, errorColor)
        )
        setBoxStrokeErrorColor(errorColorStateList)
    }
    
    val topBorderWidthValue = styles.topBorderWidthValue
    if (topBorderWidthValue != null) {
        val topWidth = topBorderWidthValue.toDouble()
        // Rounded up, so a fractional pixel width such as 2.25 becomes 3 instead of being cut to
        // 2. The focused stroke gets the same width, so focusing does not change the outline
        // thickness.
        setBoxStrokeWidth(ceil(topWidth.dp).toInt())
        setBoxStrokeWidthFocused(ceil(topWidth.dp).toInt())
    }
    
    // With no box stroke, a bottom border is drawn as a background underline instead
    if (boxStrokeWidth == 0) {
        // A null bottom width counts as 0.0, so the underline is added only for a strictly
        // positive width. For example, a top width of 0 and a bottom width of 1 give no box stroke
        // but an underline.
        if ((styles.bottomBorderWidthValue ?: 0.0) > 0.0) {
            applyUnderlineStroke(
                this,
                ceil(styles.bottomBorderWidthValue?.toDouble()?.dp ?: 0.0).toInt()
            )
        }
    }
    
    val chevronColor = styles.chevronColor
    if (chevronColor != null) {
        val chevronColorInt = chevronColor.toInt()
        // Every entry carries the same color, and the focused and unfocused entries between them
        // match any state, so the end icon keeps this tint in every state.
        val chevronColorStates = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_active),
                intArrayOf(android.R.attr.state_focused),
                intArrayOf(-android.R.attr.state_focused),
                intArrayOf(android.R.attr.state_hovered),
                intArrayOf(android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_enabled)
            ),
            intArrayOf(
                chevronColorInt,
                chevronColorInt,
                chevronColorInt,
                chevronColorInt,
                chevronColorInt,
                chevronColorInt
            )
        )
        setEndIconTintList(chevronColorStates)
    }
    
    val borderRadiusValue = styles.borderRadiusValue
    if (borderRadiusValue != null) {
        // One radius is used for all four corners.
        val radius = borderRadiusValue.toDouble()
        setBoxCornerRadii(
            radius.dp.toFloat(),
            radius.dp.toFloat(),
            radius.dp.toFloat(),
            radius.dp.toFloat(),
        )
    }
    
    styles.inputSelectBoxMargins?.let { marginSet ->
        setMargin(marginSet)
    }
    
    editText?.applyTextBasedStyle(styles.textBasedStyle)
    
    // Leaves the EditText with zero margins on every side, so the spacing around the field comes
    // only from the box margins applied above.
    editText?.setMargin(
        StyleElements.SizeSet(
            StyleElements.DPSize(0.0),
            StyleElements.DPSize(0.0),
            StyleElements.DPSize(0.0),
            StyleElements.DPSize(0.0)
        )
    )
    
    val baseTextColorValue = styles.baseTextColor
    if (baseTextColorValue != null) {
        val baseTextColorInt = baseTextColorValue.toInt()
        val focusedTextColor = styles.valueFocusedTextColor?.toInt() ?: baseTextColorInt
        val disabledTextColor = styles.valueDisabledTextColor?.toInt() ?: baseTextColorInt
        val errorTextColor = styles.valueErrorTextColor?.toInt() ?: baseTextColorInt
        // Same state order as the border list: an active view takes the base color before the
        // focused entry is checked.
        val textColorStates = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_active),
                intArrayOf(android.R.attr.state_focused),
                intArrayOf(-android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_active)
            ),
            intArrayOf(baseTextColorInt, focusedTextColor, disabledTextColor, baseTextColorInt)
        )
        
        editText?.setTextColor(textColorStates)
        
        // Switches the EditText to one flat error color while the error text passes x1(), and back
        // to the state list otherwise. Because the check runs on layout, it follows error changes
        // that cause a relayout.
        addOnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            updateEditTextColorOnLayout(
                this, errorTextColor, textColorStates,
                view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom
            )
        }
    }
    
    val errorBaseTextColorValue = styles.errorBaseTextColor
    if (errorBaseTextColorValue != null) {
        val baseErrorTextColor = errorBaseTextColorValue.toInt()
        val errorErrorTextColor = styles.errorErrorTextColor ?: baseErrorTextColor
        val errorFocusedTextColor = styles.errorFocusedTextColor?.toInt() ?: baseErrorTextColor
        val errorDisabledTextColor = styles.errorDisabledTextColor?.toInt() ?: baseErrorTextColor
        // The first and last entries both take the error-state color, so states that match neither
        // focus nor disabled fall back to it.
        val errorTextColorStates = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_active),
                intArrayOf(android.R.attr.state_focused),
                intArrayOf(-android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_active)
            ),
            intArrayOf(errorErrorTextColor, errorFocusedTextColor, errorDisabledTextColor, errorErrorTextColor)
        )
        setErrorTextColor(errorTextColorStates)
    }
    
    val labelBaseTextColorValue = styles.labelBaseTextColor
    if (labelBaseTextColorValue != null) {
        val baseTextColor = labelBaseTextColorValue.toInt()
        val focusedTextColor = styles.labelFocusedTextColor?.toInt() ?: baseTextColor
        val disabledTextColor = styles.labelDisabledTextColor?.toInt() ?: baseTextColor
        val labelErrorTextColor = styles.labelErrorTextColor ?: baseTextColor
        val textColorStateList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_active),
                intArrayOf(android.R.attr.state_focused),
                intArrayOf(-android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_active)
            ),
            intArrayOf(baseTextColor, focusedTextColor, disabledTextColor, baseTextColor)
        )
        
        // Every state maps to the label error color, so the hint looks the same in all states
        // while an error is shown.
        val errorHintTextColorStateList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_active),
                intArrayOf(android.R.attr.state_focused),
                intArrayOf(-android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_active)
            ),
            intArrayOf(labelErrorTextColor, labelErrorTextColor, labelErrorTextColor, labelErrorTextColor)
        )
        
        // Only the starting hint colors are set here. The layout listener below then switches
        // between the error list and this list depending on the error text.
        setDefaultHintTextColor(textColorStateList)
        
        addOnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            updateHintColor(
                this, errorHintTextColorStateList, textColorStateList,
                view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom
            )
        }
    }
    
    val placeholderBaseTextColorValue = styles.placeholderBaseTextColor
    if (placeholderBaseTextColorValue != null) {
        val placeholderColorInt = placeholderBaseTextColorValue.toInt()
        val focusedColorInt = styles.placeholderFocusedTextColor?.toInt() ?: placeholderColorInt
        val errorColorInt = styles.placeholderErrorTextColor ?: placeholderColorInt
        val disabledColorInt = styles.placeholderDisabledTextColor?.toInt() ?: placeholderColorInt
        val placeholderColor = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_active),
                intArrayOf(android.R.attr.state_focused),
                intArrayOf(-android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_active)
            ),
            intArrayOf(placeholderColorInt, focusedColorInt, disabledColorInt, placeholderColorInt)
        )
        
        // Used as one flat color while an error is shown, so the placeholder ignores focus and
        // enabled state then.
        val errorPlaceholderColor = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_active),
                intArrayOf(android.R.attr.state_focused),
                intArrayOf(-android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_active)
            ),
            intArrayOf(errorColorInt, errorColorInt, errorColorInt, errorColorInt)
        )
        
        setPlaceholderTextColor(placeholderColor)
        
        addOnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            updatePlaceholderColor(
                this, errorPlaceholderColor, placeholderColor,
                view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom
            )
        }
    }
    
    // On each focus change the current focusListener is wrapped in a fresh AtomicReference and
    // passed to onFocusChanged, which runs it later through post.
    editText?.setOnFocusChangeListener { view, hasFocus ->
        onFocusChanged(this, AtomicReference(focusListener), view, hasFocus)
    }
}

/**
 * Draws a bottom-only border as the layout's background. For a width of 3 and a bottom margin of
 * 8, the layer insets are -3, -3, -3 and 8.
 */
private fun applyUnderlineStroke(view: TextInputLayout, borderWidth: Int) {
    val backgroundDrawableBase = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        // Reads the layout's box stroke color at call time. Later stroke color changes do not
        // reach this drawable.
        setStroke(borderWidth, view.boxStrokeColor)
    }
    // Negative insets push the top and side strokes out of view, leaving only the bottom line
    val backgroundDrawable = LayerDrawable(arrayOf<Drawable>(backgroundDrawableBase)).apply {
        val sideInsets = -borderWidth
        // The bottom inset is the layout's bottom margin, or 0 when its layout params carry no
        // margins.
        val bottomInsets = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
        setLayerInset(0, sideInsets, sideInsets, sideInsets, bottomInsets)
    }
    // Replaces the view's whole background with the layered drawable.
    view.background = backgroundDrawable
}

/**
 * Invoked through the posted focus callback. It returns without recoloring while an error is
 * shown, so a focus change does not paint over the error background.
 */
private fun applyFocusBackground(
    textInputLayout: TextInputLayout,
    baseColor: Int,
    focusedColor: Int,
    disabledColor: Int,
    hasFocus: Boolean
) {
    val error = textInputLayout.error
    if (error != null && error.x1()) return
    updateBoxBackgroundColor(
        textInputLayout,
        hasFocus,
        baseColor,
        focusedColor,
        disabledColor
    )
}

/**
 * Layout-change callback. The geometry arguments only match the listener signature; the color is
 * chosen from the layout's error text and its current focus.
 */
private fun updateBoxBackgroundOnLayout(
    textInputLayout: TextInputLayout,
    errorColor: Int,
    baseColor: Int,
    focusedColor: Int,
    disabledColor: Int,
    view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
) {
    val error = textInputLayout.error
    if (error != null && error.x1()) {
        textInputLayout.setBoxBackgroundColor(errorColor)
    } else {
        updateBoxBackgroundColor(
            textInputLayout,
            textInputLayout.hasFocus(),
            baseColor,
            focusedColor,
            disabledColor
        )
    }
}

/**
 * Chooses between a flat error text color and the normal state list on every layout. It does
 * nothing when the layout has no EditText.
 */
private fun updateEditTextColorOnLayout(
    textInputLayout: TextInputLayout,
    errorTextColor: Int,
    textColorStates: ColorStateList,
    view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
) {
    val error = textInputLayout.error
    if (error != null && error.x1()) {
        textInputLayout.editText?.setTextColor(errorTextColor)
    } else {
        textInputLayout.editText?.setTextColor(textColorStates)
    }
}

/**
 * Replaces the whole default hint color list, not one state's color, each time it runs.
 */
private fun updateHintColor(
    textInputLayout: TextInputLayout,
    errorHintTextColorStateList: ColorStateList,
    hintTextColorStateList: ColorStateList,
    view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
) {
    val error = textInputLayout.error
    if (error != null && error.x1()) {
        textInputLayout.defaultHintTextColor = errorHintTextColorStateList
    } else {
        textInputLayout.defaultHintTextColor = hintTextColorStateList
    }
}

/**
 * Swaps the placeholder color list in the same way as the hint: the error list while x1() holds,
 * the normal list otherwise.
 */
private fun updatePlaceholderColor(
    textInputLayout: TextInputLayout,
    errorPlaceholderTextColor: ColorStateList,
    placeholderTextColor: ColorStateList,
    view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
) {
    val error = textInputLayout.error
    if (error != null && error.x1()) {
        textInputLayout.setPlaceholderTextColor(errorPlaceholderTextColor)
    } else {
        textInputLayout.setPlaceholderTextColor(placeholderTextColor)
    }
}

// Deferred so the layout has settled its focus state before the background is recolored
private fun onFocusChanged(
    textInputLayout: TextInputLayout,
    focusListenerRef: AtomicReference<((Boolean) -> Unit)?>,
    view: View,
    hasFocus: Boolean,
) {
    // The posted block holds the same reference, so it calls whatever listener was wrapped when
    // focus changed.
    textInputLayout.post {
        focusListenerRef.invokeFocusListener(hasFocus)
    }
}

private fun AtomicReference<((Boolean) -> Unit)?>.invokeFocusListener(hasFocus: Boolean) {
    // Reads the reference once. A null listener, as when no background style was given, makes the
    // call do nothing.
    val listener = this.get()
    listener?.invoke(hasFocus)
}
