package com.alleren.base.landing.apple

/**
 * Interface contains callback methods when Sign In with apple succeeds or fails.
 */
interface AppleSignInCallback {
    /**
     * Gets triggered if Sign In Fails
     */
    fun onSignInWithAppleFailure()

    /**
     * Gets triggered if Sign In Succeeds
     *
     * @param authorizationCode Code returned from Sign In With Apple
     */
    fun onSignInWithAppleSuccess(authorizationCode: String)
}
