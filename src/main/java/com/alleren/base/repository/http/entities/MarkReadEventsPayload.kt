/*
 * Holds a list of item identifier strings; an empty list is allowed.
 */
package com.alleren.base.repository.http.entities

data class MarkReadEventsPayload(val itemIds: List<String>)
