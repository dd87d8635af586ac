/*
 * Names three flow types; the repository's post-verification step receives one.
 */
package com.alleren.shared.registration.emailverification

enum class EmailVerificationFlowType {
    SignUp,
    LogIn,
    ChangePassword,
}
