/*
 * Fetches the data each step of number purchasing needs from the server and hands it back as
 * LiveData holding a FetchResource subclass. Each public method creates a MutableLiveData seeded
 * with an empty resource, queues a private fetch on the network executor and returns at once. The
 * fetch posts a loading resource, runs the Retrofit call synchronously on that thread, then posts
 * a fresh success or error resource, so observers follow state changes rather than a returned
 * value. Three fetches, for country codes, packages and trial eligibility, skip the request when
 * the held resource is already loading.
 */
package com.alleren.base.repository.purchases;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.alleren.base.repository.FetchResource;
import com.alleren.base.repository.http.HTTPHelper;
import com.alleren.base.repository.http.apis.BaseApiManager;
import com.alleren.base.repository.http.apis.BaseApiService;
import com.alleren.base.repository.http.entities.AvailableNumber;
import com.alleren.base.repository.http.entities.CountryCodesGroup;
import com.alleren.base.repository.http.entities.ErrorResponse;
import com.alleren.base.repository.http.entities.AllerenAreaCode;
import com.alleren.base.repository.http.entities.NumberGroup;
import com.alleren.base.repository.http.entities.NumberPackages;
import com.alleren.base.repository.http.entities.TrialEligibility;

import retrofit2.Call;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.analytics3.AppExecutors;

import app.analytics4.ErrorLogger;

public class NumberPurchaseRepository {
	private final AppExecutors   appExecutors;
	private final BaseApiService baseApiService;

	public NumberPurchaseRepository(AppExecutors appExecutors, BaseApiManager baseApiManager) {
		this.appExecutors = appExecutors;
		baseApiService = baseApiManager.baseApiService;
	}

	/**
	 * Shared by all four available-numbers searches: it runs the call on the current thread,
	 * copies a successful body into a new list (an empty list when the body is null) and posts
	 * success; a non-2xx reply or an IOException falls through to one error post.
	 */
	private void doAvailableNumbersCall(MutableLiveData liveData, Call<List<AvailableNumber>> call) {
		// Starts as an empty ErrorResponse so that an IOException, which never reaches error-body
		// parsing, still posts an error resource with this default.
		ErrorResponse errorResponse = new ErrorResponse();
		try {
			Response<List<AvailableNumber>> response = call.execute();
			if (response.isSuccessful()) {
				List<AvailableNumber> data = new ArrayList<>();
				if (response.body() != null) {
					data.addAll(response.body());
				}
				liveData.postValue(new AvailableNumbersResource().success(data));
				// Returning here is what keeps the error post below from following a success.
				return;
			} else {
				// The server's error body is parsed so observers get its details instead of the
				// empty default.
				errorResponse = HTTPHelper.getErrorResponse(response.errorBody());
			}
		} catch (IOException e) {
			ErrorLogger.logException(e);
			e.printStackTrace();
		}

		liveData.postValue(new AvailableNumbersResource().error(errorResponse));
		Log.e(NumberPurchaseRepository.class.getSimpleName(), "Error downloading available numbers.");
	}


	//------------------------------------------------------------------
	// Available numbers (by various search methods)

	private void fetchAvailableNumbersByAreaCode(MutableLiveData liveData, AvailableNumbersQueryParams params) {
		// Sends country code, number-group id and area code; the location and coordinates in
		// params are ignored.
		Call<List<AvailableNumber>> call = baseApiService.getAvailableNumbersByAreaCode(params.getCountryCode(), params
				.getNumberGroupId(), params.getAreaCode());

		doAvailableNumbersCall(liveData, call);
	}

	private void fetchAvailableNumbersByCountryCodeAndNumberGroupId(MutableLiveData liveData, AvailableNumbersQueryParams params) {
		Call<List<AvailableNumber>> call = baseApiService.getAvailableNumbersByCountryCodeAndNumberGroupId(params
						.getCountryCode(),
				params.getNumberGroupId());
		doAvailableNumbersCall(liveData, call);
	}

