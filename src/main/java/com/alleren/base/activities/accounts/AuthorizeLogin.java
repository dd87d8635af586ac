/*
 * Sign-in screen where a user can sign in, sign up or request a password, each through a POST
 * started with AsyncRestHelper. Each button checks its input, shows its own progress bar and
 * passes success and error handlers that show a dialog and hide that bar when the request fails or
 * is refused. Sign-in accepts an email or a valid phone number, which is sent in E.164 form;
 * sign-up accepts only an email. After a good response, afterSuccessfulLogin stores the account,
 * starts fetching the account's numbers, registers notifications and starts AllerenPhone. Number
 * loading merges server data with locally kept tone and vibrate settings, then after 1.5 seconds
 * opens the home screen or the NoNumber screen.
 */
package com.alleren.base.activities.accounts;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.crittercism.app.Crittercism;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.alleren.base.GoTo;
import com.alleren.base.AllerenApp;
import com.alleren.base.AllerenPhone;
import com.alleren.base.R;
import com.alleren.base.activities.numbers.NoNumber;
import com.alleren.base.helpers.http.AsyncRestHelper;
import com.alleren.base.helpers.http.AsyncRestHelper.ErrorHandler;
import com.alleren.base.helpers.http.AsyncRestHelper.Method;
import com.alleren.base.helpers.http.AsyncRestHelper.SuccessHandler;
import com.alleren.base.helpers.http.json.ListItemResponse;
import com.alleren.base.helpers.http.json.SingleItemResponse;
import com.alleren.base.layouts.SetupActivity;
import com.alleren.base.models.server.Account;
import com.alleren.base.models.server.PhoneNumber;
import com.alleren.base.providers.DataProvider;

import java.util.List;
import java.util.Locale;

import org.holoeverywhere.widget.Toast;

public class AuthorizeLogin extends SetupActivity {
	private static final String TAG = AuthorizeLogin.class.getName();

	private EditText etUsername, etPassword;
	/**
	 * Each button is paired with the progress bar of the same name below; the click handlers rely
	 * on that pairing.
	 */
	private Button btnSignin, btnSignUp, btnForgotPassword;

	/**
	 * A bar is shown when its button is tapped and hidden again on validation failure, on an error
	 * and on a refused request.
	 */
	private ProgressBar pbSignin, pbSignup, pbPassword;
	private final static String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
	/**
	 * Three alternatives of five, four or three groups of at least two digits, each joined by at
	 * most one -, space or dot; the first group may be preceded by + or ( and followed by ), e.g.
	 * "+12 345 678" matches the three-group form.
	 */
	private final static String NUMBER_PARTERN = "([\\+(]?(\\d){2,}[)]?[- \\.]?(\\d){2,}[- \\.]?(\\d){2,}[- \\.]?(\\d){2,}[- \\.]?(\\d){2,}"
	        + ")|([\\+(]?(\\d){2,}[)]?[- \\.]?(\\d){2,}[- \\.]?(\\d){2,}[- \\.]?(\\d){2,})|([\\+(]?(\\d){2,}[)]?[- \\.]?(\\d){2,}[- \\.]?(\\d){2,}"
	        + ")";

