/*
 * Holds the content and button settings for a generic bottom sheet as a Parcelable value.
 */
package go

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code. Title, button labels and disclaimer are string resource
 * ids, while subtitle and description are raw strings. imageResource defaults to 0, not null.
 */
@Parcelize
data class GenericBottomSheetData(
    @StringRes val title: Int? = null,
    @DrawableRes val imageResource: Int = 0,
    val subtitle: String? = null,
    val descriptionTitle: String? = null,
    val descriptionText: String? = null,
    @StringRes val primaryButtonTitle: Int? = null,
    val dismissAfterPrimaryButtonClicked: Boolean = true,
    @StringRes val disclaimer: Int? = null,
    @StringRes val secondaryButtonTitle: Int? = null,
    val dismissAfterSecondaryButtonClicked: Boolean = true,

    val bottomSheetName: String? = null,
) : Parcelable
