package com.alleren.base.adapters;

import android.content.Context;
import android.net.Uri;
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
import com.alleren.base.activities.packages.numbers.ChooseAreaCode;
import com.alleren.base.activities.packages.numbers.ChooseCountryCode;
import com.alleren.base.helpers.PhoneHelper;
import com.alleren.base.helpers.http.AsyncRestHelper;
import com.alleren.base.helpers.http.json.ListItemResponse;
import com.alleren.base.models.server.AreaCode;
import com.alleren.base.models.server.AvailableNumber;
import com.alleren.base.models.server.CountryCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.holoeverywhere.app.ProgressDialog;
import org.holoeverywhere.widget.Toast;

/**
 * List adapter for phone numbers offered by the server. Each constructor picks one of three
 * searches (GPS, prefix or free text) and starts it at once, so the list is empty until the
 * request answers.
 */
public class AvailableNumbersAdapter extends BaseAdapter {
	/**
	 * One Logcat TAG for all instances of this class
	 */
	private static String TAG = AvailableNumbersAdapter.class.getName();

	/**
	 * The Context in which we are working.
	 */
	private Context _context;

	/**
	 * the current country code
	 */
	private CountryCode _countryCode;

	/**
	 * the current area code
	 */
	private AreaCode _areaCode;

	/**
	 * All available numbers loaded from the server
	 */
	private final List<AvailableNumber> _availableNumbers = new ArrayList<AvailableNumber>();

	/**
	 * A single instance of the LayoutInflater this class uses.
	 */
	private final LayoutInflater _layoutInflater;

	/**
	 * The last prefix we searched
	 */
	private String _lastPrefix = null;

	/**
	 * The last search term supplied by the user.
	 */
	private String _searchTerm = null;

	/**
	 * Constructor for a GPS based search.
	 * 
	 * @param context
	 *            the context these numbers need to be added to.
	 */
	public AvailableNumbersAdapter(Context context, CountryCode countryCode,
			double latitude, double longitude, ProgressDialog progressDialog) {
		_context = context;
		_layoutInflater = LayoutInflater.from(_context);

		_countryCode = countryCode;

		// The coordinates are turned into strings here so they can be URI-encoded into the query
		// string below.
		loadNumbersFromGPS(_countryCode.getCode(), String.valueOf(latitude),
				String.valueOf(longitude), progressDialog);
	}

	/**
	 * Constructor for a prefix based search.
	 * 
	 * @param context
	 *            the context these numbers need to be added to.
	 */
	public AvailableNumbersAdapter(Context context, CountryCode countryCode,
			AreaCode areaCode) {
		_context = context;
		_layoutInflater = LayoutInflater.from(_context);

		_countryCode = countryCode;
		_areaCode = areaCode;

		loadNumbers();
	}

	/**
	 * Constructor for manual string based search.
	 * 
	 * @param context
	 *            the context these numbers need to be added to.
	 */
	public AvailableNumbersAdapter(Context context, CountryCode countryCode,
			String searchTerm) {
		_context = context;
		_layoutInflater = LayoutInflater.from(_context);

		_countryCode = countryCode;
		_searchTerm = searchTerm;

		loadNumbersFromSearch();
	}
	
	/**
	 * Called when we need to load all available numbers from the GPS based
	 * location search from the server
	 */
	private void loadNumbersFromGPS(String countryCode, String latitude,
			String longitude, final ProgressDialog progressDialog) {
		// clear and notify we're now empty
		_availableNumbers.clear();
		// Clearing and notifying before the request makes the list show empty while the dialog is
		// up, not the previous results.
		this.notifyDataSetChanged();

		// talk to the server
		AsyncRestHelper.SuccessHandler successHandler = new AsyncRestHelper.SuccessHandler() {
			@Override
			public void onSuccess(String json) {
				// convert the json response to an object
				ListItemResponse<AvailableNumber> availableNumberListItemResponse = JSON
						.parseObject(
								json,
								new TypeReference<ListItemResponse<AvailableNumber>>() {
								});
				// Results are appended to the list, which was cleared before the request was sent.
				for (AvailableNumber availableNumber : availableNumberListItemResponse
						.getData()) {
					_availableNumbers.add(availableNumber);
				}

				if (_availableNumbers.size() == 0) {
					// The class is matched exactly, so a subclass of either screen does not get
					// its adapter restored.
					if (_context.getClass() == ChooseAreaCode.class) {
						((ChooseAreaCode) _context).restoreOriginalAdapter();
					} else
						if (_context.getClass() == ChooseCountryCode.class) {
							((ChooseCountryCode) _context)
									.restoreOriginalAdapter();
						}

					// The dialog is dismissed on the empty path, the filled path and the error
					// path, so every reply closes it.
					AllerenApp.dismissDialog(progressDialog);
					Toast.makeText(_context, "No available numbers found.",
							Toast.LENGTH_SHORT).show();
				} else {
					// sort the list from A to Z
					Collections.sort(_availableNumbers,
							new Comparator<AvailableNumber>() {
								@Override
								public int compare(AvailableNumber lhs,
										AvailableNumber rhs) {
									String l = lhs.getLocation();
									String r = rhs.getLocation();

									// Locations are compared with String.compareTo, so the order
									// is case-sensitive and uppercase letters come before
									// lowercase.
									int ret = (l != null && r != null) ? l
											.compareTo(r) : (l == null ? (r == null ? 0 : 1) : -1);

									return ret;
								}
							});

					// The outer reference is needed because plain "this" here would be the
					// anonymous handler.
					AvailableNumbersAdapter.this.notifyDataSetChanged();

					AllerenApp.dismissDialog(progressDialog);
				}
			}
		};
		AsyncRestHelper.ErrorHandler errorHandler = new AsyncRestHelper.ErrorHandler() {
			@Override
			public void onError(String response) {
				Log.e(TAG, "Error downloading numbers.");
				// On error the list stays empty from the earlier clear; only the log and the
				// dismissed dialog show that the request failed.
				AllerenApp.dismissDialog(progressDialog);
			}
		};

		// The request carries credentials; the empty Void array is the task's argument list.
		AllerenApp.startTask(
				new AsyncRestHelper(_context).from(
						AllerenApp.getApi() + "/numbers/inCountry/"
								+ countryCode + "/byLatLongSearch?latitude="
								+ Uri.encode(latitude) + "&longitude="
								+Uri.encode(longitude)).withMethod(
						AsyncRestHelper.Method.GET).withCredentials().onSuccess(
						successHandler).onError(errorHandler), new Void[0]);
	}

