/*
 * Defines the JSON body for submitting a document: a data object whose type defaults to "inquiry",
 * plus meta naming the step and component the submission comes from.
 */
package com.jalrador.sdk2.inquiry.document.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class SubmitDocumentRequest(
    val data: Data = Data(),
    val meta: Meta
) {

    @JsonClass(generateAdapter = true)
    class Data(
        val type: String = "inquiry"
    )

    @JsonClass(generateAdapter = true)
    class Meta(
        val fromStep: String,
        val fromComponent: String
    )

    companion object {
        /**
         * Always uses the default Data, so only the meta values vary between requests.
         */
        fun create(fromStep: String, fromComponent: String): SubmitDocumentRequest {
            return SubmitDocumentRequest(
                data = Data(),
                meta = Meta(fromStep = fromStep, fromComponent = fromComponent)
            )
        }
    }
}
