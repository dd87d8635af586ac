/*
 * Carries the accepted terms revision and marketing choice, serialized under the annotated keys.
 */
package com.alleren.base.repository.account

import com.google.gson.annotations.SerializedName

data class TosAgreementPayload(
    @SerializedName("revision") val revision: Int,
    @SerializedName("marketingEnabled") val marketingEnabled: Boolean,
)
