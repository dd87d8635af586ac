/*
 * Shows a summary of a chosen number package and starts its purchase, its renewal or a free
 * redemption. bindData reads the package, an optional subscription package, the country, number
 * and offer from the intent, and picks a mode from XTRAS_ACTION: free, extend, or a plain new
 * purchase. updateInfoFields fills the expiry, minutes, SMS, cost and value rows from whichever
 * package is shown, and the subscription checkbox switches between the two packages. The buy
 * button is gated by the terms checkbox where required, and dispatches to one of the inherited
 * purchase methods based on offer, mode, subscription and account balance.
 */
package com.alleren.base.activities.packages.numbers;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.alleren.base.GoTo;
import com.alleren.base.R;
import com.alleren.base.activities.packages.TwilioTerms;
import com.alleren.base.layouts.PurchaseActivity;
import com.alleren.base.models.server.AreaCode;
import com.alleren.base.models.server.CountryCode;
import com.alleren.base.models.server.FreeNumber;
import com.alleren.base.models.server.NumberPackage;
import com.alleren.base.models.server.Offer;
import com.alleren.base.models.server.PhoneNumber;

import java.util.List;

import org.holoeverywhere.app.ProgressDialog;
import org.holoeverywhere.widget.Toast;

public class NumberSummary extends PurchaseActivity {
	
	/********************************
	 * Controls
	 *******************************/
	private TextView _tvSuccess;
	private TextView _tvNumber;
	private TextView _tvExpiry;
	private TextView _tvExtension;
	private TextView _tvTermsOfService;
	private TextView _tvCost;
	private TextView _tvMinutes;
	private TextView _lblCost;
	private TextView _tvSms;
	private CheckBox _cbTermsOfService;
	private CheckBox _cbSubscription;
	private Button _btnBuy;
	private View _loVerifyAddress;
	private TextView _tvSubtitle;
	private TextView _lblValue;
	private TextView _tvValue;
	
	/********************************
	 * Data
	 *******************************/
	private String _number;
	private String _name;
	private AreaCode _areaCode;
	private CountryCode _countryCode;
	private NumberPackage _numberPackage;
	private Offer _offer;
	private PhoneNumber _phoneNumber;
	/**
	 * isExtend stays false unless XTRAS_ACTION is "extend". isFreeNumber is reset in bindData and
	 * becomes true only for "free".
	 */
	private Boolean isExtend = false;
	private NumberPackage _subscriptionPackage;
	private Boolean isFreeNumber;
	private FreeNumber _freePhoneNumber;

	private List<CountryCode> countries;
	
	/********************************
	 * Actions
	 *******************************/
	public void validate(){
		// Only the terms checkbox gates the button here. It is called from that checkbox's change
		// listener, so the button follows every check and uncheck.
		_btnBuy.setEnabled(_cbTermsOfService.isChecked());
	}
	
	private void bindControls(){
		_tvSuccess = (TextView)findViewById(R.id.numberSummary_tvSuccess);
		_tvNumber = (TextView)findViewById(R.id.numberSummary_etNumber);
		_tvExpiry = (TextView)findViewById(R.id.numberSummary_etExpiry);
		_tvExtension = (TextView) findViewById(R.id.numberSummary_tvExtension);
		_tvMinutes = (TextView)findViewById(R.id.numberSummary_tvMinutes);
		_tvSms = (TextView)findViewById(R.id.numberSummary_tvSms);
		_btnBuy = (Button) findViewById(R.id.numberSummary_btnBuy);
		_loVerifyAddress = findViewById(R.id.numberSummary_loVerifyAddress);
		_cbTermsOfService = (CheckBox)findViewById(R.id.numberSummary_cbTerms);
		_tvTermsOfService = (TextView) findViewById(R.id.numberSummary_tvTerms);
		_cbSubscription = (CheckBox) findViewById(R.id.numberSummary_cbSubscription);
		_tvCost = (TextView) findViewById(R.id.numberSummary_tvCost);
		_lblCost = (TextView) findViewById(R.id.numberSummary_lblCost);
		_tvSubtitle = (TextView) findViewById(R.id.numberSummary_tvSubTitle);
		_lblValue = (TextView) findViewById(R.id.numberSummary_lblValue);
		_tvValue = (TextView) findViewById(R.id.numberSummary_tvValue);
	}
	
