/*
 * Lets the user set or clear the call-forwarding target of a phone number that arrives as a
 * serializable intent extra. onCreate binds the views, then fills them from the extra, then
 * attaches listeners. Editing the number or toggling the checkbox reveals the save button. Saving
 * checks the number with libphonenumber and converts it to E.164, or sends null when the box is
 * unchecked. A background thread then PUTs the updated PhoneNumber to the API, updates the local
 * database on success and returns to the number settings screen.
 */
package com.alleren.base.activities.numbers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.actionbarsherlock.view.MenuItem;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.crittercism.app.Crittercism;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.alleren.base.GoTo;
import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.helpers.PhoneNumberValidator;
import com.alleren.base.helpers.http.SyncRestHelper;
import com.alleren.base.layouts.BaseActivity;
import com.alleren.base.listeners.TextWatcher;
import com.alleren.base.models.server.PhoneNumber;
import com.alleren.base.providers.DataProvider;

import java.util.Locale;

import org.holoeverywhere.app.ProgressDialog;
import org.holoeverywhere.widget.CheckBox;
import org.holoeverywhere.widget.Toast;

public class CallForward extends BaseActivity
{
	/**
	 * Shared by the UI thread and SaveCallForwardThread; the thread changes its forward target
	 * before sending it to the API.
	 */
	private PhoneNumber _phoneNumber;

	private CheckBox _chkUseCallForward;

	private EditText _etForwardNumber;
	private Button _saveButton;

	private class CustomTextWatcher extends TextWatcher
	{
		public CustomTextWatcher()
		{
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			// The watcher is removed before setText so that the reformatting does not call
			// onTextChanged again in a loop.
			String formated = PhoneNumberUtils.formatNumber(s.toString());
			_etForwardNumber.removeTextChangedListener(this);
			_etForwardNumber.setText(formated);
			_etForwardNumber.addTextChangedListener(this);
			// setText leaves the cursor at the start, so it is moved to the end to keep typing in
			// order.
			_etForwardNumber.setSelection(_etForwardNumber.getText().length());
			// A non-empty field checks the box and an empty one unchecks it, so clearing the text
			// turns forwarding off.
			_chkUseCallForward.setChecked(_etForwardNumber.getText().length() > 0);
			_saveButton.setVisibility(View.VISIBLE);
		}

		@Override
		public void afterTextChanged(Editable s)
		{
		}
	}

	private void bindControls()
	{
		_etForwardNumber = (EditText) findViewById(R.id.numberCallforward_etNumber);
		_chkUseCallForward = (CheckBox) findViewById(R.id.numberCallforward_chkCallforward);
		_saveButton = (Button) findViewById(R.id.numberCallforward_btnSave);
	}

	private void bindData()
	{
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// With no extras there is no number to edit, so _phoneNumber stays null.
		if ( bundle == null )
			AllerenApp.handleError("XXX", "Phone-number not set.", this);
		else
		{
			_phoneNumber = (PhoneNumber) bundle.getSerializable("XTRAS_NUMBER");

			String number = _phoneNumber.getForwardTo();
			// With no forward target, the field stays empty and the box stays unchecked.
			if ( number != null )
			{
				String formated = PhoneNumberUtils.formatNumber(number);
				// This runs before bindListeners attaches the watcher, so filling the field does
				// not reveal the save button.
				_etForwardNumber.setText(formated);
				_chkUseCallForward.setChecked(true);
			}
		}
	}

