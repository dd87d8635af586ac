package auth

sealed class SsoError {
    data object Generic : SsoError() {
        override fun toString(): String {
            return "Generic"
        }
    }

    /**
     * Each case overrides toString to return its own name.
     */
    data object AppleSSOError : SsoError() {
        override fun toString(): String {
            return "AppleSSOError"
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