	private void fetchAvailableNumbersByLatLon(MutableLiveData liveData, AvailableNumbersQueryParams params) {
		Call<List<AvailableNumber>> call = baseApiService.getAvailableNumbersByLatLon(params.getCountryCode(), params
				.getNumberGroupId(), params.getLatitude(), params.getLongitude());

		doAvailableNumbersCall(liveData, call);
	}

	private void fetchAvailableNumbersByLocation(MutableLiveData liveData, AvailableNumbersQueryParams params) {
		Call<List<AvailableNumber>> call = baseApiService.getAvailableNumbersByLocation(params.getCountryCode(), params
				.getNumberGroupId(), params.getLocation());

		doAvailableNumbersCall(liveData, call);
	}

	/**
	 * Posts loading before the request so observers can show progress; the switch then routes on
	 * the SearchType fixed by the params constructor, and every branch ends in
	 * doAvailableNumbersCall.
	 */
	private void fetchAvailableNumbersFromNetwork(MutableLiveData liveData, AvailableNumbersQueryParams params) {

		liveData.postValue(new AvailableNumbersResource().loading());
		switch (params.getSearchType()) {
			case LAT_LON:
				fetchAvailableNumbersByLatLon(liveData, params);
				break;
			case AREA_CODE:
				fetchAvailableNumbersByAreaCode(liveData, params);
				break;
			case LOCATION:
				fetchAvailableNumbersByLocation(liveData, params);
				break;
			case COUNTRY_CODE_AND_NUMBER_GROUP:
				fetchAvailableNumbersByCountryCodeAndNumberGroupId(liveData, params);
				break;
		}
	}

	//------------------------------------------------------------------
	// Country Codes

	private void fetchCountryCodesFromNetwork(MutableLiveData liveData, String phoneId) {
		// Reads the value currently held; the cast holds because getCountriesResource seeds this
		// LiveData with a SelectCountryResource.
		SelectCountryResource resource = (SelectCountryResource) liveData.getValue();
		// A LOADING value means a fetch into this LiveData is already under way, so this call
		// returns without a request.
		if (resource.getState() == FetchResource.State.LOADING) {
			return;
		}
		liveData.postValue(new SelectCountryResource().loading());

		// A null phoneId asks for all countries; otherwise the phone id goes to the overload that
		// takes it.
		Call<List<CountryCodesGroup>> call = phoneId == null ?
				baseApiService.getCountries() :
				baseApiService.getCountries(phoneId);

		ErrorResponse errorResponse = new ErrorResponse();
		try {
			Response<List<CountryCodesGroup>> response = call.execute();
			if (response.isSuccessful()) {
				List<CountryCodesGroup> data = new ArrayList<>();
				if (response.body() != null) {
					data.addAll(response.body());
				}
				liveData.postValue(new SelectCountryResource().success(data));
				return;
			} else {
				errorResponse = HTTPHelper.getErrorResponse(response.errorBody());
			}
		} catch (IOException e) {
			ErrorLogger.logException(e);
			e.printStackTrace();
		}

		liveData.postValue(new SelectCountryResource().error(errorResponse));
		Log.e(NumberPurchaseRepository.class.getSimpleName(), "Error downloading country-codes.");
	}

	//------------------------------------------------------------------
	// Number packages

