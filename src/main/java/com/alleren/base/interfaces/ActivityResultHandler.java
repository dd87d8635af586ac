/*
 * Callback contract receiving a request code, result code and Intent, the same shape as Android's
 * activity-result parameters.
 */
package com.alleren.base.interfaces;

import android.content.Intent;

public interface ActivityResultHandler {
    void handleOnActivityResult(int requestCode, int resultCode, Intent data);
}
