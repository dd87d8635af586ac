/*
 * Activity whose creation only runs the BaseActivity setup and then calls GoTo.Home(); its destroy
 * callback just defers to BaseActivity.
 */
package com.alleren.base.activities;

import android.os.Bundle;

import com.alleren.base.GoTo;
import com.alleren.base.layouts.BaseActivity;

public class Home extends BaseActivity {

    @SuppressWarnings("unused")
	private final String TAG = Home.class.getName();

	@Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GoTo.Home();

    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
