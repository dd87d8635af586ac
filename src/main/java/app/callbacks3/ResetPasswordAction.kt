/*
 * Sealed action type with one case, so when-expressions need only that branch.
 */
package app.callbacks3

sealed class ResetPasswordAction {
    /**
     * Carries no data, so one shared instance serves every click.
     */
    data object ResetPasswordActionClicked : ResetPasswordAction()
}
