package com.alleren.base.repository.account

/**
 * Carries the error response over unchanged, so login results can be handled wherever signup
 * results are expected.
 */
fun LogInResource.toSignUpResource(): SignUpResource {
    return SignUpResource(this.state.toSignUpResourceState(), this.errorResponse)
}

fun LogInResource.State.toSignUpResourceState(): SignUpResource.State {
    // This when has no else branch, so adding a LogInResource state stops compilation until it is
    // mapped here.
    return when (this) {
        LogInResource.State.SUCCESS -> SignUpResource.State.SUCCESS
        LogInResource.State.ERROR -> SignUpResource.State.ERROR
        LogInResource.State.LOADING -> SignUpResource.State.LOADING
        LogInResource.State.UNINITIALIZED -> SignUpResource.State.UNINITIALIZED
    }
}
