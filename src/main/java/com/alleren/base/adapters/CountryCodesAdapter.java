/*
 * Loads the country list from the server's countryCodes endpoint and shows it as list rows with
 * flag, name and prefix. The constructor starts the request and the list stays empty until the
 * success handler fills it. That handler reorders US, CA and GB to the top, drops countries the
 * given offer does not list, and puts a null placeholder first. getView turns that placeholder
 * into an empty row, and getCountry skips it.
 */
package com.alleren.base.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.helpers.http.AsyncRestHelper;
import com.alleren.base.helpers.http.json.ListItemResponse;
import com.alleren.base.models.server.CountryCode;
import com.alleren.base.models.server.Offer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.holoeverywhere.app.ProgressDialog;
import org.holoeverywhere.util.ArrayUtils;

public class CountryCodesAdapter extends BaseAdapter
{
    // ---------------------------------------- //
    // ----- VARIABLES ----------------------- //
    // ---------------------------------------- //

    private final List<CountryCode> _countryCodes = new ArrayList<CountryCode>();
    private final LayoutInflater _layoutInflater;
    private final Resources _resources;
    private final Offer _offer;
    private static String TAG = CountryCodesAdapter.class.getName();

    private Context _context;


    // ---------------------------------------- //
    // ----- CONSTRUCTOR --------------------- //
    // ---------------------------------------- //

    public CountryCodesAdapter(Context ctx, Offer offer)
    {
        _context = ctx;
        _resources = _context.getResources();
        _layoutInflater = LayoutInflater.from(_context);
        _offer = offer;

        // The request runs asynchronously, so getCount returns 0 until the success handler calls
        // notifyDataSetChanged.
        loadCountryCodes();
    }


    // ---------------------------------------- //
    // --- API CALLS ------------------------- //
    // ---------------------------------------- //

    private void loadCountryCodes()
    {
        // The dialog is indeterminate and not cancelable, so it stays up until the success or
        // error handler dismisses it.
        final ProgressDialog progressDialog = ProgressDialog.show(_context, "Loading list of available countries", "Please wait while we're loading the list of countries you can buy numbers for.", true, false);

        final AsyncRestHelper.SuccessHandler successHandler = new AsyncRestHelper.SuccessHandler()
        {
            @Override
            public void onSuccess(String response)
            {
                ListItemResponse<CountryCode> countryCodeListItemResponse = JSON.parseObject(response, new TypeReference<ListItemResponse<CountryCode>>(){});

                // Appended to the list, not replacing it, so the list holds only what a single
                // response delivered.
                _countryCodes.addAll(countryCodeListItemResponse.getData());

                List<CountryCode> filter = new ArrayList<CountryCode>();
                CountryCode gb = null;
                CountryCode ca = null;
                CountryCode us = null;
                // The comparisons ignore case, and if a code appears twice the last matching entry
                // wins. The same pass also collects the countries the offer excludes.
                for (CountryCode cc : _countryCodes) {
                    if (cc.getCode().equalsIgnoreCase("US")) {
                        us = cc;
                    }

                    if (cc.getCode().equalsIgnoreCase("CA")) {
                        ca = cc;
                    }

                    if (cc.getCode().equalsIgnoreCase("GB")) {
                        gb = cc;
                    }

                    // Without an offer nothing is excluded and every returned country stays.
                    if (_offer != null)
                    {
                        if (!ArrayUtils.contains(_offer.getCountries(), cc.getCode()))
                            filter.add(cc);
                    }
                }

                // Each move inserts at the front, so the order GB, then CA, then US leaves US
                // first, CA second, GB third and the rest in server order.
                if (gb != null) {
                    _countryCodes.remove(gb);
                    _countryCodes.add(0, gb);
                }

                if (ca != null) {
                    _countryCodes.remove(ca);
                    _countryCodes.add(0, ca);
                }

                if (us != null) {
                    _countryCodes.remove(us);
                    _countryCodes.add(0, us);
                }

                // Filtering runs after the reorder, so a pinned country the offer lacks is still
                // removed. For example, server [FR, GB, US] with offer countries {US, FR} gives
                // [US, GB, FR] after the moves, then [US, FR] here, then [null, US, FR] below.
                if (filter.size() > 0) _countryCodes.removeAll(filter);

                // The placeholder is added only when countries remain, so an empty result shows no
                // rows at all.
                if (_countryCodes.size() > 0)
                    _countryCodes.add(0, null); // shown as an empty row in getView

                notifyDataSetChanged();

                AllerenApp.dismissDialog(progressDialog);
            }
        };

        final AsyncRestHelper.ErrorHandler errorHandler = new AsyncRestHelper.ErrorHandler()
        {
            @Override
            public void onError(String errorString)
            {
                // On failure the list stays empty and the error text is not shown, only logged.
                Log.e(TAG, "Error downloading country-codes.");
                AllerenApp.dismissDialog(progressDialog);

            }
        };

        final AsyncRestHelper restHelper = new AsyncRestHelper(_context)
                .from(AllerenApp.getApi() + "/countryCodes")
                .withMethod(AsyncRestHelper.Method.GET)
                .withCredentials()
                .onSuccess(successHandler)
                .onError(errorHandler);

        AllerenApp.startTask(restHelper);
    }



    // ---------------------------------------- //
    // ----- OVERRIDE BASE ADAPTER ----------- //
    // ---------------------------------------- //

    @Override
    public int getCount()
    {
        return _countryCodes.size();
    }

    /**
     * Returns the live backing list, including the leading null placeholder.
     */
    public List<CountryCode> getCountries()
    {
        return _countryCodes;
    }

    /**
     * The match ignores case and skips the null placeholder. It returns null when the code is
     * absent or the list has not loaded yet.
     */
    public CountryCode getCountry(String code)
    {
        for (CountryCode c : _countryCodes)
        {
            if (c == null) continue;

            if (c.getCode().equalsIgnoreCase(code))
                return c;
        }

        return null;
    }

    @Override
    public Object getItem(int position)
    {
        // Returns null for position 0 once the placeholder is present.
        return _countryCodes.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View rv = null;

        // A fresh row is inflated on every call and convertView is never reused.
        CountryCode cc = _countryCodes.get(position);

        if (cc != null)
        {
            rv = _layoutInflater.inflate(R.layout.activity_packages_numbers_choose_country_listview, null);
            // The tag holds the CountryCode shown, so it can be read back from the row view.
            rv.setTag(cc);

            ImageView ivIcon = (ImageView)rv.findViewById(R.id.countries_ivIcon);
            TextView tvName = (TextView)rv.findViewById(R.id.countries_tvName);
            TextView tvPrefix = (TextView)rv.findViewById(R.id.countries_tvPrefix);

            // The flag drawable is looked up by name, such as flags_us for code "US".
            // getIdentifier returns 0 when no such drawable exists, and setBackgroundResource(0)
            // then clears the background.
            int icon = _resources.getIdentifier("flags_" + cc.getCode().toLowerCase(), "drawable", _context.getPackageName());
            ivIcon.setBackgroundResource(icon);

            tvName.setText(cc.getName());
            tvPrefix.setText(cc.getPrefix());
        }
        else
        if (cc == null)
        {
            // The null placeholder at index 0 is drawn with the empty-row layout.
            rv = _layoutInflater.inflate(R.layout.list_item_empty, null);
        }

        return rv;
    }
}
