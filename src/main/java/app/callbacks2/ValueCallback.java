/*
 * Declares one callback that receives a RegistrationType and returns nothing.
 */
package app.callbacks2;

import authentication.RegistrationType;

public interface ValueCallback {
    void launchAppleSignIn(RegistrationType registrationType);
}
