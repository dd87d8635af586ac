/*
 * Shows the number packages a user can choose from to extend a number in one country. The
 * constructor opens a progress dialog and starts an asynchronous GET for the country's extend
 * packages. On success the handler fills the list, refreshes it, then starts one request per
 * package that has a subscription id. Those replies fill a map keyed by subscription id, which
 * getSubscriptionPackage reads, so a lookup gives null until its request has finished. getView
 * shows the name, price and HTML description, and hides the price when an offer was given.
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
import com.alleren.base.helpers.http.json.SingleItemResponse;
import com.alleren.base.models.server.NumberPackage;
import com.alleren.base.models.server.Offer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.holoeverywhere.app.ProgressDialog;

public class ExtendPackagesAdapter extends BaseAdapter {

    private static String TAG = NumberPackagesAdapter.class.getName();

    /**
     * Rows of the list in the order they were added; only the success handler in loadPackages
     * appends, so it stays empty if that request fails.
     */
    private final List<NumberPackage> _numberPackages = new ArrayList<>();
    /**
     * Keyed by each package's original subscription id, not the lower-cased store id;
     * getSubPackage adds one entry per successful reply.
     */
    private final Map<String, NumberPackage> _subscriptionPackages = new HashMap<>();

    private final Context _context;
    private final LayoutInflater _layoutInflater;

    private String _countryCode;

    private final Offer _offer;

    public ExtendPackagesAdapter(final Context context, final String countryCode, final Offer offer) {
        _context = context;
        _countryCode = countryCode;
        _layoutInflater = LayoutInflater.from(_context);
        _offer = offer;

        loadPackages();
    }

    /**
     * Loads the packages based on country code
     */
    private void loadPackages() {

        // The last two arguments make the dialog indeterminate and not cancelable, so the user
        // waits until a handler dismisses it.
        final ProgressDialog progressDialog = ProgressDialog.show(_context,
                "Loading Packages",
                "Please wait while we are loading the available packages.",
                true, false);

        final AsyncRestHelper.SuccessHandler successHandler = new AsyncRestHelper.SuccessHandler() {
            @Override
            public void onSuccess(final String result) {
                final ListItemResponse<NumberPackage> numberPackageListItemResponse = JSON.parseObject(result, new TypeReference<ListItemResponse<NumberPackage>>() {
                }.getType());

                // With an offer, the downloaded list is parsed but not used; only offer packages
                // whose country equals the country code are shown. For example, offer packages for
                // "US" and "CA" with code "US" give just the US rows.
                if (_offer != null) {
                    for (final NumberPackage offerPackage : _offer.getPackages()) {
                        if (offerPackage.getCountry().equals(_countryCode)) {
                            _numberPackages.add(offerPackage);
                        }
                    }
                }
                else {
                    for (final NumberPackage numberPackage : numberPackageListItemResponse.getData()) {
                        _numberPackages.add(numberPackage);
                    }
                }

                notifyDataSetChanged();

                // The dialog is closed before the subscription requests start, so those run
                // without it; loadSubscriptionPackages still receives it and dismisses it again.
                AllerenApp.dismissDialog(progressDialog);

                loadSubscriptionPackages(progressDialog);
            }
        };

        final AsyncRestHelper.ErrorHandler errorHandler = new AsyncRestHelper.ErrorHandler() {
            @Override
            public void onError(final String result) {
                // On failure the list stays empty and no subscription lookups are made.
                Log.e(TAG, "Error downloading packages.");

                AllerenApp.dismissDialog(progressDialog);
            }
        };

        // The URL is the API base plus "/extendPackages/" and the country code, sent with
        // credentials; the handlers run when the task completes.
        AllerenApp.startTask(new AsyncRestHelper(_context).from(AllerenApp.getApi() + "/extendPackages/" + _countryCode).withMethod(AsyncRestHelper.Method.GET).withCredentials().onSuccess(successHandler).onError(errorHandler));
    }

    /**
     * Returns null for a null id, an unknown id, a failed lookup, or a lookup still in flight.
     */
    public NumberPackage getSubscriptionPackage(final String subscriptionId) {
        if (subscriptionId == null) {
            return null;
        }

        return _subscriptionPackages.get(subscriptionId);
    }

    /**
     * Loads the subscription packages of the number packages that have a subscription id,
     * then dismisses the given dialog
     */
    private void loadSubscriptionPackages(final ProgressDialog progressDialog) {
        // Requests are only started here, not awaited, so their replies can arrive in any order
        // after the dialog is dismissed.
        for (int i = 0; i < _numberPackages.size(); i++) {
            final NumberPackage pkg = _numberPackages.get(i);

            if (pkg.getSubscriptionId() != null) {
                getSubPackage(pkg);
            }
        }

        AllerenApp.dismissDialog(progressDialog);
    }

    private void getSubPackage(final NumberPackage pkg) {
        final AsyncRestHelper.SuccessHandler successHandler = new AsyncRestHelper.SuccessHandler() {
            @Override
            public void onSuccess(final String result) {
                final SingleItemResponse<NumberPackage> numberPackageSingleItemResponse = JSON.parseObject(result, new TypeReference<SingleItemResponse<NumberPackage>>() {
                }.getType());

                // Error replies are dropped silently and leave no map entry for that subscription
                // id.
                if (!numberPackageSingleItemResponse.isError()) {
                    final NumberPackage sub = numberPackageSingleItemResponse.getData();
                    // The store id is lower-cased but the map key keeps the original case. For
                    // example, "Gold_M" is stored under "Gold_M" with store id "gold_m".
                    sub.setStoreId(pkg.getSubscriptionId().toLowerCase());

                    // The list is not refreshed here because no row reads this map.
                    _subscriptionPackages.put(pkg.getSubscriptionId(), sub);
                }
            }
        };

        final AsyncRestHelper.ErrorHandler errorHandler = new AsyncRestHelper.ErrorHandler() {
            @Override
            public void onError(final String result) {
                Log.e(TAG, "Error downloading packages.");
            }
        };

        // The lookup uses the package's own id in the path, not its subscription id.
        AllerenApp.startTask(new AsyncRestHelper(_context)
                .from(AllerenApp.getApi() + "/subscriptionPackages/" + pkg.getId())
                .withMethod(AsyncRestHelper.Method.GET)
                .withCredentials()
                .onSuccess(successHandler)
                .onError(errorHandler));
    }

    @Override
    public int getCount() {
        return _numberPackages.size();
    }

    @Override
    public Object getItem(final int position) {
        return _numberPackages.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // Positions serve as ids, so an id is only valid for the current contents.
        return position;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        final NumberPackage numberPackage = _numberPackages.get(position);

        // Recycled rows keep their old views, but every field is overwritten below.
        if (view == null) {
            //Inflate the view if it doesn't exist
            view = _layoutInflater.inflate(R.layout.activity_packages_numbers_choose_package_listview, null);
        }

        //Map the content to views
        final TextView tvName = (TextView) view.findViewById(R.id.npliLblName);
        final TextView tvPrice = (TextView) view.findViewById(R.id.buyPackages_tvPrice);
        final TextView tvDescription = (TextView) view.findViewById(R.id.npliLblDescription);

        tvName.setText(numberPackage.getName());
        // For example, a price of 4.5 shows as "$4.50", followed by the line separator that %n
        // adds.
        tvPrice.setText(String.format("$%.2f%n", numberPackage.getPrice()));
        tvDescription.setText(Html.fromHtml(numberPackage.getDescription()));

        // The offer is fixed for the adapter's lifetime, so all rows either hide the price or keep
        // it, and a recycled row never needs it shown again.
        if (_offer != null) {
            tvPrice.setVisibility(View.GONE);
        }

        //Tag the view
        view.setTag(numberPackage);

        return view;
    }
}
