/*
 * Supplies list rows of number packages for one country, loading them from the server as soon as
 * the adapter is built. The constructor starts a GET of the country's packages behind a modal
 * progress dialog. On success the list is filled from the offer's packages for that country when
 * an offer is given, or from the response otherwise. The list is then refreshed, and one further
 * request per package that has a subscription id fetches a subscription package into a map that
 * callers read through getSubscriptionPackage. Rows show name, price and HTML description, with
 * the price hidden whenever an offer is set.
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
import com.alleren.base.models.server.CountryCode;
import com.alleren.base.models.server.NumberPackage;
import com.alleren.base.models.server.Offer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.holoeverywhere.app.ProgressDialog;

public class NumberPackagesAdapter extends BaseAdapter {
    private static String TAG = NumberPackagesAdapter.class.getName();
    private final Context _context;
    private final CountryCode _countryCode;
    private final LayoutInflater _layoutInflater;
    /**
     * Empty until the first request succeeds, so getCount returns 0 and the list shows no rows
     * while loading or after a failed download.
     */
    private final List<NumberPackage> _numberPackages = new ArrayList<>();
    private final Offer _offer;
    /**
     * Keyed by the subscription id of the package that referenced it; entries arrive
     * asynchronously, one per successful subscription request, in whatever order the responses
     * complete.
     */
    private final Map<String, NumberPackage> _subscriptionPackages = new HashMap<>();

    public NumberPackagesAdapter(final Context context, final CountryCode countryCode, Offer offer) {
        _context = context;
        _countryCode = countryCode;
        _layoutInflater = LayoutInflater.from(_context);
		_offer = offer;
		loadPackages();
    }

    /**
     * Runs from the constructor, so every new adapter issues a fresh request; the dialog is
     * indeterminate and not cancelable, so the user waits until a handler dismisses it.
     */
    private void loadPackages() {
        // show progress dialog
        final ProgressDialog progressDialog = ProgressDialog.show(
                _context,
                "Loading Packages",
                "Please wait while we are loading the available packages.",
                true,
                false
        );

        // create success handler
        AsyncRestHelper.SuccessHandler successHandler = new AsyncRestHelper.SuccessHandler() {
            @Override
            public void onSuccess(String result) {
				// parse the response
                ListItemResponse<NumberPackage> numberPackageListItemResponse = JSON.parseObject(result, new TypeReference<ListItemResponse<NumberPackage>>() {
                });

				// With an offer the parsed response is not used at all: only offer packages whose
				// country equals this adapter's country code are kept, e.g. offer packages for
				// "US" and "CA" with code "US" add just the "US" one.
				if (_offer != null) {
					for (NumberPackage offerPackage : _offer.getPackages()) {
						if (offerPackage.getCountry().equals(_countryCode.getCode())) {
							_numberPackages.add(offerPackage);
						}
					}
				} else {
					for (NumberPackage numberPackage : numberPackageListItemResponse.getData()) {
						_numberPackages.add(numberPackage);
					}
				}

                // Refreshes the list before the subscription lookups start, so rows appear without
                // waiting for those extra requests.
                notifyDataSetChanged();
                AllerenApp.dismissDialog(progressDialog);
				// Must run after _numberPackages is filled, because it walks that list to decide
				// which subscription packages to request.
				loadSubscriptionPackages(progressDialog);
            }
        };

        // create error handler
        AsyncRestHelper.ErrorHandler errorHandler = new AsyncRestHelper.ErrorHandler() {
            @Override
            public void onError(String result) {
                Log.e(TAG, "Error downloading packages.");
                AllerenApp.dismissDialog(progressDialog);
            }
        };

        // create new AsyncRestHelper that will download the number packages for the country
        AsyncRestHelper restHelper = new AsyncRestHelper(_context)
                .from(AllerenApp.getApi() + "/numberPackages/" + _countryCode.getCode())
                .withMethod(AsyncRestHelper.Method.GET)
                .withCredentials()
                .onSuccess(successHandler)
                .onError(errorHandler);

        // run the async task
        AllerenApp.startTask(restHelper);
    }

	/**
	 * Returns null for a null id, and also for an id whose request has not finished yet, failed,
	 * or came back flagged as an error, so callers must handle a missing entry.
	 */
	public NumberPackage getSubscriptionPackage(String subscriptionId) {
		return subscriptionId == null ? null : _subscriptionPackages.get(subscriptionId);
	}

	/**
	 * Fires one independent request per package with a non-null subscription id and does not wait
	 * for any of them; the map fills in later as responses arrive.
	 */
	private void loadSubscriptionPackages(ProgressDialog progressDialog) {
		for (int i = 0; i < _numberPackages.size(); i++) {
			final NumberPackage pkg = _numberPackages.get(i);
			if (pkg.getSubscriptionId() != null) {
				getSubPackage(pkg);
			}
		}
		AllerenApp.dismissDialog(progressDialog);
	}

	/**
	 * Requests the subscription package by the parent package's id, while the result is stored
	 * under the parent's subscription id.
	 */
	private void getSubPackage(final NumberPackage pkg) {
        // create success handler
        AsyncRestHelper.SuccessHandler successHandler = new AsyncRestHelper.SuccessHandler() {
            @Override
            public void onSuccess(String result) {
				// parse the response
                SingleItemResponse<NumberPackage> numberPackageSingleItemResponse = JSON.parseObject(result, new TypeReference<SingleItemResponse<NumberPackage>>() {
                });

				// Responses flagged as errors leave no map entry, so getSubscriptionPackage keeps
				// returning null for that id.
				if (!numberPackageSingleItemResponse.isError()) {
					NumberPackage sub = numberPackageSingleItemResponse.getData();
					// The store id is the lower-cased subscription id, but the map key keeps the
					// original case, e.g. "Gold_Monthly" gives store id "gold_monthly" under key
					// "Gold_Monthly".
					sub.setStoreId(pkg.getSubscriptionId().toLowerCase());
					_subscriptionPackages.put(pkg.getSubscriptionId(), sub);
				}
            }
        };

        // create error handler
        AsyncRestHelper.ErrorHandler errorHandler = new AsyncRestHelper.ErrorHandler() {
            @Override
            public void onError(String result) {
                Log.e(TAG, "Error downloading packages.");
            }
        };

        // create new AsyncRestHelper that will download the subscription package
        AsyncRestHelper restHelper = new AsyncRestHelper(_context)
                .from(AllerenApp.getApi() + "/subscriptionPackages/" + pkg.getId())
                .withMethod(AsyncRestHelper.Method.GET)
                .withCredentials()
                .onSuccess(successHandler)
                .onError(errorHandler);

        // run the async task
        AllerenApp.startTask(restHelper);
	}

    @Override
    public int getCount() {
        return _numberPackages.size();
    }

    @Override
    public Object getItem(int position) {
        return _numberPackages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, since packages are loaded once and never reordered.
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        // get the current NumberPackage
        NumberPackage numberPackage = _numberPackages.get(position);

        // if there is no view yet, have the inflator inflate one
        if (v == null) {
            v = _layoutInflater.inflate(R.layout.activity_packages_numbers_choose_package_listview, null);
        }

        // get the labels in the listview item
        TextView tvName = (TextView) v.findViewById(R.id.npliLblName);
		TextView tvPrice = (TextView) v.findViewById(R.id.buyPackages_tvPrice);
        TextView tvDescription = (TextView) v.findViewById(R.id.npliLblDescription);

        // set the text
        tvName.setText(numberPackage.getName());
		// Formats with a dollar sign and two decimals followed by a line separator, e.g. 4.5
		// becomes "$4.50" plus a newline.
		tvPrice.setText(String.format("$%.2f%n", numberPackage.getPrice()));
        // The description is treated as HTML, so markup from the server is rendered rather than
        // shown literally.
        tvDescription.setText(Html.fromHtml(numberPackage.getDescription()));
		// _offer is fixed for the adapter's lifetime, so either every row hides its price or none
		// does, and recycled views never need it made visible again.
		if (_offer != null) {
			tvPrice.setVisibility(View.GONE);
		}

        // set the tag using this NumberPackage
        v.setTag(numberPackage);

        // return the view
        return v;
    }
}
