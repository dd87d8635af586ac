/*
 * Bridges the native smart-link code: native code calls the two private handlers, which forward
 * each action to the matching nullable callback field, while external functions process or parse
 * links and switch native delivery of each action type on or off.
 */
package cz.dorvezo.libsoftphone.internal.service

import cz.dorvezo.ali.JNI
import cz.dorvezo.libsoftphone.data.SmartLink

internal object NativeSmartLinkService {

    var functionActionCallback: ((SmartLink.FunctionAction) -> Unit)? = null
    var navigateActionCallback: ((SmartLink.NavigateAction) -> Unit)? = null

    @JNI
    @JvmStatic
    private fun onSharedTriggeredFunctionAction(action: SmartLink.FunctionAction) {
        // Does nothing when no callback is set.
        functionActionCallback?.invoke(action)
    }

    @JNI
    @JvmStatic
    private fun onSharedTriggeredNavigateAction(action: SmartLink.NavigateAction) {
        navigateActionCallback?.invoke(action)
    }

    @JNI
    @JvmStatic
    external fun processSmartLink(link: String): Boolean

    @JNI
    @JvmStatic
    external fun parseSmartLinkAction(link: String): SmartLink.Action?

    @JNI
    @JvmStatic
    external fun enableFunctionActionCallback(register: Boolean)

    @JNI
    @JvmStatic
    external fun enableNavigateActionCallback(register: Boolean)
}
