/*
 * Shows a promotion screen with no title bar, stretched to fill the window. Its only wired control
 * is a close button that finishes the activity.
 */
package com.alleren.base.activities.promotions;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.alleren.base.R;
import com.alleren.base.activities.BaseSecurityActivity;

public class SubscriptionPromotionActivity extends BaseSecurityActivity {
	private static final String TAG = SubscriptionPromotionActivity.class.getName();

	private ImageButton btnClose;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_subscription_promotion);
		// Forcing both dimensions to match parent makes the window fill the screen, whatever size
		// the theme would otherwise give it.
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

		btnClose = (ImageButton) findViewById(R.id.promo_btnClose);
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
}
