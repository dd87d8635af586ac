/*
 * Single-method callback that receives a string parameter together with a ForgotPasswordEvent.
 */
package app.callbacks4;

import km.ForgotPasswordEvent;

public interface ResultCallback {
    void deliver(String parameter, ForgotPasswordEvent event);
}
