/*
 * Backs an editable list of phone-number rows followed by one extra "add" row. Three lists are
 * kept in step by row index: the stored numbers, each row's EditText, and each row's region code.
 * getView builds a row, records its field and region, and attaches a watcher that formats typing
 * and writes the number back in E.164 form. One country dialog, built in the constructor, serves
 * every row; the row that opened it comes from the button tag. validateNumbers checks each field
 * against its row's region, and getNumbers returns the stored numbers as a JSON array.
 */
package com.alleren.base.adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.crittercism.app.Crittercism;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat;
import com.google.i18n.phonenumbers.Phonenumber;
import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.listeners.TextWatcher;

import java.util.ArrayList;

import org.holoeverywhere.widget.ListView;

public class ContactEditorPhonesAdapter extends BaseAdapter {
  private Context _context;
  private final LayoutInflater _inflater;
  private final ArrayList<String> _phoneNumbers;
  private PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
  /**
   * Region codes such as "US", one per row at the same index as _phoneNumbers.
   * setButtonCountrySelect fills them, and the country dialog overwrites them.
   */
  private ArrayList<String> numberCountryCodes;
  /**
   * Held by this editor instance, so it does not keep an earlier screen's context alive.
   */
  private CallingCountriesAdapter _callingCountriesAdapter;
  private org.holoeverywhere.widget.EditText _etFilter;
  /**
   * The fields of built rows, by row index. validateNumbers walks this list rather than
   * _phoneNumbers.
   */
  private ArrayList<EditText> _etPhoneNumbers;
  private ListView _lvCountries;
  private Dialog _countryDialingDialog;

