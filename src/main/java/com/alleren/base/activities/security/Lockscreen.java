/*
 * Unlock screen that asks for a numeric password and, on a match, sends the user on to the screen
 * that called it. onCreate takes the target class name from the "class" extra and maps Splash or
 * Lockscreen to Home. It keeps the rest of the extras to pass on. The button checks the entry
 * through isValid, marks the app unlocked and resets the lock countdown. onResume clears the field
 * and sets window flags so the screen appears over the keyguard and stays on.
 */
package com.alleren.base.activities.security;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.crittercism.app.Crittercism;
import com.alleren.base.GoTo;
import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.activities.Home;
import com.alleren.base.activities.Splash;
import com.alleren.base.layouts.BaseActivity;
import com.alleren.base.providers.SecurityProvider;

public class Lockscreen extends BaseActivity {

	Class<?> cls;
	Bundle sourceExtras;
	
	private EditText _etPassword;
	private Button _btnUnlock;
	
	/**
	 * Decrypts the stored password and compares it with the field; any exception is reported to
	 * Crittercism and counts as a mismatch, so a failure never unlocks.
	 */
	public boolean isValid()
	{
		boolean isCorrect = false;
		
		try {
			String enc = AllerenApp._settings.getString("screenlock_pwd", "");
			String dec = SecurityProvider.decrypt("secure", enc);
			isCorrect = dec.equals(_etPassword.getText().toString());
		} catch (Exception e) {
			Crittercism.logHandledException(e);
		}
		
		return isCorrect;
	}
	
	private void bindControls()
    {
		_etPassword = (EditText) findViewById(R.id.screenlock_etPassword);
		// A numeric input type is set first, and the password transformation then masks the digits
		// as they are typed.
		_etPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
		_etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
		_btnUnlock = (Button) findViewById(R.id.screenlock_btnUnlock);
    }
    
	private void bindListeners()
    {   		
		_btnUnlock.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v)
			{				
				if (isValid()) {
					GoTo.setUnlocked(true);
					AllerenApp.resetLockscreenCountdown();
					
					// When the inherited isModal flag is set, this screen just finishes; otherwise
					// it goes to Home or starts the saved target with its original extras, minus
					// "class".
					if (isModal) {
						finish();
					} else if (cls == Home.class || cls == Lockscreen.class) {
						GoTo.Home();
					} else {
						startActivity(new Intent(Lockscreen.this, cls).putExtras(sourceExtras));
					}
				} else {
					_etPassword.setError("Wrong password.");
				}
			}
			
		});
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_screenlock);
        
    	final Intent myIntent = getIntent();
        final Bundle extras = myIntent.getExtras();
        
        // Missing extras, a missing class name or an unknown class all land in the catch, which
        // falls back to Home with an empty bundle.
        try {
        	cls = java.lang.Class.forName(extras.getString("class"));
        	if (cls == Splash.class || cls == Lockscreen.class) cls = Home.class;
        	extras.remove("class");
        	sourceExtras = extras;
        } catch (Exception e) {
        	cls = Home.class;
        	sourceExtras = new Bundle();
        }
        
        bindControls();
    	bindListeners();
    }
    
    @Override
    protected void onResume()
    {
    	super.onResume();
    	
    	// Clears any earlier entry each time the screen comes back to the front.
    	if (_etPassword != null) {
    		_etPassword.setText("");    		
    	}
    	
    	Window _window = getWindow();
        _window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        _window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        _window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        _window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
    }
}
