/*
 * Describes smart-link actions as sealed, serializable types, so an action is either navigating to
 * a tab or calling a function by id; each reports a fixed name, "navigate" or "function", beside
 * its data.
 */
package cz.dorvezo.libsoftphone.data

import cz.dorvezo.ali.JNI
import kotlinx.serialization.Serializable

object SmartLink {
    @JNI
    @Serializable
    sealed interface Action {
        val name: String
    }

    @Serializable
    data class NavigateAction @JNI constructor(
        @get:JNI val tabId: String,
        @get:JNI val options: Options?
    ) : Action {
        override val name: String = "navigate"

        @JNI
        @Serializable
        sealed interface Options

        @Serializable
        data class BrowserOptions @JNI constructor(
            @get:JNI val relative: String?,
            @get:JNI val reload: Boolean,
            @get:JNI val reset: Boolean
        ) : Options
    }

    @Serializable
    data class FunctionAction @JNI constructor(
        @get:JNI val id: String,
        @get:JNI val parameters: Map<String, String>,
    ) : Action {
        override val name: String = "function"
    }
}
