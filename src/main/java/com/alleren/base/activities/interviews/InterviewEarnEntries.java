/*
 * Lets the user invite others to an interview by SMS or by email, chosen from the launching
 * intent's extras. onCreate binds the views and the dialing-country dialog, then loads the
 * device's phone or email contacts into a selectable list, then wires the listeners. After that it
 * asks the server for the share text and link. The "Invite Friends!" menu item checks that either
 * some contacts are selected or a valid entry was typed, then hands the message to an SMS app or
 * an email chooser and clears the input and selection. The mode, the dialing region and the share
 * text are shared across these steps.
 */
package com.alleren.base.activities.interviews;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.crittercism.app.Crittercism;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.adapters.CallingCountriesAdapter;
import com.alleren.base.adapters.PhoneContactsAdapter;
import com.alleren.base.helpers.http.AsyncRestHelper;
import com.alleren.base.layouts.BaseActivity;
import com.alleren.base.listeners.TextWatcher;
import com.alleren.base.models.server.Interview;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import org.holoeverywhere.widget.EditText;
import org.holoeverywhere.widget.ListView;
import org.holoeverywhere.widget.Toast;

public class InterviewEarnEntries extends BaseActivity
{
    public enum Modes { SMS, EMAIL }

    /**
     * Set only by bindData; stays null when the activity finishes for lack of extras.
     */
    private Modes currentMode;
    /**
     * Compared with the XTRAS_ACTION extra; any value other than the SMS code selects email mode.
     */
    public static int INTERVIEW_EARN_SMS_ACTIVITY_CODE = 44852;
    public static int INTERVIEW_EARN_EMAIL_ACTIVITY_CODE = 44853;

    /**
     * Stay empty until the server reply arrives, so an invite sent before then carries only the
     * single space that joins them.
     */
    private String shareText = "";
    private String shareUrl = "";

    private Interview currentInterview;

    private EditText etInput;
    private Button btnCountry;
    private android.widget.ListView lvContacts;

    /**
     * Lists phone numbers in SMS mode and email addresses in email mode, and holds the selected
     * row indices that the send methods read.
     */
    private PhoneContactsAdapter _adapter;