  public ContactEditorPhonesAdapter(Context ctx,
      ArrayList<String> existingNumber) {
    _context = ctx;
    _inflater = (LayoutInflater) _context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    _phoneNumbers = new ArrayList<String>();
    // A null list opens the editor with one blank row to type into.
    if (existingNumber != null)
      _phoneNumbers.addAll(existingNumber);
    else
      _phoneNumbers.add("");

    // Appends an empty number; the rebuild from notifyDataSetChanged then gives the new row its
    // field and region entries.
    addNewListener = new OnClickListener() {
      @Override
      public void onClick(View v) {
        _phoneNumbers.add("");
        notifyDataSetChanged();
      }
    };
    
    deleteListener = new OnClickListener() {
      @Override
      public void onClick(View v) {
        // The tag is the row index set in getView, and each size check guards its own list.
        Integer position = (Integer) v.getTag();
        if (_phoneNumbers.size() > position)
          _phoneNumbers.remove(position.intValue());
        if (_etPhoneNumbers.size() > position)
          _etPhoneNumbers.remove(position.intValue());
        notifyDataSetChanged();
      }
    };

    countryListener = new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Final so that the item-click listener below can capture the row index taken from the
        // tag.
        final Integer position = (Integer) v.getTag();

        // Replacing the listener on each tap makes the shared dialog write into the row that
        // opened it.
        _lvCountries.setOnItemClickListener(new OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            String selectedCountryCode = (String) _callingCountriesAdapter.getItem(pos);
            // The rebuild that follows redraws this row's flag and calling code from the new
            // region.
            numberCountryCodes.set(position, selectedCountryCode);
            AllerenApp.dismissDialog(_countryDialingDialog);
            notifyDataSetChanged();
          }    
        });
        _countryDialingDialog.show();
      }
    };

    _etPhoneNumbers = new ArrayList<EditText>();
    numberCountryCodes = new ArrayList<String>();

    // One dialog and country list are created here and reused for all rows.
    _countryDialingDialog = new Dialog(_context);
    _countryDialingDialog.setTitle("Choose Country Dialing Code");
    _countryDialingDialog.setContentView(R.layout.dialog_dialing_country);
    _lvCountries = (ListView) _countryDialingDialog.findViewById(R.id.dialpadCountryDialog_lvCountries);
    _etFilter = (org.holoeverywhere.widget.EditText) _countryDialingDialog.findViewById(R.id.dialpadCountryDialog_etFilter);
    // Each change in the filter box narrows the country list.
    _etFilter.addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence currentInput, int start, int before, int count) {
        _callingCountriesAdapter.filterCountries(String.valueOf(currentInput));
      }       
    });
    
    // Created for this editor, with the current screen's context.
    if (_callingCountriesAdapter == null)
      _callingCountriesAdapter = new CallingCountriesAdapter(_context);
    _lvCountries.setAdapter(_callingCountriesAdapter);
  }

  /**
   * Returns numbers that parsed in E.164 form and others as typed, e.g. ["+14155550100",""].
   */
  public String getNumbers() {
    return JSON.toJSONString(_phoneNumbers);
  }


  /**
   * Each field is parsed with the region at the same index. An invalid or unparseable number gets
   * an error on its field and makes the result false. The loop keeps going, so every bad row is
   * marked. With no recorded fields the result is true.
   */
  public boolean validateNumbers(){
    Boolean isValid = true;
    int position = 0;
    for(EditText et : _etPhoneNumbers){
      try {
        Phonenumber.PhoneNumber tmp = phoneUtil.parse(String.valueOf(et.getText()).trim(), numberCountryCodes.get(position));
        if (!phoneUtil.isValidNumber(tmp)){
          isValid = false;
          et.setError("Invalid Number");
        }
      } catch (Exception e) {
        // A parse failure counts the same as an invalid number.
        Log.e(_context.getClass().getName(), "Error parsing number");
        isValid = false;
        et.setError("Invalid Number");
      }
      position++;
    }
    return isValid;
  }

  // one extra row at the end holds the "add" button
  @Override
  public int getCount() {
    return _phoneNumbers.size() + 1;
  }

  @Override
  public Object getItem(int position) {
    return _phoneNumbers.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The row index doubles as the item id.
    return position;
  }

  /**
   * Records the row's region and puts its flag and "+code" on the button. With null, the device
   * locale's country is used and appended; getView passes null only when the list has no entry at
   * this position yet.
   */
  private void setButtonCountrySelect(Button button, String countryCode, int position){
    if (countryCode == null){
      countryCode = _context.getResources().getConfiguration().locale.getCountry();
      numberCountryCodes.add(countryCode);
    }else{
      numberCountryCodes.set(position, countryCode);
    }
    
    try{
      // The flag is looked up by name, e.g. "flags_de" for "DE". A missing resource throws, and
      // the button is left with no flag.
      Drawable flag = _context.getResources().getDrawable(_context.getResources().getIdentifier("flags_"+countryCode.toLowerCase(), "drawable", _context.getPackageName()));
      // ldpi
      if (_context.getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_LOW)
        flag.setBounds(0, 0, 24, 16);
      else
        flag.setBounds(0, 0, 48, 32);
      button.setCompoundDrawables(flag, null, null, null);
    }
    catch(Exception ex) {
      Crittercism.logHandledException(ex);
      button.setCompoundDrawables(null, null, null, null);
    }

    try{
      // The calling code comes from the region, e.g. "DE" gives "+49".
      button.setText("+"+String.valueOf(phoneUtil.getCountryCodeForRegion(countryCode)));
      Drawable flag = _context.getResources().getDrawable(_context.getResources().getIdentifier("flags_"+countryCode.toLowerCase(), "drawable", _context.getPackageName()));
      // ldpi
      if (_context.getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_LOW)
        flag.setBounds(0, 0, 24, 16);
      else
        flag.setBounds(0, 0, 48, 32);
      button.setCompoundDrawables(flag, null, null, null);
    } catch(Exception ex) {
      Log.e(_context.getClass().getName(), ex.getMessage());
    }
  }


  private OnClickListener addNewListener, deleteListener, countryListener;


  /**
   * Keeps one row's field formatted while typing and mirrors its value into _phoneNumbers at that
   * row's index.
   */
  private class CustomTextWatcher extends TextWatcher {
    private Integer position;
    private EditText etNumber;
    
    public CustomTextWatcher(Integer position, EditText et){
      this.position = position;
      this.etNumber = et;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {};

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      String formated = PhoneNumberUtils.formatNumber(s.toString());
      // Removing the watcher before setText stops the new text from re-entering onTextChanged and
      // looping. The caret then goes to the end.
      etNumber.removeTextChangedListener(this);
      etNumber.setText(formated);
      etNumber.addTextChangedListener(this);
      etNumber.setSelection(etNumber.getText().length());
    }         
    @Override
    public void afterTextChanged(Editable s) {
      try {
        // Parsed with the row's region and stored in E.164, e.g. "(415) 555-0100" with "US"
        // becomes "+14155550100". If parsing fails, the raw text is stored.
        Phonenumber.PhoneNumber tmp = phoneUtil.parse(s.toString().trim(), numberCountryCodes.get(position));
        _phoneNumbers.set(position, phoneUtil.format(tmp, PhoneNumberFormat.E164));
      } catch (Exception e) {
        _phoneNumbers.set(position, s.toString());
        Log.e(_context.getClass().getName(), "Error parsing number");
      } 
    }
  };

  @Override
  public View getView(int position, View view, ViewGroup parent) {
    // Each call inflates a new row and ignores the recycled view, so every call adds a new watcher
    // to a new field.
    View itemView = _inflater.inflate(R.layout.contact_editor_phones, null);
    LinearLayout llPhone = (LinearLayout) itemView.findViewById(R.id.contactEditor_llPhone);
    Button btnCountry = (Button) itemView.findViewById(R.id.contactEditor_btnCountry);
    Button btnAddNew = (Button)itemView.findViewById(R.id.contactEditor_btnAddPhone);
    EditText etPhone = (EditText)itemView.findViewById(R.id.contactEditor_etPhone);
    etPhone.setFocusable(true);
    Button btnDelete = (Button)itemView.findViewById(R.id.contactEditor_btnDelete);
    // The tags carry the row index to the shared listeners.
    btnDelete.setTag(Integer.valueOf(position));
    btnDelete.setFocusable(true);

    // The index equal to the number count is the extra last row, which shows only the add button.
    if (position == _phoneNumbers.size()){
      btnAddNew.setVisibility(View.VISIBLE);
      llPhone.setVisibility(View.GONE);
      btnCountry.setVisibility(View.GONE);
    }else{
      llPhone.setVisibility(View.VISIBLE);
      btnAddNew.setVisibility(View.GONE);
      btnCountry.setVisibility(View.VISIBLE);

      String formated = PhoneNumberUtils.formatNumber(_phoneNumbers.get(position));
      etPhone.setText(formated);
      etPhone.addTextChangedListener(new CustomTextWatcher(position, etPhone));
      // Replaces this row's recorded field, or appends it if the row is new.
      if (_etPhoneNumbers.size() > position)
        _etPhoneNumbers.set(position, etPhone);
      else
        _etPhoneNumbers.add(etPhone);
      if (numberCountryCodes.size() > position)
        setButtonCountrySelect(btnCountry, numberCountryCodes.get(position), position);
      else
        setButtonCountrySelect(btnCountry, null, position);
      try {
        // With a null region, only international input such as "+14155550100" parses. Its calling
        // code then sets the row's region ("US"), and the field shows only the national part,
        // formatted.
        Phonenumber.PhoneNumber tmp = phoneUtil.parse(_phoneNumbers.get(position).trim(), null);
        if (phoneUtil.isValidNumber(tmp)){
          setButtonCountrySelect(btnCountry, phoneUtil.getRegionCodeForCountryCode(tmp.getCountryCode()), position);
          String fmted = PhoneNumberUtils.formatNumber(String.valueOf(tmp.getNationalNumber()));
          // setText fires the watcher added above, which stores the number back as parsed with the
          // row's region.
          etPhone.setText(fmted);
        } else if (tmp != null) {
          setButtonCountrySelect(btnCountry, phoneUtil.getRegionCodeForCountryCode(tmp.getCountryCode()), position);
          etPhone.setText(String.valueOf(tmp.getNationalNumber()));
        }
      } catch (Exception e) {
        Log.e(_context.getClass().getName(), "Error parsing number");
      }
    }
    btnAddNew.setOnClickListener(addNewListener);
    btnDelete.setOnClickListener(deleteListener);

    btnCountry.setOnClickListener(countryListener);
    btnCountry.setTag(position);

    return itemView;
  }
}