	private void fetchExtendNumberPackagesFromNetwork(@NonNull MutableLiveData liveData, @NonNull ChoosePackageQueryParams queryParams) {
		ChoosePackageResource resource = (ChoosePackageResource) liveData.getValue();
		if (resource.getState() == FetchResource.State.LOADING) {
			return;
		}
		liveData.postValue(new ChoosePackageResource().loading());

		// isExtend chooses the call: extending sends only the phone id, while a new number sends
		// country code and number-group id, with a null country code sent as the text "null".
		Call<NumberPackages> call = queryParams.isExtend() ?
				baseApiService.getExtendNumberPackages(queryParams.getPhoneId()) :
				baseApiService.getNumberPackages(queryParams.getCountryCode() != null ? queryParams.getCountryCode() : "null",
						queryParams.getNumberGroupId());

		ErrorResponse errorResponse = new ErrorResponse();
		try {
			Response<NumberPackages> response = call.execute();
			if (response.isSuccessful()) {
				// Starts as an empty NumberPackages so a success with no body still posts a
				// success resource.
				NumberPackages data = new NumberPackages();

				if (response.body() != null) data = response.body();

				liveData.postValue(new ChoosePackageResource().success(data));
				return;
			} else {
				errorResponse = HTTPHelper.getErrorResponse(response.errorBody());
			}
		} catch (IOException e) {
			ErrorLogger.logException(e);
			e.printStackTrace();
		}

		liveData.postValue(new ChoosePackageResource().error(errorResponse));
		Log.e(NumberPurchaseRepository.class.getSimpleName(), "Error downloading number packages.");
	}

	//------------------------------------------------------------------
	// Alleren Area Codes

	/**
	 * Retrieves the list of area-codes (and their corresponding locations) from the server.
	 */
	private void fetchAllerenAreaCodesFromNetwork(MutableLiveData liveData, @NonNull String countryId, @NonNull String numberGroupId) {
		// This fetch has no LOADING check, so every call posts loading and sends a request.
		liveData.postValue(new AllerenAreaCodesResource().loading());

		// countryId reaches here from the phoneId argument of getAllerenAreaCodeResource.
		Call<List<AllerenAreaCode>> call = baseApiService.getAreaCodes(countryId, numberGroupId);

		ErrorResponse errorResponse = new ErrorResponse();
		try {
			Response<List<AllerenAreaCode>> response = call.execute();
			if (response.isSuccessful()) {
				List<AllerenAreaCode> data = new ArrayList<>();
				if (response.body() != null) {
					data.addAll(response.body());
				}
				liveData.postValue(new AllerenAreaCodesResource().success(data));
				return;
			} else {
				errorResponse = HTTPHelper.getErrorResponse(response.errorBody());
			}
		} catch (IOException e) {
			ErrorLogger.logException(e);
			e.printStackTrace();
		}

		liveData.postValue(new AllerenAreaCodesResource().error(errorResponse));
		Log.e(NumberPurchaseRepository.class.getSimpleName(), "Error downloading area codes.");
	}

	//------------------------------------------------------------------
	// Number Groups
	private void fetchNumberGroupsFromNetwork(MutableLiveData liveData, String countryId, String numberGroupId) {
		liveData.postValue(new NumberGroupsResource().loading());

		// A null numberGroupId requests the groups by country alone; a non-null one is sent along
		// with the country id.
		Call<List<NumberGroup>> call = numberGroupId == null ?
				baseApiService.getNumberGroups(countryId) :
				baseApiService.getNumberGroups(countryId, numberGroupId);

		ErrorResponse errorResponse = new ErrorResponse();
		try {
			Response<List<NumberGroup>> response = call.execute();
			if (response.isSuccessful()) {
				List<NumberGroup> data = new ArrayList<>();
				if (response.body() != null) {
					data.addAll(response.body());
				}
				liveData.postValue(new NumberGroupsResource().success(data));
				return;
			} else {
				errorResponse = HTTPHelper.getErrorResponse(response.errorBody());
			}
		} catch (IOException e) {
			ErrorLogger.logException(e);
			e.printStackTrace();
		}

		liveData.postValue(new NumberGroupsResource().error(errorResponse));
		Log.e(NumberPurchaseRepository.class.getSimpleName(), "Error downloading number groups.");
	}