	/**
	 * Called when we need to load all available numbers from manual search from
	 * the server
	 */
	private void loadNumbersFromSearch() {
		// make sure we actually have a search term
		if (_searchTerm == null || _searchTerm.length() == 0) {
			((ChooseAreaCode) _context).restoreOriginalAdapter();
			return;
		}

		// clear and notify we're now empty
		_availableNumbers.clear();
		// The view is refreshed before the dialog appears, as in the GPS search.
		this.notifyDataSetChanged();

		// talk to the server
		final ProgressDialog progressDialog = ProgressDialog.show(_context,
				"Searching Available Numbers",
				"Please wait while we're searching for available numbers for "
						+ _searchTerm + ".", true, false);

		AsyncRestHelper.SuccessHandler successHandler = new AsyncRestHelper.SuccessHandler() {
			@Override
			public void onSuccess(String json) {
				// convert the json response to an object
				ListItemResponse<AvailableNumber> availableNumberListItemResponse = JSON
						.parseObject(
								json,
								new TypeReference<ListItemResponse<AvailableNumber>>() {
								});
				for (AvailableNumber availableNumber : availableNumberListItemResponse
						.getData()) {
					_availableNumbers.add(availableNumber);
				}

				if (_availableNumbers.size() == 0) {
					if (_context.getClass() == ChooseAreaCode.class) {
						((ChooseAreaCode) _context).restoreOriginalAdapter();
					}

					AllerenApp.dismissDialog(progressDialog);
					Toast.makeText(_context, "No available numbers found.",
							Toast.LENGTH_SHORT).show();
				} else {
					// sort the list from A to Z
					Collections.sort(_availableNumbers,
							new Comparator<AvailableNumber>() {
								@Override
								public int compare(AvailableNumber lhs,
										AvailableNumber rhs) {
									String l = lhs.getLocation();
									String r = rhs.getLocation();

									int ret = (l != null && r != null) ? l
											.compareTo(r) : (l == null ? (r == null ? 0 : 1) : -1);

									return ret;
								}
							});

					AvailableNumbersAdapter.this.notifyDataSetChanged();

					AllerenApp.dismissDialog(progressDialog);
				}
			}
		};
		AsyncRestHelper.ErrorHandler errorHandler = new AsyncRestHelper.ErrorHandler() {
			@Override
			public void onError(String response) {
				Log.e(TAG, "Error downloading numbers.");
				AllerenApp.dismissDialog(progressDialog);
			}
		};

		// Logs the same URL the request below uses.
		Log.d(TAG, AllerenApp.getApi() + "/numbers/inCountry/"
				+ _countryCode.getCode() + "/byGeoSearch/"
				+ Uri.encode(_searchTerm));

		// The search term is encoded as a single path segment, so spaces and slashes in it stay
		// inside that segment.
		AllerenApp
		.startTask(
				new AsyncRestHelper(_context)
						.from(
								AllerenApp.getApi() + "/numbers/inCountry/"
										+ _countryCode.getCode()
										+ "/byGeoSearch/"
										+ Uri.encode(_searchTerm)).withMethod(
										AsyncRestHelper.Method.GET)
						.withCredentials().onSuccess(successHandler).onError(
								errorHandler), new Void[0]);
	}