	@Override
	public void onBackPressed() {
		// Back is disabled on this screen
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_authorize_login);
		// Controls must be bound first because every listener set in bindListeners reads these
		// fields.
		bindControls();
		bindListeners();

	}

	/*
	 * Initiate Layout Controls
	 */
	private void bindControls() {

		// One asset font is applied to both fields and all three buttons.
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/helveticaneue.ttf");

		etUsername = (EditText) findViewById(R.id.login_etEmail);
		etUsername.setTypeface(font);

		etPassword = (EditText) findViewById(R.id.login_etPassword);
		etPassword.setTypeface(font);

		Drawable usr_icon = getResources().getDrawable(R.drawable.user_textfield_icon);
		Drawable pwd_icon = getResources().getDrawable(R.drawable.password_textfield_icon);
		// 120 dpi is the low-density bucket, where the field icons are sized 25x25 pixels instead
		// of 50x50.
		if (getApplicationContext().getResources().getDisplayMetrics().densityDpi == 120) {
			usr_icon.setBounds(0, 0, 25, 25);
			pwd_icon.setBounds(0, 0, 25, 25);
		} else {
			usr_icon.setBounds(0, 0, 50, 50);
			pwd_icon.setBounds(0, 0, 50, 50);
		}

		// setCompoundDrawables draws with the bounds set above, so leaving the bounds unset would
		// hide the icons.
		etUsername.setCompoundDrawables(usr_icon, null, null, null);
		etPassword.setCompoundDrawables(pwd_icon, null, null, null);

		btnSignin = (Button) findViewById(R.id.login_btnSignIn);
		btnSignin.setTypeface(font);

		btnSignUp = (Button) findViewById(R.id.login_btnSignUp);
		btnSignUp.setTypeface(font);

		btnForgotPassword = (Button) findViewById(R.id.login_btnForgotPassword);
		btnForgotPassword.setTypeface(font);

		pbSignin = (ProgressBar) findViewById(R.id.login_pbSignIn);
		pbSignup = (ProgressBar) findViewById(R.id.login_pbSignUp);
		pbPassword = (ProgressBar) findViewById(R.id.login_pbPassword);
	}

	/*
	 * Validate Email Address
	 */
	private boolean validateEmail(final String txt) {
		// String.matches must cover the whole text, so leading or trailing spaces make an email
		// invalid.
		return txt.matches(EMAIL_PATTERN);
	}

	/*
	 * Validate Phone Number
	 */
	private Phonenumber.PhoneNumber validatePhoneNumberForLegacy(String txt) {
		// Returns a parsed number only when the text fits NUMBER_PARTERN and libphonenumber judges
		// it valid; every other case, including a parse exception, returns null.
		if (txt.matches(NUMBER_PARTERN)) {

			
			try {

				// Treat a leading 00 as the international prefix
				if (txt.startsWith("00")) {
					// startsWith guarantees the first "00" is at the start, so "0044 20 1234"
					// becomes "+44 20 1234".
					txt = txt.replaceFirst("00", "+");
				}

				// Parse
				final Phonenumber.PhoneNumber toNumber = PhoneNumberUtil.getInstance().parse(txt, Locale.getDefault().getCountry());

				// Validate Number
				if (PhoneNumberUtil.getInstance().isValidNumber(toNumber))
					return toNumber;
				
			} catch (Exception ex) {
				// Parse failures are reported to Crittercism and fall through to the null result
				// instead of reaching the caller.
				Crittercism.logHandledException(ex);
			}
		}
		return null;
	}

	/*
	 * Bind Click Handlers
	 */
	private void bindListeners() {

		btnSignin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final String _username = etUsername.getText().toString();
				final String _password = etPassword.getText().toString();
				final Phonenumber.PhoneNumber number = validatePhoneNumberForLegacy(_username);

				// The bar is shown before validation, which is why each early return below hides
				// it again.
				pbSignin.setVisibility(View.VISIBLE);

				// Either a matching email or a valid phone number is enough to continue.
				if (!validateEmail(_username) && number == null) {
					showFinishDialog("Sign In", "Please enter a valid email address to sign in.");
					pbSignin.setVisibility(View.GONE);
					return;
				}

				// The password needs at least 4 characters: "abc" is rejected and "abcd" passes.
				if (_password.length() < 4) {
					showFinishDialog("Sign In", "Please provide a password with at least 4 characters.");
					pbSignin.setVisibility(View.GONE);
					return;
				}

				
				SuccessHandler successHandler = new SuccessHandler() {

					@Override
					public void onSuccess(final String result) {
						final SingleItemResponse<Account> response = JSON.parseObject(result, new TypeReference<SingleItemResponse<Account>>() {
						});
						if (response.isSuccess()) {
							final Account acc = response.getData();
							// The typed password and the signed-in flag are set on the parsed
							// account before it is stored.
							acc.setPassword(_password);
							acc.setSignedIn(true);

							afterSuccessfulLogin(response.getData(), pbSignin);

						} else if(response.getMessage() != null) {
							showFinishDialog("Sign In", response.getMessage());
							pbSignin.setVisibility(View.GONE);		
							
						} else {
							showFinishDialog("Sign In", "Password is invalid.");
							pbSignin.setVisibility(View.GONE);
						}
					}
				};

				final ErrorHandler errorHandler = new ErrorHandler() {
					@Override
					public void onError(final String result) {
						showFinishDialog("Sign In", "An error occured. Try again later.");
						pbSignin.setVisibility(View.GONE);
					}
				};

				PhoneNumberUtil phoneHelper = PhoneNumberUtil.getInstance();
                String s;
                // Emails go out as typed, and phone numbers go out in E.164 form, so "0044 20
                // 1234" is sent without spaces or the 00 prefix.
                if(number == null) {
                    s = _username;
                } else {
                    s = phoneHelper.format(number, PhoneNumberUtil.PhoneNumberFormat.E164);
                }
                // Sign-in posts the username, the password and a marketing flag that is always
                // "true", without withCredentials.
                AllerenApp.startTask(new AsyncRestHelper(AuthorizeLogin.this).from(AllerenApp.getApi() + "/signin").withMethod(Method.POST).withParam("username", s).withParam("password", _password).withParam("marketing", String.valueOf(true)).onSuccess(successHandler).onError(errorHandler));

			}
		});

		btnSignUp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final String _username = etUsername.getText().toString();
				final String _password = etPassword.getText().toString();
				
				pbSignup.setVisibility(View.VISIBLE);

				// Unlike sign-in, sign-up has no phone-number path, so only an email is accepted.
				if (!validateEmail(_username)) {
					showFinishDialog("Sign Up", "Please enter a valid email address to sign up.");
					pbSignup.setVisibility(View.GONE);
					return;
				}

				if (_password.length() < 4) {
					showFinishDialog("Sign Up", "Please provide a password with at least 4 characters.");
					pbSignup.setVisibility(View.GONE);
					return;
				}

				SuccessHandler successHandler = new SuccessHandler() {

					@Override
					public void onSuccess(final String result) {
						final SingleItemResponse<Account> response = JSON.parseObject(result, new TypeReference<SingleItemResponse<Account>>() {
						});
						if (response.isSuccess()) {
							final Account acc = response.getData();
							acc.setPassword(_password);
							acc.setSignedIn(true);
							
							afterSuccessfulLogin(response.getData(), pbSignup);
						}else {
							showFinishDialog("Sign Up", "An account with this username already exists.");
							pbSignup.setVisibility(View.GONE);
						}
					}
				};

				ErrorHandler errorHandler = new ErrorHandler() {
					@Override
					public void onError(final String result) {
						showFinishDialog("Sign Up", "An error occured. Try again later.");
						pbSignup.setVisibility(View.GONE);
					}
				};

				// Sign-up sends the raw username, since only emails reach this point.
				final AsyncRestHelper helper = new AsyncRestHelper(AuthorizeLogin.this).from(AllerenApp.getApi() + "/signup").withMethod(Method.POST).withParam("username", _username).withParam("password", _password).withParam("marketing", String.valueOf(true)).onSuccess(successHandler).onError(errorHandler);

				AllerenApp.startTask(helper);
			}
		});

		btnForgotPassword.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View arg0) {
				// The bar stays visible while the dialog is open and is hidden by Cancel or when
				// the request completes.
				pbPassword.setVisibility(View.VISIBLE);
				
				// The dialog's field starts with whatever is in the main username field.
				final org.holoeverywhere.widget.EditText input = new org.holoeverywhere.widget.EditText(AuthorizeLogin.this);
				input.setInputType(InputType.TYPE_CLASS_TEXT);
				input.setHint("Email");
				input.setText(etUsername.getText().toString());
				input.setBackgroundColor(getResources().getColor(R.color.white));
				input.setGravity(Gravity.CENTER_HORIZONTAL);
				// The dialog cannot be cancelled, so the bar is hidden only through one of the two
				// buttons.
				new AlertDialog.Builder(AuthorizeLogin.this).setTitle(R.string.setupLogin_password_title).setView(input).setCancelable(false).setPositiveButton("Request Password", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int whichButton) {
						final String _username = input.getText().toString();

						// The entered text is not checked against the email pattern; a valid phone
						// number is converted to E.164 and anything else is sent as typed.
						final Phonenumber.PhoneNumber number = validatePhoneNumberForLegacy(_username);

						final SuccessHandler successHandler = new SuccessHandler() {
							@Override
							public void onSuccess(final String result) {

								// Only the "success" field of the reply is read, and it picks
								// between the two messages.
								final JSONObject json = JSON.parseObject(result);
								final boolean success = json.getBoolean("success");
								
								String _message = (success)
										? "We have just sent you an email with your temporary password!"
										: "We could not find an account with this username.";
								showFinishDialog(getResources().getString(R.string.setupLogin_password_title), _message);
								pbPassword.setVisibility(View.GONE);
							}
						};

						final ErrorHandler errorHandler = new ErrorHandler() {
							@Override
							public void onError(final String result) {
								showFinishDialog(getResources().getString(R.string.setupLogin_password_title), "An error occured. Try again later.");
								pbPassword.setVisibility(View.GONE);
							}
						};
						
						final PhoneNumberUtil pU = PhoneNumberUtil.getInstance();
						
						// The request is built here and the username is added below, because its
						// form depends on whether a phone number was parsed.
						final AsyncRestHelper helper = new AsyncRestHelper(AuthorizeLogin.this).from(AllerenApp.getApi() + "/forgotpassword").withMethod(Method.POST);
						
						if(number != null) {
							helper.withParam("username", pU.format(number, PhoneNumberUtil.PhoneNumberFormat.E164));
						} else {
							helper.withParam("username", _username);
						}

						AllerenApp.startTask(helper.onSuccess(successHandler).onError(errorHandler));
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int whichButton) {
						pbPassword.setVisibility(View.GONE);
					}
				}).show().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			}
		});
	}

	/**
	 * Inserts or updates the account by username, then starts the remaining steps in order without
	 * waiting for the numbers request to finish.
	 */
	private void afterSuccessfulLogin(Account acc, final ProgressBar pb) {
		// Save The Account Details

		if (DataProvider.Accounts.find(AuthorizeLogin.this, acc.getUsername()) != null) {
			DataProvider.Accounts.update(AuthorizeLogin.this, acc);
		} else {
			DataProvider.Accounts.insert(AuthorizeLogin.this, acc);
		}
		
		// Clear Cached Username in Settings
		AllerenApp._settings.edit().remove("cacheUsername").commit();
		
		// To Load Initial Numbers
		loadAccountNumbers(pb);
		
		// Register Push Notification
		AllerenApp.registerNotificationService();
		// AllerenPhone is started right after the numbers request is queued, not after it
		// completes.
		AllerenPhone.getInstance().start();
		

	}

	private void showFinishDialog(String title, String message) {
		// The OK button has no listener, so it only closes the dialog.
		new AlertDialog.Builder(AuthorizeLogin.this).setTitle(title).setMessage(message).setNegativeButton("OK", null).show();
	}

	/**
	 * Fetches the account's numbers with GET /phones using stored credentials and picks the next
	 * screen from the reply.
	 */
	public void loadAccountNumbers(final ProgressBar pb) {

		// Store the numbers returned by the server
		final SuccessHandler successHandler = new SuccessHandler() {

	
			
			@Override
			public void onSuccess(final String result) {
				final ListItemResponse<PhoneNumber> numberResponse = JSON.parseObject(result, new TypeReference<ListItemResponse<PhoneNumber>>() {
				});
				if (numberResponse.isSuccess()) {		
					// Update Data Store
					final List<PhoneNumber> numbers = numberResponse.getData();

					// An empty list sends the user to NoNumber and sets a per-account flag whose
					// key is the account id plus "_pwdchange", e.g. id 42 gives "42_pwdchange".
					if(numbers.size() == 0) {
						Log.i(AuthorizeLogin.class.getName(), "Could not find any numbers.");
						noNumbers(pb);

						Account acc = getAccount();
						AllerenApp._settings.edit().putBoolean(acc.getId() + "_pwdchange", true).commit();
					}
					else {
						
						// Numbers are matched to stored ones by their number string; new ones are
						// inserted, and stored ones keep their local voicemail, tone and vibrate
						// settings before being updated.
						for (PhoneNumber number : numbers) {
							final PhoneNumber existingNumber = DataProvider.Numbers.find(AuthorizeLogin.this, number.getNumber());
							
							// New numbers are stored without a text tone, while existing ones get
							// their stored tone back below.
							number.setTextTone(null);
							
							
							if (existingNumber == null) {
								DataProvider.Numbers.insert(AuthorizeLogin.this, number);
							} 
							else {
								number.setSendToVoicemail(existingNumber.isSendToVoicemail());
								number.setTextTone(existingNumber.getTextTone());
								number.setRingTone(existingNumber.getRingTone());
								number.setTextVibrate(existingNumber.isTextVibrate());
								number.setRingVibrate(existingNumber.isRingVibrate());
								
								
								DataProvider.Numbers.update(AuthorizeLogin.this, number);
							}
						}

						// Home is opened only after every number has been inserted or updated.
						didLoadNumbers(pb);

						Log.i(AuthorizeLogin.class.getName(), "Loaded Initial Numbers Succesfully.");
					}
				}
				else {
					Log.e(AuthorizeLogin.class.getName(), "Could not load numbers.");
					// A refused request goes to the NoNumber screen, the same as an empty list.
					noNumbers(pb);
				}
			}
		};

		// Loading the numbers failed; continue to the home screen
		final ErrorHandler errorHandler = new ErrorHandler() {
			@Override
			public void onError(final String result) {
				// A failed request still opens the home screen and also shows a toast.
				didLoadNumbers(pb);
				
				Toast.makeText(AuthorizeLogin.this, "An error occured loading your numbers.", Toast.LENGTH_LONG).show();
				
			}
		};

		final AsyncRestHelper helper = new AsyncRestHelper(this).from(AllerenApp.getApi() + "/phones").withMethod(Method.GET).withCredentials().onSuccess(successHandler).onError(errorHandler);

		AllerenApp.startTask(helper);
	}
	
	private void didLoadNumbers(final ProgressBar pb) {
		// Both navigation helpers wait 1500 ms through a Handler on the calling thread's looper
		// and then run the switch on the UI thread.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						GoTo.Home();
					}
				});
			}
		}, 1500L);
	}
	
	private void noNumbers(final ProgressBar pb) {
		new Handler().postDelayed(new Runnable() {
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The NoNumber activity is started in a new task.
						startActivity(new Intent(AuthorizeLogin.this, NoNumber.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
					}
				});
			}
		}, 1500L);
	}

}