	private void bindData(){
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		_numberPackage = (NumberPackage)bundle.getSerializable("TX_PACKAGE");
		_subscriptionPackage = (NumberPackage)bundle.getSerializable("TX_SUB_PACKAGE");
		_countryCode = (CountryCode)bundle.getSerializable("TX_COUNTRY_CODE");
		_number = bundle.getString("TX_NUMBER");
		_name = bundle.getString("TX_NAME");
		countries = (List<CountryCode>)bundle.getSerializable("countries");
		_areaCode = (AreaCode)bundle.getSerializable("TX_AREA_CODE");
		isFreeNumber = false;
		String action = bundle.getString("XTRAS_ACTION");

		// The action is matched case-insensitively. An absent or unknown action leaves both flags
		// false, which means a normal new purchase. For "free", the number to redeem comes from
		// XTRAS_NUMBER as a FreeNumber.
		if (action!= null){
			if (action.equalsIgnoreCase("free")) {
				isFreeNumber = true;
				_freePhoneNumber = (FreeNumber) bundle.getSerializable("XTRAS_NUMBER");
			}
			else if (action.equalsIgnoreCase("extend")) 
				isExtend = true;
		}

		if (isExtend){
			// In extend mode TX_NUMBER holds a PhoneNumber object rather than a string, so it is
			// read with the untyped get and handed to the inherited setNumber.
			_phoneNumber = (PhoneNumber)bundle.get("TX_NUMBER");
			_tvNumber.setText(_phoneNumber.getNumber());
			setNumber(_phoneNumber);
			_tvSuccess.setText(Html.fromHtml(getResources().getString(R.string.extendNumber_tvSuccess, "<b>" + _numberPackage.getName() + "</b>")));
			_btnBuy.setText(R.string.extendNumber_btnBuy);
		}else{
			_tvNumber.setText(_number);
			// Outside extend mode the free flag picks both the success text and the button label.
			// Only paid purchases show the package name, bolded through HTML.
			_tvSuccess.setText(isFreeNumber ? Html.fromHtml(getResources().getString(R.string.numberSummaryFree_tvSuccess, "<b>free</b>")) : Html.fromHtml(getResources().getString(R.string.numberSummary_tvSuccess, "<b>" + _numberPackage.getName() + "</b>")));
			_btnBuy.setText(isFreeNumber ? R.string.numberSummaryFree_btnBuy : R.string.numberSummary_btnBuy);
		}
		
		_offer = (Offer)bundle.get("TX_OFFER");
		_tvSubtitle.setText(isFreeNumber ? R.string.numberSummaryFree_tvSubTitle : R.string.numberSummary_tvSubTitle);
		
		// At this point the checkbox still holds its layout default; the state taken from the
		// subscription package is applied further down.
		if (_cbSubscription.isChecked())
			updateInfoFields(_subscriptionPackage);
		else
			updateInfoFields(_numberPackage);
		
		if (_countryCode == null || _countryCode.getCode() == null){
			Toast.makeText(NumberSummary.this, "An error occured while retrieving information. Please try again.", Toast.LENGTH_LONG).show();
			GoTo.Home();
		}else{
			// If the country requires confirming terms, the button starts disabled and the address
			// block is shown, and validate enables the button once the box is ticked. Otherwise
			// the button starts enabled and the block is hidden.
			_btnBuy.setEnabled(!_countryCode.isConfirmTermsOfService());
			setBuyButton(_btnBuy);
			_loVerifyAddress.setVisibility(_countryCode.isConfirmTermsOfService() ? View.VISIBLE : View.GONE);
			// The subscription checkbox appears only when a subscription package was passed in,
			// and its initial state and optional label come from that package. Its listener is not
			// bound yet, because bindListeners runs after bindData.
			if (_subscriptionPackage != null){
				_cbSubscription.setVisibility(View.VISIBLE);
				_cbSubscription.setChecked(_subscriptionPackage.isSubscriptionChecked());
				if (_subscriptionPackage.getSubscriptionDescription()!=null)
					_cbSubscription.setText(_subscriptionPackage.getSubscriptionDescription());
			}
		}
	}
	
