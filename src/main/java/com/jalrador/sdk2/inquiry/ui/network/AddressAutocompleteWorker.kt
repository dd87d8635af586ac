/*
 * Fetches address suggestions for a piece of typed address text and delivers the outcome as a flow
 * that emits once. Factory holds the shared UiService, so callers supply only the session token,
 * the triggering component and the text. run() builds a request from the component and text, calls
 * getAddressSuggestions with the token, and emits either Results or Error. isSameAs reports a
 * match for any two instances with equal addressText, whatever their token or component.
 */
package com.jalrador.sdk2.inquiry.ui.network

import app.inquiry.model.NamedComponent
import app.render.PropertyKey
import com.jalrador.sdk2.inquiry.network.core.InternalErrorInfo
import com.jalrador.sdk2.inquiry.network.core.toErrorInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

@Suppress("NAME_SHADOWING")
internal class AddressAutocompleteWorker private constructor(
    private val sessionToken: String,
    private val triggeringComponent: NamedComponent,
    private val addressText: String,
    private val uiService: UiService,
) : PropertyKey<AddressAutocompleteWorker.AddressAutocompleteState> {

    class Factory(
        private val uiService: UiService
    ) {
        fun create(
            sessionToken: String,
            triggeringComponent: NamedComponent,
            addressText: String,
        ): AddressAutocompleteWorker {
            return AddressAutocompleteWorker(
                sessionToken,
                triggeringComponent,
                addressText,
                uiService
            )
        }
    }

    sealed class AddressAutocompleteState {
        class Results(val results: List<AddressAutocompleteResult>) : AddressAutocompleteState()
        class Error(val cause: InternalErrorInfo) : AddressAutocompleteState()
    }

    override fun isSameAs(otherWorker: PropertyKey<*>): Boolean =
        otherWorker is AddressAutocompleteWorker &&
                addressText == otherWorker.addressText

    override fun run(): Flow<AddressAutocompleteState> = flow {
        val srcResponse = uiService
            .getAddressSuggestions(
                sessionToken,
                AddressAutocompleteRequest.create(
                    triggeringComponent,
                    addressText
                )
            )

        // A non-success HTTP status becomes an Error through toErrorInfo. Nothing here catches an
        // exception thrown by the call itself, so such an exception leaves the flow uncaught.
        if (!srcResponse.isSuccessful) {
            emit(
                AddressAutocompleteState.Error(srcResponse.toErrorInfo())
            )
        } else {
            // A successful response with no body, no meta or no results yields Results with an
            // empty list. Callers therefore cannot tell "no matches" apart from a missing payload.
            emit(
                AddressAutocompleteState.Results(
                    srcResponse.body()
                        ?.meta
                        ?.results ?: emptyList()
                )

            )
        }
    }
}
