package cz.dorvezo.libsoftphone.internal.service

import cz.dorvezo.commons.Disposable
import cz.dorvezo.libsoftphone.data.SmartLink
import cz.dorvezo.libsoftphone.support.SDKServices

/**
 * Service-level access to smart links: parsing, encoding and subscribing to triggered actions.
 */
interface SmartLinkService : SDKServices.Service {

    /**
     * Attempt to process [link] as smart link.
     */
    fun processSmartLink(link: String): Boolean

    /**
     * Parse smart link action from [link].
     */
    fun parseSmartLinkAction(link: String): SmartLink.Action?

    /**
     * Decode an encoded smart link action.
     */
    fun decodeSmartLinkAction(encodedAction: String): SmartLink.Action?

    /**
     * Encode smart link action.
     */
    fun encodeSmartLinkAction(action: SmartLink.Action): String

    /**
     * Register callback for incoming [SmartLink.FunctionAction].
     */
    fun onFunctionAction(callback: (SmartLink.FunctionAction) -> Unit): Disposable

    /**
     * Register callback for incoming [SmartLink.NavigateAction].
     */
    fun onNavigateAction(callback: (SmartLink.NavigateAction) -> Unit): Disposable
}