	private void updateInfoFields(NumberPackage pkg){
		_tvExpiry.setText(getResources().getString(R.string.numberSummary_etExpiry, pkg.getNumDays()));
		_tvMinutes.setText(getResources().getString(R.string.numberSummary_tvMinutes, pkg.isOnDemand() ? getResources().getString(R.string.numberSummary_onDemand) : String.valueOf(pkg.getNumVoice())));
		// SMS counts are shown only for country codes CA, US and GB. Any other code shows the
		// not-supported text, whatever the package holds.
		if (_countryCode.getCode().equals("CA") || _countryCode.getCode().equals("US") || _countryCode.getCode().equals("GB"))
			_tvSms.setText(getResources().getString(R.string.numberSummary_tvSms, pkg.isOnDemand() ? getResources().getString(R.string.numberSummary_onDemand) : String.valueOf(pkg.getNumText())));
		else
			_tvSms.setText(getResources().getString(R.string.numberSummary_tvSms, getResources().getString(R.string.numberSummary_notSupported)));
		
		// For example, a free redemption or any offer shows a cost of 0.0, whatever pkg.getPrice()
		// returns.
		if (!isFreeNumber && _offer == null){
			// only update charges if they did not apply a referral or a redeem
			_tvCost.setText(getResources().getString(R.string.numberSummary_tvCost, pkg.getPrice()));
		}else{
			_tvCost.setText(getResources().getString(R.string.numberSummary_tvCost, 0.0));
		}
		
		// On-demand packages show the value row, formatted with the same cost string. Their
		// minutes and SMS rows show the on-demand text instead of counts, SMS only in supported
		// countries.
		if (pkg.isOnDemand()){
			_tvValue.setVisibility(View.VISIBLE);
			_lblValue.setVisibility(View.VISIBLE);
			_tvValue.setText(getResources().getString(R.string.numberSummary_tvCost, pkg.getValue()));
		}else{
			_tvValue.setVisibility(View.GONE);
			_lblValue.setVisibility(View.GONE);
		}

		
		Log.d(getClass().getName(), "PKG : " + pkg.getStoreId());
	}
	
