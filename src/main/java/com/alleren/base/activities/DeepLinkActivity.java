package com.alleren.base.activities;

import android.app.Activity;
import android.os.Bundle;

import com.alleren.base.core.app.deepLinks.AppDeepLinkModuleLoader;

/**
 * This activity is used to open from deep links, will always finish
 */
public class DeepLinkActivity extends Activity {

  /**
   * Has no UI of its own. It hands the incoming intent to the dispatcher and always finishes, even
   * when no route matches.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    DeepLinkDelegate deepLinkDelegate =
            new DeepLinkDelegate(AppDeepLinkModuleLoader.INSTANCE);

    // Delegate the deep link handling to the delegate
    deepLinkDelegate.dispatchFrom(this);
    finish();
  }
}
