/*
 * Maps number groups to view data and decides whether region selection can be skipped.
 */
package com.alleren.base.repository.http.entities.extensions

import com.alleren.base.repository.http.entities.NumberGroup
import country.list.NumberGroupViewData

/**
 * Null for an empty list or a list with more than one group.
 */
fun List<NumberGroup>.asSingleNumberGroupViewData(): NumberGroupViewData? = singleOrNull()?.let {
    NumberGroupViewData(it.id, it.canSkipRegionSelection(), it.isHasLocationSearch)
}

fun NumberGroup.canSkipRegionSelection(): Boolean = isInStock && !isHasAreas
