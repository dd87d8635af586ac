/*
 * Request body holding the blocked phone numbers, serialized by Gson under the key "numbers".
 */
package com.alleren.base.repository.settings

import com.google.gson.annotations.SerializedName

class BlockedNumbersParams(
    @SerializedName("numbers")
    val blockedNumbers: List<String>
)
