package com.alleren.base.home.numberselector

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One of the account's numbers as the number selector lists it: id, type icon, package name,
 * name and the number as shown.
 */
@Parcelize
data class PhoneNumberViewObject(
    val phoneId: String,
    val phoneIconResource: Int,
    val packageName: String?,
    val phoneName: String?,
    val phoneNumber: String,
) : Parcelable
