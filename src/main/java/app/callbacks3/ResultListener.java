/*
 * Callback that receives a ResetPasswordAction once a result is ready.
 */
package app.callbacks3;

public interface ResultListener {
    void onResult(ResetPasswordAction action);
}
