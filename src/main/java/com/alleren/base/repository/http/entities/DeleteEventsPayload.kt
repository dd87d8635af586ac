/*
 * Wraps a list of item id strings as a single value.
 */
package com.alleren.base.repository.http.entities

data class DeleteEventsPayload(
    val itemIds: List<String>
)
