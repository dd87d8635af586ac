/*
 * Sets the preferences id and two configuration values before the base onCreate runs.
 */
package com.alleren.release;

import com.alleren.base.AllerenApp;

public class Application extends AllerenApp {
	@Override
	public void onCreate() {
		setPREFERENCES_ID("DZAllerenStaging");
		set_adjustToken("YOUR_ADJUST_APP_TOKEN");
		set_adjustEnvironment("production");
		super.onCreate();
	}
}