    /**
     * Held by this activity instance, which is also its context.
     */
    private CallingCountriesAdapter _callingCountriesAdapter;
    private ListView _lvCountries;
    private Dialog _countryDialingDialog;
    /**
     * Region code used to parse a typed number and to pick the flag and calling code shown on
     * btnCountry; starts as the device locale's country.
     */
    private String _dialingCountryCode;
    private EditText _etFilter;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_interview_earn_entries);

        // bindControls must run first: bindData attaches adapters to the views and dialog it
        // creates, and bindListeners registers on the same views.
        bindControls();
        bindData();
        bindListeners();

        // bindData has already called finish() when there are no extras, so nothing below runs
        // then; currentMode and currentInterview are never set in that case.
        if (isFinishing())
            return;

        // Email mode has no use for a dialing country, so the button is hidden.
        if (currentMode == Modes.EMAIL)
        {
            btnCountry.setVisibility(View.GONE);
            etInput.setHint("Email Address");
        }
        else
        {
            etInput.setHint("Phone Number");
        }

        AsyncRestHelper.SuccessHandler successHandler = new AsyncRestHelper.SuccessHandler()
        {
            @Override
            public void onSuccess(String data)
            {
                // Expects a reply shaped like {"data": {"text": ..., "url": ...}}.
                JSONObject jsonObj = JSON.parseObject(data).getJSONObject("data");

                shareText = jsonObj.getString("text");
                shareUrl = jsonObj.getString("url");
            }
        };

        // For interview id 17 in SMS mode this requests
        // <ivApi>/interviews/subscriptions/17/refer?target=sms as an authenticated GET.
        AllerenApp.startTask(new AsyncRestHelper(InterviewEarnEntries.this).from(
                        AllerenApp.getIvApi() + "/interviews/subscriptions/" + currentInterview.getId() + "/refer?target="
                                + (currentMode == Modes.EMAIL ? "email" : "sms")).withMethod(AsyncRestHelper.Method.GET).
                        withCredentials().onSuccess(successHandler)
        );


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        getSupportMenuInflater().inflate(R.menu.navigation, menu);

        MenuItem menuItem = menu.findItem(R.id.awnBtnInvite);
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menuItem.setVisible(true);
        menuItem.setTitle("Invite Friends!");
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem)
            {
                // Selected contacts take priority: the typed entry is checked only when no row is
                // selected. With no selection, an empty field shows one toast, and an entry that
                // fails to parse or match shows the other.
                if (currentMode == Modes.SMS)
                {
                    Phonenumber.PhoneNumber phoneNumber = null;
                    PhoneNumberUtil phoneHelper = PhoneNumberUtil.getInstance();
                    try
                    {
                        // parse only checks that the text can be read as a number for the chosen
                        // region, not that it is a valid number; on failure phoneNumber stays
                        // null.
                        phoneNumber = phoneHelper.parse(etInput.getText().toString(), _dialingCountryCode);
                    }
                    catch (Exception ex)
                    {

                    }

                    if (_adapter.getSelectedIndices().size() == 0 && etInput.getText().length() == 0)
                        Toast.makeText(InterviewEarnEntries.this, "Please select at least one!", Toast.LENGTH_SHORT).show();
                    else if (_adapter.getSelectedIndices().size() == 0 && phoneNumber == null)
                        Toast.makeText(InterviewEarnEntries.this, "Phone number is not valid", Toast.LENGTH_SHORT).show();
                    else
                    {
                        sendInvitation();
                    }
                }
                else
                {
                    String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
                    if (_adapter.getSelectedIndices().size() == 0 && etInput.getText().length() == 0)
                        Toast.makeText(InterviewEarnEntries.this, "Please select at least one!", Toast.LENGTH_SHORT).show();
                    else if (_adapter.getSelectedIndices().size() == 0 && !etInput.getText().toString().matches(EMAIL_PATTERN))
                        Toast.makeText(InterviewEarnEntries.this, "Email is not valid", Toast.LENGTH_SHORT).show();
                    else
                    {
                        sendInvitation();
                    }
                }

                // Returning false does not consume the click, so normal menu-item handling still
                // runs.
                return false;
            }
        });


        return true;
    }

    /**
     * Clears the input and the selection as soon as the SMS app or chooser is started, whether or
     * not the user goes on to send.
     */
    private void sendInvitation() {
        if (currentMode == Modes.SMS)
            sendSMSInvitation(shareText + " " + shareUrl);
        else if (currentMode == Modes.EMAIL)
            sendEmailInvitation(shareText + " " + shareUrl);

        etInput.setText("");
        _adapter.clearSelectedItems();
    }

    /**
     * Builds an "smsto:" URI of E.164 numbers, each followed by ";". For example, "(415) 555-0100"
     * parsed with region "US" becomes "+14155550100;". When nothing parses, the URI has no
     * recipients and the SMS app opens with just the body.
     */
    private void sendSMSInvitation(String text)
    {
        String toNumbers = "";
        Vector<Integer> selectedIndexes = _adapter.getSelectedIndices();
        PhoneNumberUtil phoneHelper = PhoneNumberUtil.getInstance();
        if (selectedIndexes.size() == 0)
        {
            try
            {
                // A typed number is parsed with the chosen dialing region and is not run through
                // isValidNumber; a parse failure leaves toNumbers empty.
                Phonenumber.PhoneNumber phoneNumber = phoneHelper.parse(etInput.getText().toString(), _dialingCountryCode);
                String formatedNumber = phoneHelper.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);

                if (formatedNumber != null)
                    toNumbers += formatedNumber + ";";
            }
            catch (Exception ex)
            {

            }

        }
        else
        {
            for (int i = 0; i < selectedIndexes.size(); i++)
            {
                Integer pos = selectedIndexes.get(i);
                String[] info = _adapter.getContactInfo(pos);

                Phonenumber.PhoneNumber phoneNumber;
                try {
                    // Selected contacts' numbers are parsed with the device's default locale
                    // country, not the dialing country chosen in the dialog.
                    phoneNumber = phoneHelper.parse(info[0], Locale.getDefault().getCountry());

                } catch (Exception e) {
                    // A number that cannot be parsed is logged and skipped, and the other selected
                    // contacts are still added.
                    Log.w(InterviewEarnEntries.class.getName(), String.format("Can't parse number: %s.", info[0]));
                    continue;
                }

                // Numbers that parse but are not valid are dropped silently.
                boolean isValid = phoneHelper.isValidNumber(phoneNumber);
                if (isValid)
                {
                    String formatedNumber = phoneHelper.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);

                    if (formatedNumber != null)
                        toNumbers += formatedNumber + ";";
                }

            }
        }

        Uri smsToUri = Uri.parse("smsto:" + toNumbers);
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", text);
        startActivity(intent);
    }

    /**
     * Puts every recipient in BCC and the fixed address in To. A typed address is added without a
     * pattern check here, because the menu handler has already checked it, while selected contacts
     * are kept only if they match the pattern.
     */
    private void sendEmailInvitation(String text)
    {
        Vector<Integer> selectedIndexes = _adapter.getSelectedIndices();
        List<String> emails = new ArrayList<String>();
        String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        if (selectedIndexes.size() == 0)
        {
            emails.add(etInput.getText().toString());
        }
        else
        {
            for (int i = 0; i < selectedIndexes.size(); i++)
            {
                Integer pos = selectedIndexes.get(i);
                String[] info = _adapter.getContactInfo(pos);

                if (info[0].matches(EMAIL_PATTERN))
                    emails.add(info[0]);

            }
        }

        String[] emailsArray = emails.toArray(new String[emails.size()]);

        Intent i = new Intent(Intent.ACTION_SEND);
        // This MIME type narrows the chooser to apps that handle email messages.
        i.setType("message/rfc822");
        String[] email = {"no-reply@mailer.example"};
        i.putExtra(Intent.EXTRA_EMAIL, email);
        i.putExtra(Intent.EXTRA_BCC, emailsArray);
        i.putExtra(Intent.EXTRA_SUBJECT, "Check Out " + currentInterview.getTitle());
        i.putExtra(Intent.EXTRA_TEXT   , text);
        try {
            // If no app can handle the intent, the ActivityNotFoundException is caught and a toast
            // is shown instead.
            startActivity(Intent.createChooser(i, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(InterviewEarnEntries.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    private void bindListeners()
    {
        lvContacts.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
            {
                // Hands the tapped row to the adapter, whose selected indices decide who receives
                // the invite.
                _adapter.didSelectIndex(new Integer(position));
            }
        });

        btnCountry.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The countries adapter is null when bindData finished early, so the dialog is not
                // shown then.
                if (_callingCountriesAdapter != null)
                {
                    // Clearing the text fires the filter watcher with an empty string, so the
                    // dialog opens with the country list unfiltered.
                    _etFilter.setText(null);
                    _countryDialingDialog.setTitle("Choose Dialing Country");
                    _countryDialingDialog.show();
                }
            }
        });

        _lvCountries.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
            {
                // Each row of the countries adapter is a region code string.
                _dialingCountryCode = (String)_callingCountriesAdapter.getItem(position);

                AllerenApp.dismissDialog(_countryDialingDialog);

                // Refreshes the flag and calling code on btnCountry for the newly chosen region.
                loadCountrySelect();
            }
        });
    }

    private void bindControls()
    {
        lvContacts = (android.widget.ListView)findViewById(R.id.interview_earn_entries_lvContacts);
        btnCountry = (Button)findViewById(R.id.earnentries_btnCountryCode);
        etInput = (EditText)findViewById(R.id.earnentries_etInput);

        // The dialog is created here so that bindData can attach the countries adapter to its
        // list.
        _countryDialingDialog = new Dialog(this);
        _countryDialingDialog.setContentView(R.layout.dialog_dialing_country);

        _lvCountries = (ListView)_countryDialingDialog.findViewById(R.id.dialpadCountryDialog_lvCountries);

        _etFilter = (EditText)_countryDialingDialog.findViewById(R.id.dialpadCountryDialog_etFilter);
        _etFilter.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence currentInput, int start, int before, int count)
            {
                // Relies on _callingCountriesAdapter from bindData; the watcher is reached only
                // through the dialog, which is shown only when that adapter exists.
                _callingCountriesAdapter.filterCountries(String.valueOf(currentInput));
            }
        });
    }

    /**
     * Shows the region's flag and calling code on btnCountry and moves the dialog's list toward a
     * country. The flag is looked up by name, so "US" looks for drawable flags_us; a missing
     * resource throws, which is logged before the icon is cleared.
     */
    private void loadCountrySelect()
    {
        try
        {
            Drawable flag = getResources().getDrawable(getResources().getIdentifier("flags_" + _dialingCountryCode.toLowerCase(), "drawable", getPackageName()));

            // setCompoundDrawables draws with the drawable's own bounds, so they are fixed to
            // 48x32 here.
            flag.setBounds(0, 0, 48, 32);

            btnCountry.setCompoundDrawables(flag, null, null, null);
        }
        catch (Exception ex)
        {
            Crittercism.logHandledException(ex);
            btnCountry.setCompoundDrawables(null, null, null, null);
        }

        // load the actual country code as well
        PhoneNumberUtil pU = PhoneNumberUtil.getInstance();
        try
        {
            // For example "US" shows "+1". libphonenumber returns 0 for an unknown region, which
            // shows "+0". Any exception in this block is only logged, so text already set stays.
            btnCountry.setText("+" + pU.getCountryCodeForRegion(_dialingCountryCode));

            _lvCountries.setSelection(_callingCountriesAdapter.getItemPosition(getNumber().getCountry()));
        }
        catch (Exception ex)
        {
            logError("Error parsing phone for country");
        }
    }

    private void bindData()
    {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle == null)
        {
            // finish() does not stop onCreate, which checks isFinishing() after bindData returns.
            finish();
        }
        else
        {
            // A missing extra reads as 0, which also selects email mode.
            int requestCode = bundle.getInt("XTRAS_ACTION");
            if (requestCode == INTERVIEW_EARN_SMS_ACTIVITY_CODE)
            {
                currentMode = Modes.SMS;
            }
            else
            {
                currentMode = Modes.EMAIL;
            }

            currentInterview = (Interview)bundle.get("XTRAS_OBJECT");

            // The first query includes PHOTO_THUMBNAIL_URI; if it throws, the catch repeats the
            // same query without that column.
            try
            {
                Cursor cursor = null;
                if (currentMode == Modes.SMS)
                {
                    final String[] PROJECTION = new String[]{
                            ContactsContract.CommonDataKinds.Phone._ID,
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER,
                            ContactsContract.Contacts.PHOTO_THUMBNAIL_URI, ContactsContract.CommonDataKinds.Phone._ID,};

                    cursor = getContentResolver().query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PROJECTION, null, null,
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
                    _adapter = new PhoneContactsAdapter(this, cursor, 0, currentMode);
                }
                else
                {
                    final String[] PROJECTION = new String[]{
                            ContactsContract.CommonDataKinds.Email._ID,
                            ContactsContract.Contacts.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Email.DATA,
                            ContactsContract.Contacts.PHOTO_THUMBNAIL_URI,
                            ContactsContract.CommonDataKinds.Email.CONTACT_ID,
                            ContactsContract.CommonDataKinds.Phone._ID
                    };

                    // Email contacts are limited to visible groups, while the phone query has no
                    // selection.
                    String selection = ContactsContract.Contacts.IN_VISIBLE_GROUP + "='1'";
                    cursor = getContentResolver().query(
                            ContactsContract.CommonDataKinds.Email.CONTENT_URI, PROJECTION, selection, null,
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");

                    _adapter = new PhoneContactsAdapter(this, cursor, 0, currentMode);
                }
            }
            catch (Exception ex)
            {
                // retry without the photo thumbnail column
                if (currentMode == Modes.SMS)
                {
                    final String[] PROJECTION = new String[]{ContactsContract.CommonDataKinds.Phone._ID,
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER,
                            ContactsContract.CommonDataKinds.Phone._ID,};

                    Cursor cursor = getContentResolver().query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PROJECTION, null, null,
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
                    _adapter = new PhoneContactsAdapter(this, cursor, 0, currentMode);
                }
                else
                {
                    final String[] PROJECTION = new String[]{
                            ContactsContract.CommonDataKinds.Email._ID,
                            ContactsContract.Contacts.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Email.DATA,
                            ContactsContract.CommonDataKinds.Email.CONTACT_ID,
                            ContactsContract.CommonDataKinds.Phone._ID
                    };

                    String selection = ContactsContract.Contacts.IN_VISIBLE_GROUP + "='1'";
                    Cursor cursor = getContentResolver().query(
                            ContactsContract.CommonDataKinds.Email.CONTENT_URI, PROJECTION, selection, null,
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");

                    _adapter = new PhoneContactsAdapter(this, cursor, 0, currentMode);
                }
            }

            // Fast scroll lets the user jump through the name-sorted contact list quickly.
            lvContacts.setAdapter(_adapter);
            lvContacts.setFastScrollEnabled(true);

            _callingCountriesAdapter = new CallingCountriesAdapter(this);
            _lvCountries.setAdapter(_callingCountriesAdapter);

            // The dialing region starts as the device configuration's country, and
            // loadCountrySelect shows it straight away.
            _dialingCountryCode = getResources().getConfiguration().locale.getCountry();
            loadCountrySelect();
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back always leaves this screen directly.
        this.finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The action-bar home button also closes the activity.
        if (item.getItemId() == android.R.id.home)
        {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
