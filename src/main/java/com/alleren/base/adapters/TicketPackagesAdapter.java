/*
 * Fetches ticket packages from the server's /ticketPackages endpoint during construction and lists
 * each package's name and price. The constructor starts a GET through AsyncRestHelper with
 * credentials while a progress dialog is shown. On success the JSON response is parsed into
 * TicketPackage items, which are appended to the list before the view is notified; both the
 * success and error handlers dismiss the dialog. Until the response arrives, the adapter reports
 * zero rows.
 */
package com.alleren.base.adapters;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.helpers.http.AsyncRestHelper;
import com.alleren.base.helpers.http.json.ListItemResponse;
import com.alleren.base.models.server.TicketPackage;

import java.util.ArrayList;
import java.util.List;

import org.holoeverywhere.app.ProgressDialog;

public class TicketPackagesAdapter extends BaseAdapter {
    private final Context _context;
    private final LayoutInflater _layoutInflater;
    private final List<TicketPackage> _ticketPackages = new ArrayList<TicketPackage>();
    private static String TAG = TicketPackagesAdapter.class.getName();

    public TicketPackagesAdapter(Context context) {
        super();
        _context = context;
        _layoutInflater = LayoutInflater.from(context);
        loadPackages();
    }

    private void loadPackages() {
        // Indeterminate and not cancelable, so the dialog stays up until one of the handlers
        // dismisses it.
        final ProgressDialog progressDialog = ProgressDialog.show(_context,
                "Loading Packages",
                "Please wait while we are loading the available packages.", true,
                false);

        AsyncRestHelper.SuccessHandler successHandler = new AsyncRestHelper.SuccessHandler() {
            @Override
            public void onSuccess(String result) {
                // The anonymous TypeReference keeps the generic element type, so fastjson builds
                // TicketPackage objects instead of plain maps.
                ListItemResponse<TicketPackage> ticketPackageListItemResponse = JSON.parseObject(
                        result, new TypeReference<ListItemResponse<TicketPackage>>() {
                });
                for (TicketPackage ticketPackage : ticketPackageListItemResponse.getData()) {
                    _ticketPackages.add(ticketPackage);
                }
                notifyDataSetChanged();

                AllerenApp.dismissDialog(progressDialog);
            }
        };

        AsyncRestHelper.ErrorHandler errorHandler = new AsyncRestHelper.ErrorHandler() {
            @Override
            public void onError(String message) {
                // The handler logs a fixed message without the error text, and the list stays
                // empty.
                Log.e(TAG, "Error downloading packages.");
                AllerenApp.dismissDialog(progressDialog);
            }
        };

        // The request is only configured here; AllerenApp.startTask runs it, and the handlers fire
        // later.
        AsyncRestHelper loadTicketsTask = new AsyncRestHelper(_context)
                .from(AllerenApp.getApi() + "/ticketPackages")
                .withMethod(AsyncRestHelper.Method.GET)
                .withCredentials()
                .onSuccess(successHandler)
                .onError(errorHandler);
        AllerenApp.startTask(loadTicketsTask);
    }

    @Override
    public int getCount() {
        return _ticketPackages.size();
    }

    @Override
    public TicketPackage getItem(int position) {
        return _ticketPackages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Child views are looked up on every call because there is no holder. The name is parsed
        // as HTML so its markup is rendered, and the price uses two decimals, so 4.5 shows as
        // "$4.50". The package is stored as the view's tag so code holding the view can get it
        // back.
        final TicketPackage pkg = _ticketPackages.get(position);

        if (view == null) {
            view = _layoutInflater.inflate(R.layout.list_view_topup_choices,
                    null);
        }
        final TextView tvName = (TextView) view
                .findViewById(R.id.topUpChoices_tvName);
        final TextView tvPrice = (TextView) view
                .findViewById(R.id.topUpChoices_tvCredits);

        tvName.setText(Html.fromHtml(pkg.getName()));
        tvPrice.setText(String.format("$%.2f",pkg.getPrice()));
        view.setTag(pkg);
        return view;
    }

}