	private void fetchTrialEligibility(@NonNull MutableLiveData liveData) {
		TrialEligibilityResource resource = (TrialEligibilityResource) liveData.getValue();
		if (resource.getState() == FetchResource.State.LOADING) {
			return;
		}
		liveData.postValue(new TrialEligibilityResource().loading());

		Call<TrialEligibility> call = baseApiService.getTrialEligibility();

		ErrorResponse errorResponse = new ErrorResponse();
		try {
			Response<TrialEligibility> response = call.execute();
			if (response.isSuccessful()) {
				// A successful reply with no body is not treated as success: it parses the error
				// body and posts an error.
				if (response.body() != null) {
					TrialEligibility data = response.body();

					liveData.postValue(new TrialEligibilityResource().success(data));
					return;
				}
				errorResponse = HTTPHelper.getErrorResponse(response.errorBody());
			} else {
				errorResponse = HTTPHelper.getErrorResponse(response.errorBody());
			}
		} catch (IOException e) {
			ErrorLogger.logException(e);
			e.printStackTrace();
		}

		liveData.postValue(new TrialEligibilityResource().error(errorResponse));
		Log.e(NumberPurchaseRepository.class.getSimpleName(), "Error fetching trial eligibility.");
	}

	//------------------------------------------------------------------
	// Public methods

	/**
	 * Fetches whether the user is eligible for a trial number.
	 */
	public MutableLiveData fetchIfEligible() {
		// setValue runs on the calling thread, which LiveData requires to be the main thread, so
		// observers get a resource at once and the background fetch can read it for its LOADING
		// check.
		TrialEligibilityResource resource = new TrialEligibilityResource();
		MutableLiveData liveData = new MutableLiveData();
		liveData.setValue(resource);

		// The lambda captures liveData, so every later post from the network thread lands in the
		// object returned below.
		appExecutors.getNetworkExecutor().execute(() -> fetchTrialEligibility(liveData));

		return liveData;
	}

	/**
	 * The LiveData is returned before any result arrives; the search type inside queryParams
	 * decides which request runs.
	 */
	public MutableLiveData getAvailableNumbersResource(AvailableNumbersQueryParams queryParams) {
		AvailableNumbersResource resource = new AvailableNumbersResource();
		MutableLiveData liveData = new MutableLiveData();
		liveData.setValue(resource);

		appExecutors.getNetworkExecutor().execute(() -> fetchAvailableNumbersFromNetwork(liveData, queryParams));

		return liveData;
	}

	/**
	 * Serves both extending a number and buying a new one, depending on queryParams.isExtend().
	 */
	public MutableLiveData getChoosePackageResource(@NonNull ChoosePackageQueryParams queryParams) {
		ChoosePackageResource resource = new ChoosePackageResource();
		MutableLiveData liveData = new MutableLiveData();
		liveData.setValue(resource);

		appExecutors.getNetworkExecutor().execute(() -> fetchExtendNumberPackagesFromNetwork(liveData, queryParams));

		return liveData;
	}

	/**
	 * phoneId may be null, which requests the full country list.
	 */
	public MutableLiveData getCountriesResource(String phoneId) {
		SelectCountryResource resource = new SelectCountryResource();
		MutableLiveData liveData = new MutableLiveData();
		liveData.setValue(resource);

		appExecutors.getNetworkExecutor().execute(() -> fetchCountryCodesFromNetwork(liveData, phoneId));

		return liveData;
	}

	/**
	 * phoneId is forwarded as the country id of the area-code request.
	 */
	public MutableLiveData getAllerenAreaCodeResource(@NonNull String phoneId, @NonNull String numberGroupId) {
		AllerenAreaCodesResource resource = new AllerenAreaCodesResource();
		MutableLiveData liveData = new MutableLiveData();
		liveData.setValue(resource);

		appExecutors.getNetworkExecutor().execute(() -> fetchAllerenAreaCodesFromNetwork(liveData, phoneId, numberGroupId));

		return liveData;
	}

	/**
	 * extend is forwarded as numberGroupId; null selects the country-only number-groups request.
	 */
	public MutableLiveData getNumberGroupsResource(@NonNull String countryCode, String extend) {
		NumberGroupsResource resource = new NumberGroupsResource();
		MutableLiveData liveData = new MutableLiveData();
		liveData.setValue(resource);

		appExecutors.getNetworkExecutor().execute(() -> fetchNumberGroupsFromNetwork(liveData, countryCode, extend));

		return liveData;
	}
}
