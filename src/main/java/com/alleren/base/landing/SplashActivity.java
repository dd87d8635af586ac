/*
 * Launcher screen that shows a layout and, each time it starts, forwards the incoming intent's
 * action and data to either the main screen or the landing page, then finishes itself. The choice
 * depends only on whether the account manager reports the user as authorized.
 */
package com.alleren.base.landing;

import dagger.android.AndroidInjection;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import com.alleren.base.home.MainActivity;
import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.database.entities.Account;

public class SplashActivity extends Activity {

    private static final String TAG = SplashActivity.class.getName();

    AccountManager accountManager;

    SharedPreferences settings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs first so accountManager is set before onStart uses it. The title feature
        // has to be requested before any content is added.
        AndroidInjection.inject(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Splash layout
        setContentView(2131558438);
    }

    @Override
    protected void onStart() {
        super.onStart();
        goToNextScreen();
    }

    private void goToNextScreen() {
        final Intent intent = new Intent();
        if (getIntent().getAction() != null)
            intent.setAction(getIntent().getAction());
        if (getIntent().getData() != null)
            intent.setData(getIntent().getData());
        intent.setComponent(getNextScreenComponent());
        startActivity(intent);
        // Finishing removes the splash from the back stack, so pressing back on the next screen
        // does not return here.
        finish();
    }

    private ComponentName getNextScreenComponent() {
        Account loginAccount = accountManager.getAccount();
        Log.d(TAG, "SplashActivity onStart, found signed in account? " + loginAccount);
        // The looked-up account is only logged; routing depends on isAuthorized alone.
        if (accountManager.isAuthorized()) {
            return new ComponentName(this, MainActivity.class);
        } else {
            return new ComponentName(this, LandingPageActivity.class);
        }
    }

}
