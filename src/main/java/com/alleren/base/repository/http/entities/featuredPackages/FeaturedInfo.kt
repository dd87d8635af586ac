package com.alleren.base.repository.http.entities.featuredPackages

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code, so it can be passed in a Bundle as a whole.
 */
@Parcelize
data class FeaturedInfo(
    /**
     * The title of current featured package info
     */
    val title: String,
    /**
     * The description of current featured package info
     */
    val description: String
) : Parcelable
