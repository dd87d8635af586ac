/*
 * Builds a fixed four-row settings list for one phone number and draws every row from the same
 * slim toggle layout. The constructor stores the context, inflater and number, then fills the rows
 * once. getView finds the send-to-voicemail row by comparing its title with the same string
 * resource, and only on that row shows a switch bound to the number's flag. Flipping the switch
 * changes the shared PhoneNumber in place and calls sendUpdatedPhoneNumberSettings, which PUTs the
 * whole number to the phones endpoint and then saves it to the local database when the request
 * succeeds.
 */
package com.alleren.base.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.components.CustomFontTextView;
import com.alleren.base.databaseTransaction.NumbersDBTransaction;
import com.alleren.base.helpers.http.AsyncRestHelper;
import com.alleren.base.helpers.http.HTTPHelper;
import com.alleren.base.helpers.http.json.SimpleResponse;
import com.alleren.base.models.server.PhoneNumber;

import java.util.ArrayList;
import java.util.List;

public class NumberSettingsCallManagementAdapter extends BaseAdapter {

    /**
     * Taken from the context's layout inflater service in the constructor and reused for every
     * row.
     */
    private final LayoutInflater _inflater;
    private Context ctx;

    private List<CallManagementItem> _items = new ArrayList<>();
    /**
     * May be null, in which case getView leaves the voicemail switch hidden; otherwise this same
     * object is changed by the switch and sent to the server.
     */
    private PhoneNumber number;

    public NumberSettingsCallManagementAdapter(Context context, PhoneNumber number){
        ctx = context;
        _inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.number = number;
        // Must run after ctx is assigned, because every row title is read from its string
        // resources.
        loadItems();
    }

    @SuppressLint("StringFormatInvalid")
    private void loadItems(){

        // Clearing first means a repeat call rebuilds the four rows instead of appending four
        // more.
        _items.clear();

        CallManagementItem headerCallForwarding = new CallManagementItem();
        headerCallForwarding._title = ctx.getString(R.string.callForwarding);
        headerCallForwarding.showDisclosure = true;

        CallManagementItem sendToVoicemail = new CallManagementItem();
        sendToVoicemail._title = ctx.getString(R.string.numberSettingsSendToVoicemail);
        sendToVoicemail.showDisclosure = false;

        CallManagementItem headerVoiceMailGreeting = new CallManagementItem();
        headerVoiceMailGreeting._title = ctx.getString(R.string.numberSetting_voicemailGreeting);
        headerVoiceMailGreeting.showDisclosure = true;

        CallManagementItem callBridging = new CallManagementItem();
        callBridging._title = ctx.getString(R.string.callBridging_title);
        callBridging.showDisclosure = true;

        // The order of these adds fixes the row positions 0 to 3, and getItemId returns that
        // position as the id.
        _items.add(headerCallForwarding);
        _items.add(sendToVoicemail);
        _items.add(headerVoiceMailGreeting);
        _items.add(callBridging);

    }

    @Override
    public int getCount() {
        return _items.size();
    }

    @Override
    public Object getItem(int position) {
        return _items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final CallManagementItem item = _items.get(position);

        View rowView = null;

        // A new row is inflated on every call and convertView is not used, so no state from a
        // previous row carries over.
        rowView = _inflater.inflate(R.layout.list_view_select_method_toggle_slim, parent, false);

        CustomFontTextView nameView = rowView.findViewById(R.id.tvTitle);
        ImageView btnDisclosureView = rowView.findViewById(R.id.ivDisclosureIndicator);
        SwitchCompat swToggle = rowView.findViewById(R.id.swToggle);

        // The switch is hidden and its listener removed by default, so only the row matched below
        // gets a visible, live switch.
        swToggle.setVisibility(View.GONE);
        swToggle.setOnCheckedChangeListener(null);

        nameView.setText(item._title);

        btnDisclosureView.setVisibility(item.showDisclosure ? View.VISIBLE : View.GONE);

        // The row is recognised by its title text, compared case-insensitively, not by its
        // position, so any row whose title equals this string gets the switch.
        if (item._title.equalsIgnoreCase(ctx.getString(R.string.numberSettingsSendToVoicemail))) {
            if (number != null) {
                // The checked state is set before the listener is attached, so showing the row
                // does not trigger a PUT.
                swToggle.setChecked(number.isSendToVoicemail());
                swToggle.setVisibility(View.VISIBLE);

                // Each toggle first writes the new value into the number in memory and then sends
                // it; for example switching on sets sendToVoicemail to true and PUTs the number
                // with that value.
                swToggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    number.setSendToVoicemail(isChecked);
                    sendUpdatedPhoneNumberSettings();
                });
            }
        }

        return rowView;
    }

    private void sendUpdatedPhoneNumberSettings() {

        // Holds the same shared number reference, so the success callback saves the object as it
        // stands when the response arrives.
        final PhoneNumber updatedNumber = number;

        HTTPHelper.SuccessHandler onSuccess = new HTTPHelper.SuccessHandler() {
            @Override
            public void onSuccess(HTTPHelper.HTTPResponse result) {

                // The body is parsed with fastjson into a SimpleResponse; if it reports an error,
                // a toast is shown.
                SimpleResponse response = JSON.parseObject(result.readBody(), new TypeReference<SimpleResponse>() {
                });

                if (response.isError()) {
                    response.showErrorToast();
                }

                // This save comes after the error check whatever its result, so the toggled value
                // is stored locally in both cases.
                NumbersDBTransaction.save(updatedNumber, true);
            }
        };

        HTTPHelper.ErrorHandler onError = new HTTPHelper.ErrorHandler() {
            @Override
            public void onError(HTTPHelper.HTTPResponse result) {
                // On a failed request only a toast is shown; the number in memory keeps the
                // toggled value and nothing is saved.
                HTTPHelper.showErrorMessageToast(result);
            }
        };

        // The URL is the API base, then /phones/, then the number's id; the request carries
        // credentials and sends the whole number object as its body.
        AsyncRestHelper putTransportSettings = new AsyncRestHelper(ctx)
                .from(AllerenApp.getApi() + "/phones/" + updatedNumber.getId())
                .withMethod(HTTPHelper.Method.PUT)
                .withCredentials()
                .withObject(updatedNumber)
                .onSuccess(onSuccess)
                .onError(onError);

        AllerenApp.startTask(1, putTransportSettings);
    }

    /**
     * Row model holding the displayed title and whether the disclosure arrow is shown.
     */
    public class CallManagementItem {
        public String _title;
        public boolean showDisclosure;
    }
}
