/*
 * Shows a PIN entry screen whose text field turns letters into capitals, and restyles its button
 * when the Blackbook app variant is running. onCreate reads the launching intent first, then binds
 * the views. When the screen was opened with the "NoNumber" action, the back key goes to the
 * buy-number PIN purchase flow instead of the previous screen.
 */
package com.alleren.base.activities.numbers;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.EditText;

import com.alleren.base.GoTo;
import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.layouts.BaseActivity;

import org.holoeverywhere.widget.Button;

public class ActivatePin extends BaseActivity
{
	private Button _btnActivatePin;
	private EditText _etPin;

	private String _pin;

	/**
	 * Set only in onCreate, when the "XTRAS_ACTION" extra equals "NoNumber" in any letter case;
	 * onBackPressed reads it.
	 */
	private boolean fromNoNumber = false;

	private void bindControls()
	{
		_btnActivatePin = (Button) findViewById(R.id.activatePin_btnActivate);
		_etPin = (EditText) findViewById(R.id.activatePin_etPin);

        // The AllCaps filter changes letters to capitals as they are typed or pasted, so "ab12" is
        // stored in the field as "AB12".
        _etPin.setFilters(new InputFilter[] { new InputFilter.AllCaps() });

		if ( AllerenApp.isBlackbookApp() )
		{
			_btnActivatePin.setBackgroundResource(R.drawable.button_white_gradient);
			_btnActivatePin.setTextColor(getResources().getColor(R.color.black));
		}
	}

	private void bindListeners()
	{

	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activate_pin);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();

		if ( bundle != null )
		{
			String action = (String) bundle.get("XTRAS_ACTION");

			if ( action != null && action.equalsIgnoreCase("NoNumber") )
				fromNoNumber = true;
		}

		bindControls();
		bindListeners();
	}

	@Override
	public void onBackPressed()
	{
		// Opened from the no-number path, back sends the user to the package purchase step;
		// otherwise the normal activity back behaviour applies.
		if ( fromNoNumber )
			GoTo.gotoBuyNumberPackageSelectBuyPin();
		else
			super.onBackPressed();
	}
}