	/**
	 * Called when we need to load all available numbers from the server
	 */
	private void loadNumbers() {
		// make sure we actually have a country code to search
		String prefix = null;
		// The prefix is the country prefix followed by the area prefix, for example "1" and "212"
		// give "1212". It stays null when there is no country.
		if (_countryCode != null) {
			prefix = _countryCode.getPrefix();
			if (_areaCode != null) {
				prefix += _areaCode.getPrefix();
			}
		}

		// Prefixes shorter than 3 characters empty the list without a request, and _lastPrefix
		// keeps its old value.
		if (prefix != null && prefix.length() < 3) {
			_availableNumbers.clear();
			this.notifyDataSetChanged();
		} else
			if (prefix != null && !prefix.equalsIgnoreCase(_lastPrefix)) {
				// Remembering the prefix stops an immediate repeat call with the same prefix
				// (ignoring case) from requesting again.
				_lastPrefix = prefix;

				// clear and notify we're now empty
				_availableNumbers.clear();
				this.notifyDataSetChanged();

				// talk to the server
				final ProgressDialog progressDialog = ProgressDialog.show(
						_context, "Loading Available Numbers",
						"Please wait while we're searching for available numbers.",
						true, false);

				AsyncRestHelper.SuccessHandler successHandler = new AsyncRestHelper.SuccessHandler() {
					@Override
					public void onSuccess(String json) {
						// convert the json response to an object
						ListItemResponse<AvailableNumber> availableNumberListItemResponse = JSON
								.parseObject(
										json,
										new TypeReference<ListItemResponse<AvailableNumber>>() {
										});
						for (AvailableNumber availableNumber : availableNumberListItemResponse
								.getData()) {
							_availableNumbers.add(availableNumber);
						}

						if (_availableNumbers.size() > 0) {
						}

						// sort the list from A to Z

						Collections.sort(_availableNumbers,
								new Comparator<AvailableNumber>() {
									@Override
									public int compare(AvailableNumber lhs,
											AvailableNumber rhs) {
										String l = lhs.getLocation();
										String r = rhs.getLocation();

										int ret = (l != null && r != null) ? l
												.compareTo(r) : (l == null ? (r == null ? 0 : 1) : -1);

										return ret;
									}
								});

						// Outer reference, since "this" inside the handler is the handler itself.
						AvailableNumbersAdapter.this.notifyDataSetChanged();

						AllerenApp.dismissDialog(progressDialog);
					}
				};
				AsyncRestHelper.ErrorHandler errorHandler = new AsyncRestHelper.ErrorHandler() {
					@Override
					public void onError(String response) {
						Log.e(TAG, "Error downloading numbers.");
						AllerenApp.dismissDialog(progressDialog);
					}
				};

				Log.d(TAG, AllerenApp.getApi() + "/numbers/inCountry/"
						+ _countryCode.getCode() + "/byPrefix/" + prefix);

				AllerenApp
						.startTask(
								new AsyncRestHelper(_context)
										.from(
												AllerenApp.getApi()
														+ "/numbers/inCountry/"
														+ _countryCode.getCode()
														+ "/byPrefix/"
														+ prefix).withMethod(
												AsyncRestHelper.Method.GET)
										.withCredentials()
										.onSuccess(successHandler).onError(
												errorHandler), new Void[0]);
			} else {
				// A repeated prefix, or a null one, only resets _lastPrefix, so the next call with
				// that same prefix loads again.
				_lastPrefix = null;
			}
	}

	@Override
	public int getCount() {
		return _availableNumbers.size();
	}

	@Override
	public Object getItem(int position) {
		return _availableNumbers.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change whenever the list is reloaded or re-sorted.
		return position;
	}

	@Override
	public View getView(int position, View rowView, ViewGroup arg2) {
		View view;
		// Recycled rows are reused as they are; every field is set again below, so nothing from
		// the previous row carries over.
		if (rowView == null) {
			view = _layoutInflater.inflate(
					R.layout.activity_packages_numbers_choose_number_listview,
					null);
		} else {
			view = rowView;
		}

		// Find the row's views
		TextView tvNumber = (TextView) view
				.findViewById(R.id.availableNumbers_tvNumber);
		TextView tvLocation = (TextView) view
				.findViewById(R.id.availableNumbers_tvLocation);

		// Get the current number for this row
		AvailableNumber availableNumber = _availableNumbers.get(position);

		String location = availableNumber.getLocation();
		String number = PhoneHelper.clean(availableNumber.getNumber());

		// When the number cannot be cleaned, the raw server value is shown and logged instead.
		if (number == null) {
			number = availableNumber.getNumber();
			Log.e(TAG, String.format("Could not parse number: %s", number));
		}

		// Fall back to the area or country name when there is no location.
		if (location == null || location.length() == 0) {
			// The area name is preferred when this adapter was built with an area code; otherwise
			// the country name is used.
			if (_areaCode == null) {
				location = _countryCode.getName();
			} else {
				location = _areaCode.getName();
			}
		}

		location = location.toUpperCase();

		tvNumber.setText(number);
		tvLocation.setText(location);

		// The row's tag holds the displayed number, so code handling the row can read it without
		// going back to the adapter.
		view.setTag(number);

		return view;
	}
}
