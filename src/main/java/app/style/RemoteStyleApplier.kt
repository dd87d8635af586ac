/*
 * Applies server-provided display styling to image views: optional margin, width, height and
 * horizontal justification, plus color replacement in Lottie animations. Justification becomes a
 * ConstraintLayout horizontal bias of 0, 0.5 or 1 for start, center or end. The bias is left
 * unchanged when the view's layout params are not ConstraintLayout params. The Lottie path waits
 * until the view has been laid out, and the remote image path falls back to a theme attribute when
 * no justification is given.
 */
package app.style

import android.graphics.Color
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.layout.setHeight
import app.layout.setMargin
import app.layout.setWidth
import app.resources3.resolveBooleanAttr
import app.theme.PersonaAttrs
import app.view.afterLayout
import com.jalrador.sdk2.inquiry.network.dto.ui.components.CombinedStepImagePreview
import com.jalrador.sdk2.inquiry.network.dto.ui.components.RemoteImage
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.LocalImageComponentStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.PositionType
import com.jalrador.sdk2.inquiry.shared.ui.ThemeableLottieAnimationView

fun ImageView.applyImagePreviewStyle(
    imagePreviewStyle: CombinedStepImagePreview.CombinedStepImagePreviewComponentStyle?,
) {
    imagePreviewStyle?.marginValue?.let { setMargin(it) }
    setWidth(imagePreviewStyle?.widthValue)
    setHeight(imagePreviewStyle?.heightValue)

    // The params object is edited in place and then assigned back, which makes the view lay out
    // again so the new bias takes effect.
    val layoutParams = this.layoutParams
    imagePreviewStyle?.justify?.base?.base?.let {
        if (layoutParams is ConstraintLayout.LayoutParams) {
            // A null style, justification or nested base skips this block, so the bias keeps its
            // earlier value.
            layoutParams.horizontalBias = when (it) {
                PositionType.START -> 0f
                PositionType.CENTER -> 0.5f
                PositionType.END -> 1f
            }
        }
    }
    this.layoutParams = layoutParams
}

fun ThemeableLottieAnimationView.applyLottieStyle(
    imageComponentStyle: LocalImageComponentStyle?,
    originalStrokeColors: Array<String>,
    originalFillColors: Array<String>,
    originalBackgroundColors: Array<String>,
) {
    // Gathers color replacement, margin, size and bias into one block so the same steps run either
    // at once or after layout.
    val applyNow = {
        applyColorReplacements(
            strokeColorValue = imageComponentStyle?.strokeColorValue,
            fillColorValue = imageComponentStyle?.fillColorValue,
            backgroundColorValue = imageComponentStyle?.backgroundColorValue,
            originalStrokeColors = originalStrokeColors,
            originalFillColors = originalFillColors,
            originalBackgroundColors = originalBackgroundColors
        )
        imageComponentStyle?.marginValue?.let { setMargin(it) }
        setWidth(imageComponentStyle?.widthValue)
        setHeight(imageComponentStyle?.heightValue)

        val layoutParams = this.layoutParams
        imageComponentStyle?.justify?.base?.base?.let {
            if (layoutParams is ConstraintLayout.LayoutParams) {
                layoutParams.horizontalBias = when (it) {
                    PositionType.START -> 0f
                    PositionType.CENTER -> 0.5f
                    PositionType.END -> 1f
                }
            }
        }
        this.layoutParams = layoutParams
    }

    // Color replacement needs the animation laid out first
    if (isLaidOut) {
        applyNow()
    } else {
        afterLayout(applyNow)
    }
}

/**
 * Each group is skipped when its replacement color is null. Otherwise each original color string
 * is parsed with Color.parseColor, which throws IllegalArgumentException on a string it cannot
 * parse, and is passed to F with the replacement. For example, two stroke originals and a stroke
 * color give two F calls.
 */
fun ThemeableLottieAnimationView.applyColorReplacements(
    strokeColorValue: Int?,
    fillColorValue: Int?,
    backgroundColorValue: Int?,
    originalStrokeColors: Array<String>,
    originalFillColors: Array<String>,
    originalBackgroundColors: Array<String>,
) {
    strokeColorValue?.let { strokeColor ->
        originalStrokeColors.forEach { colorToReplace ->
            F(Color.parseColor(colorToReplace), strokeColor)
        }
    }
    fillColorValue?.let { fillColor ->
        originalFillColors.forEach { colorToReplace ->
            F(Color.parseColor(colorToReplace), fillColor)
        }
    }
    backgroundColorValue?.let { bgColor ->
        originalBackgroundColors.forEach { colorToReplace ->
            F(Color.parseColor(colorToReplace), bgColor)
        }
    }
}

fun ImageView.applyRemoteImageStyle(
    component: RemoteImage,
) {
    component.margin?.let { setMargin(it) }
    setWidth(component.width)
    setHeight(component.height)
    val layoutParams = this.layoutParams
    // A null justification falls through to the run branch below. A non-null one maps straight to
    // a fixed bias.
    component.justification?.let {
        if (layoutParams is ConstraintLayout.LayoutParams) {
            layoutParams.horizontalBias = when (it) {
                PositionType.START -> 0f
                PositionType.CENTER -> 0.5f
                PositionType.END -> 1f
            }
        }
    } ?: run {
        // Without an explicit justification the theme decides whether remote assets are centered
        if (layoutParams is ConstraintLayout.LayoutParams) {
            // For example, when the theme attribute resolves to true the image is centered with a
            // bias of 0.5; otherwise it sits at the start with 0.
            layoutParams.horizontalBias =
                if (context.resolveBooleanAttr(PersonaAttrs.personaCenterAlignRemoteAsset)) 0.5f else 0f
        }
    }
    this.layoutParams = layoutParams
}
