/*
 * Fetches the available credit packages from the server's creditPackages endpoint and shows each
 * one as a row with a credit-card icon, its name and its description. The constructor starts the
 * request, the success handler appends the parsed packages and refreshes the list, and both
 * handlers dismiss the blocking progress dialog.
 */
package com.alleren.base.adapters;

import android.content.Context;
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
import com.alleren.base.models.server.CreditPackage;

import java.util.ArrayList;
import java.util.List;

import org.holoeverywhere.app.ProgressDialog;

public class CreditPackagesAdapter extends BaseAdapter
{
    private final Context _context;
    private final LayoutInflater _layoutInflater;
    /**
     * Empty until the success handler runs, so the list shows no rows while the request is pending
     * or after it fails.
     */
    private final List<CreditPackage> _creditPackages = new ArrayList<CreditPackage>();
    private static String TAG = CreditPackagesAdapter.class.getName();

    public CreditPackagesAdapter(Context context)
    {
        _context = context;
        _layoutInflater = LayoutInflater.from(context);

        // Runs once per adapter. Making another adapter is the only way to reload.
        loadPackages();
    }


    // ---------------------------------------- //
    // --- API CALLS ------------------------- //
    // ---------------------------------------- //

    private void loadPackages()
    {
        // Indeterminate and not cancelable, so the user is blocked until one of the two handlers
        // dismisses it.
        final ProgressDialog progressDialog = ProgressDialog.show(_context, "Loading Packages", "Please wait while we are loading the available packages.", true, false);

        final AsyncRestHelper.SuccessHandler successHandler = new AsyncRestHelper.SuccessHandler()
        {
            @Override
            public void onSuccess(String response)
            {
                ListItemResponse<CreditPackage> creditPackageListItemResponse = JSON.parseObject(response, new TypeReference<ListItemResponse<CreditPackage>>(){});

                // Packages are appended in server order, and row positions follow that order.
                for (CreditPackage cm : creditPackageListItemResponse.getData()) {
                    _creditPackages.add(cm);
                }

                // The refresh comes before the dialog is dismissed, so the rows are in place when
                // the dialog goes away.
                notifyDataSetChanged();

                AllerenApp.dismissDialog(progressDialog);
            }
        };

        final AsyncRestHelper.ErrorHandler errorHandler = new AsyncRestHelper.ErrorHandler()
        {
            @Override
            public void onError(String errorString)
            {
                // Only logs on failure, so the list stays empty and the user gets no message
                // beyond the dialog closing.
                Log.e(TAG, "Error downloading packages.");
                AllerenApp.dismissDialog(progressDialog);

            }
        };

        final AsyncRestHelper restHelper = new AsyncRestHelper(_context)
                .from(AllerenApp.getApi() + "/creditPackages")
                .withMethod(AsyncRestHelper.Method.GET)
                .withCredentials()
                .onSuccess(successHandler)
                .onError(errorHandler);

        AllerenApp.startTask(restHelper);
    }


    // ---------------------------------------- //
    // --- ADAPTER OVERRIDES ----------------- //
    // ---------------------------------------- //

    @Override
    public int getCount()
    {
        return _creditPackages.size();
    }

    @Override
    public Object getItem(int position)
    {
        return _creditPackages.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        CreditPackage cm = _creditPackages.get(position);

        // Recycled rows are reused, so every view set below must be set on each call to clear
        // values from the row's previous package.
        if(convertView == null){ convertView = _layoutInflater.inflate(R.layout.list_view_select_method, null); }

        ImageView ivIcon = (ImageView)convertView.findViewById(R.id.ivIcon);
        TextView tvTitle = (TextView)convertView.findViewById(R.id.tvTitle);
        TextView tvSubtitle = (TextView)convertView.findViewById(R.id.tvSubtitle);
        ImageView ivDisclosureIndicator = (ImageView)convertView.findViewById(R.id.ivDisclosureIndicator);
        // The shared row layout has a disclosure arrow, and package rows always hide it.
        ivDisclosureIndicator.setVisibility(View.GONE);

        tvTitle.setText(cm.getName());
        tvSubtitle.setText(cm.getDescription());
        ivIcon.setImageResource(R.drawable.ionicon_creditcard_black);

        // The tag holds the CreditPackage shown, so it can be read back from the row view.
        convertView.setTag(cm);

        return convertView;
    }
}
