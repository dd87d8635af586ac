/*
 * An HTTP success callback that keeps an AllerenApp reference and logs at info level, under the
 * app's tag, that server sign-out completed.
 */
package com.alleren.base;

import android.util.Log;

import com.alleren.base.helpers.http.HTTPHelper;

class AllerenAppClosure7 extends HTTPHelper.SuccessHandler {

    final AllerenApp allerenApp;

    AllerenAppClosure7(AllerenApp hushedapp) {
        super();
        allerenApp = hushedapp;
    }

    @Override
    public void onSuccess(HTTPHelper.HTTPResponse httpresponse) {
        Log.i(AllerenApp.TAG, "Signed out account completely on the server.");
    }
}
