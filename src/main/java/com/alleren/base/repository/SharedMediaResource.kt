/*
 * Wraps a fetched list of conversation events and reports data only when that list is non-empty.
 */
package com.alleren.base.repository

import app.conversations.EventViewObject

class SharedMediaResource : FetchResource<List<EventViewObject>>() {
    override fun hasData(): Boolean = data.isNotEmpty()

    override fun getData(): List<EventViewObject> = super.getData() as List<EventViewObject>
}