	private void bindListeners(){
		_cbTermsOfService.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
				validate();
			}
			
		});
		
		_btnBuy.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// New purchases show a progress dialog and hand it to setPurchaseDialog before
				// dispatching. Extensions skip the dialog, but first reject a missing, inactive or
				// expired number with a toast and return.
				if (!isExtend) {
					ProgressDialog dialog = ProgressDialog.show(NumberSummary.this, "Purchasing Number", "Purchasing your number...");
					setPurchaseDialog(dialog);
				}else{
					if (_phoneNumber == null){
						Toast.makeText(NumberSummary.this, "An error occured. Try restarting the app.", Toast.LENGTH_SHORT).show();
						return;
					}else if (!_phoneNumber.getStatus()){
						Toast.makeText(NumberSummary.this, "Number is no longer active.", Toast.LENGTH_SHORT).show();
						return;
					}else if ((_phoneNumber.getExpiresAt() - System.currentTimeMillis())<=0){
						Toast.makeText(NumberSummary.this, "Number has already expired.", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				// The checks run in this order: an offer wins over everything, then a free
				// redemption, then a ticked subscription (only if a subscription package exists),
				// and only then the balance check.
				if (v.getId() == R.id.numberSummary_btnBuy){
					if (_offer != null){
						buyNumberPackageFromReferral(_name, _number, _numberPackage, _offer);
					}else if (isFreeNumber){
						redeemFreeNumberPackage(_freePhoneNumber);
					}else if (_cbSubscription.isChecked() && _subscriptionPackage != null){
						if (!isExtend)
							buySubscriptionPackageFromPlayStore(_name,_number,_subscriptionPackage);
						else
							extendNumberWithSubscription(_number, _subscriptionPackage);
					}else{ // no offer and no subscription
						// Paying from the account needs a balance at least equal to the price.
						// With balance 5.0 and price 3.0, the account-funded purchase or extension
						// runs. With balance 2.0, the same package goes to the FromPlayStore
						// methods instead.
						if (getAccount().getBalance() >= _numberPackage.getPrice()){ // enough money
							if (!isExtend)
								buyNumberPackageFromAlleren(_name,_number,_numberPackage);
							else
								buyExtendPackageFromAlleren(_numberPackage);
						}else{
							if (!isExtend)
								buyNumberPackageFromPlayStore(_name,_number,_numberPackage);
							else
								extendNumberPackageFromPlayStore(_numberPackage);
						}
					}
				}
			}
			
		});
		
		_tvTermsOfService.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				// Tapping the terms text opens the terms dialog built for the current country.
				new TwilioTerms(NumberSummary.this, _countryCode).show();
					
			}
		
		});
		
		_cbSubscription.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Toggling switches every info field between the subscription package and the
				// one-off package. It also swaps the extension text between the automatic wording
				// and the default one.
				if (isChecked){
					updateInfoFields(_subscriptionPackage);
					_tvExtension.setText(R.string.numberSummary_tvExtensionAutomatic);
				}else{
					updateInfoFields(_numberPackage);
					_tvExtension.setText(R.string.numberSummary_tvExtension);
				}
			}
			
		});
	}
	
	private void useSummaryCustomActionBar(){
		ActionBar _actionBar = getSupportActionBar();
		
		// The custom title view is installed only when an action bar exists. The title follows the
		// same mode flags as bindData, with extend taking precedence over free.
		if (_actionBar !=null){
			View vActionBar = getLayoutInflater().inflate(R.layout.actionbar_with_title, null);
			TextView tvTitle = (TextView)vActionBar.findViewById(R.id.actionBarForTitle_tvTitle);
			View seperator = (View)vActionBar.findViewById(R.id.actionBarSeperatorForTutorial);
			if (seperator != null) seperator.setVisibility(View.GONE);
			if (isExtend)
				tvTitle.setText(R.string.extendNumber_title);
			else
				tvTitle.setText(isFreeNumber ? R.string.numberSummaryFree_title : R.string.numberSummary_title);
			
			_actionBar.setCustomView(vActionBar);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_packages_numbers_summary);
		
		// bindData must follow bindControls because it writes into the views.
		// useSummaryCustomActionBar must follow bindData because it reads isExtend and
		// isFreeNumber, which are set there.
		bindControls();
		bindData();
		bindListeners();
		useSummaryCustomActionBar();
	
	}
	
	@Override
	public void onBackPressed(){
		// When isModal is set the screen closes to its caller. Otherwise free redemptions go home,
		// extensions return to the extension start for the same number, and new purchases go back
		// to the package chooser with all collected values.
		if (isModal){
			finish();
		}else{
			if (isFreeNumber)
				GoTo.Home();
			else if (isExtend)
				GoTo.gotoBuyNumberExtensionPackageStart(_phoneNumber);
			else
				GoTo.gotoBuyNumberPackageChoosePackage(_numberPackage, _countryCode, _areaCode, _number, _name, _offer, countries);
		}
	}
}
