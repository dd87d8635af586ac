/*
 * Its single case carries an alert's title and message, so a when over it needs one branch.
 */
package com.alleren.base.registration.changePassword

/**
 * One-off results of the change-password screen for the fragment to show.
 */
sealed class ChangePasswordScreenEffect {
    data class ShowAlert(val title: String, val message: String) : ChangePasswordScreenEffect()
}
