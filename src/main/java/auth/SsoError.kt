/*
 * Closed set of single sign-on failure kinds carried by SsoException. Each object overrides
 * toString to return its bare name.
 */
package auth

sealed class SsoError {
    data object GenericError : SsoError() {
        override fun toString(): String {
            return "GenericError"
        }
    }

    data object AppleSsoError : SsoError() {
        override fun toString(): String {
            return "AppleSsoError"
        }
    }

    data object Cancelled : SsoError() {
        override fun toString(): String {
            return "Cancelled"
        }
    }

    data object NoProviderAvailable : SsoError() {
        override fun toString(): String {
            return "NoProviderAvailable"
        }
    }
}
