/*
 * Builds the JSON request body that nests component parameters under meta, then transitionParams,
 * then componentData, for Moshi to serialize. The create factory turns a map from names to
 * ComponentParam values into a list of name/value pairs, so each map entry becomes one
 * componentData element, in the map's iteration order.
 */
package com.jalrador.sdk2.inquiry.ui.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class OneTimeLinkCodeForPersonasRequest(val meta: Meta) {
    @JsonClass(generateAdapter = true)
    class Meta(val transitionParams: TransitionParams)

    @JsonClass(generateAdapter = true)
    data class NamedComponentParam(val name: String, val value: ComponentParam)

    @JsonClass(generateAdapter = true)
    class TransitionParams(val componentData: List<NamedComponentParam>?)

    companion object {
        fun create(componentParams: Map<String, ComponentParam>): OneTimeLinkCodeForPersonasRequest {
            return OneTimeLinkCodeForPersonasRequest(
                meta = Meta(
                    transitionParams = TransitionParams(
                        componentData = componentParams.map { (name, value) ->
                            NamedComponentParam(
                                name = name,
                                value = value
                            )
                        }
                    )
                )
            )
        }
    }
}
