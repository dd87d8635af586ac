package com.alleren.base.purchases.countries

import com.alleren.base.repository.FetchResource

class SelectCountryScreenResource : FetchResource<SelectCountryScreenData>() {

    // A null group list counts as data; only an empty list does not.
    override fun hasData(): Boolean {
        // When data is present, hasData is false only for an empty group list.
        return when (data != null) {
            true -> when (data!!.countryCodesGroups == null) {
                true -> true
                else -> !data!!.countryCodesGroups.isNullOrEmpty()
            }
            else -> false
        }
    }

    /**
     * Clears the error but leaves the last data, so earlier results stay readable while reloading.
     */
    override fun setToLoading() {
        this.state = State.LOADING
        this.errorResponse = null
    }
}
