/*
 * An HTTP error callback that keeps an AllerenApp reference and, when the request fails, logs an
 * error under the app's tag saying server sign-out did not complete.
 */
package com.alleren.base;

import android.util.Log;

import com.alleren.base.helpers.http.HTTPHelper;

class AllerenAppClosure6 extends HTTPHelper.ErrorHandler {

    final AllerenApp allerenApp;

    AllerenAppClosure6(AllerenApp hushedapp) {
        super();
        allerenApp = hushedapp;
    }

    @Override
    public void onError(HTTPHelper.HTTPResponse httpresponse) {
        Log.e(AllerenApp.TAG, "Could not signout account completely on the server.");
    }
}