	private void bindListeners()
	{
		_etForwardNumber.addTextChangedListener(new CustomTextWatcher());

		_chkUseCallForward.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				_saveButton.setVisibility(View.VISIBLE);
			}
		});

		_saveButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				final ProgressDialog dialog = ProgressDialog.show(CallForward.this, "Saving Call Forwarding",
						  "Please wait while we update your settings.", true, false);
				if ( _chkUseCallForward.isChecked() )
				{
					try
					{
						String phoneTxt = _etForwardNumber.getText().toString();
						// A leading international "00" becomes "+", so "0044 20 7946 0000" is
						// parsed as a UK number rather than against the device's default region.
						if (phoneTxt.startsWith("00")) {
							phoneTxt = phoneTxt.replaceFirst("00", "+");
						}
						Phonenumber.PhoneNumber tmpPhoneNumber = PhoneNumberUtil.getInstance().parse(phoneTxt,
																									 Locale.getDefault().getCountry());
						// An invalid number throws here and falls into the catch below, which
						// marks the field "Invalid Format" and closes the dialog.
						if (!PhoneNumberUtil.getInstance().isValidNumber(tmpPhoneNumber))
							throw new Exception();
						// The second check runs on the field's raw text; a null result means the
						// number is rejected and no save is started.
						String formatedNumber = PhoneNumberValidator.formatPhoneNumber(_etForwardNumber.getText().toString(), null);
						if ( formatedNumber == null )
						{
							_etForwardNumber.setError("Number Invalid");
							AllerenApp.dismissDialog(dialog);
							return;
						}
						else
						{
							// The server receives the E.164 form, for example "+442079460000".
							String e164Number = PhoneNumberUtil.getInstance().format(tmpPhoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);
							new SaveCallForwardThread(CallForward.this, e164Number, dialog).start();
						}
					}
					catch ( Exception e )
					{
						_etForwardNumber.setError("Invalid Format");
						AllerenApp.dismissDialog(dialog);
					}
				}
				else
					new SaveCallForwardThread(CallForward.this, null, dialog).start();
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_number_callforward);

		bindControls();
		bindData();
		bindListeners();

		useCustomActionBar();
	}

	/**
	 * Runs the network save off the UI thread. Each outcome closes the progress dialog, and toasts
	 * are posted back with runOnUiThread.
	 */
	public class SaveCallForwardThread extends Thread
	{
		private final Context _context;
		private final String _forwardNumber;
		private final ProgressDialog _dialog;

		public SaveCallForwardThread(Context context, String forwardNumber, ProgressDialog dialog)
		{
			_context = context;
			_forwardNumber = forwardNumber;
			_dialog = dialog;
		}

		@Override
		public void run()
		{
			try
			{
				SyncRestHelper.ErrorHandler errorHandler = new SyncRestHelper.ErrorHandler()
				{
					@Override
					public void onError(String result)
					{
						runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								Toast.makeText(CallForward.this, "Failed to save Call Forwarding. Try again later.", 4000).show();
							}
						});

						AllerenApp.dismissDialog(_dialog);
					}
				};

				SyncRestHelper.SuccessHandler successHandler = new SyncRestHelper.SuccessHandler()
				{
					@Override
					public void onSuccess(String result)
					{
						JSONObject obj = JSON.parseObject(result);
						// The response must be a JSON object with a "success" boolean. When it is
						// false, a "forwardTo" entry under "errors" holds the message shown to the
						// user.
						if ( obj.getBoolean("success") )
						{
							runOnUiThread(new Runnable()
							{
								@Override
								public void run()
								{
									Toast.makeText(CallForward.this, "Call Forwarding saved.", 4000).show();
								}
							});

							// update the number in the local db
							DataProvider.Numbers.update(CallForward.this, _phoneNumber);

							AllerenApp.dismissDialog(_dialog);
							GoTo.NumberSettings(_phoneNumber);
						}
						else
						{
							final JSONObject errors = obj.getJSONObject("errors");
							if ( errors != null && errors.get("forwardTo") != null )
							{
								runOnUiThread(new Runnable()
								{
									@Override
									public void run()
									{
										Toast.makeText(CallForward.this, errors.getString("forwardTo"), 4000).show();
									}
								});

								AllerenApp.dismissDialog(_dialog);
							}
							else
							{
								runOnUiThread(new Runnable()
								{
									@Override
									public void run()
									{
										Toast.makeText(CallForward.this, "Failed to save Call Forwarding. Try again later.", 4000).show();
									}
								});

								AllerenApp.dismissDialog(_dialog);
							}
						}
					}
				};

				// The PhoneNumber object sent by withObject is changed here, so the request body
				// carries the new forward target, or null to clear it.
				_phoneNumber.setForwardTo(_forwardNumber);
				new SyncRestHelper(CallForward.this)
						.from(AllerenApp.getApi() + "/phones/" + _phoneNumber.getId())
						.onError(errorHandler)
						.onSuccess(successHandler)
						.withMethod(SyncRestHelper.Method.PUT)
						.withCredentials()
						.withObject(_phoneNumber)
						.execute();
			}
			catch ( final Exception ex )
			{
				// Any exception in building or running the request is logged to Crittercism and
				// shown as a generic toast.
				Crittercism.logHandledException(ex);
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						Toast.makeText(CallForward.this, "An error occured.", 4000).show();
					}
				});

				AllerenApp.dismissDialog(_dialog);
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch ( item.getItemId() )
		{
		case android.R.id.home:
			// The home button takes the same path as the back key.
			onBackPressed();
			return false;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onBackPressed()
	{
		// Back always goes to the settings screen for this number, not to the previous activity.
		GoTo.NumberSettings(_phoneNumber);
	}
}
