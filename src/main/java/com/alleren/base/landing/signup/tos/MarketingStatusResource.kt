/*
 * Wraps the marketing flag in a fetch resource that reads false when empty, has data only in the
 * success state, and returns itself from its setters so results can be built in one expression.
 */
package com.alleren.base.landing.signup.tos

class MarketingStatusResource : com.alleren.base.repository.FetchResource<Boolean>() {
    override fun getData() = super.getData() ?: false

    override fun hasData(): Boolean {
        return data != null && state == com.alleren.base.repository.FetchResource.State.SUCCESS
    }

    fun loading(): MarketingStatusResource {
        setToLoading()
        return this
    }

    fun success(data: Boolean): MarketingStatusResource {
        setToSuccess(data)
        return this
    }
}
