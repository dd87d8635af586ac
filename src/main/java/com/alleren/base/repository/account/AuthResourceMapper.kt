/*
 * Maps a login result onto the sign-up result type, converting each state to the one of the same
 * name.
 */
package com.alleren.base.repository.account

/**
 * Carries the error response over unchanged and converts only the state.
 */
fun LogInResource.toSignUpResource(): SignUpResource {
    return SignUpResource(this.state.toSignUpResourceState(), this.errorResponse)
}

/**
 * Because this when has no else branch, a new LogInResource.State value will not compile until it
 * gets a mapping here.
 */
fun LogInResource.State.toSignUpResourceState(): SignUpResource.State {
    return when (this) {
        LogInResource.State.SUCCESS -> SignUpResource.State.SUCCESS
        LogInResource.State.ERROR -> SignUpResource.State.ERROR
        LogInResource.State.LOADING -> SignUpResource.State.LOADING
        LogInResource.State.UNINITIALIZED -> SignUpResource.State.UNINITIALIZED
        LogInResource.State.INVALID_EMAIL -> SignUpResource.State.INVALID_EMAIL
        LogInResource.State.INVALID_PASSWORD -> SignUpResource.State.INVALID_PASSWORD
        LogInResource.State.PERMISSION_NOT_GRANTED -> SignUpResource.State.PERMISSION_NOT_GRANTED
        LogInResource.State.VERSION_DEPRECATED -> SignUpResource.State.VERSION_DEPRECATED
        LogInResource.State.EMAIL_VERIFICATION_REQUIRED -> SignUpResource.State.EMAIL_VERIFICATION_REQUIRED
    }
}
