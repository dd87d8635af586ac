/*
 * Loads the server data the number purchase screens need: countries, number groups, area codes,
 * number packages and available numbers. Each public get…Resource method puts an initial resource
 * into a new MutableLiveData, queues a fetch on the network executor and returns the LiveData
 * straight away. The fetch posts a loading state and runs the Retrofit call synchronously on that
 * worker thread. It then posts either success with the body or error with an ErrorResponse parsed
 * from the error body. Each request gets its own LiveData, so callers observe only the outcome of
 * the request they started.
 */
package com.alleren.base.purchases;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.MutableLiveData;

import com.alleren.base.BaseRepository;
import com.alleren.base.helpers.AppExecutors;
import com.alleren.base.helpers.LoggingHelper;
import com.alleren.base.helpers.http.apis.BaseApiManager;
import com.alleren.base.helpers.http.apis.BaseApiService;
import com.alleren.base.models.FetchResource;
import com.alleren.base.models.server.AvailableNumber;
import com.alleren.base.models.server.CountryCodesGroup;
import com.alleren.base.models.server.ErrorResponse;
import com.alleren.base.models.server.AllerenAreaCode;
import com.alleren.base.models.server.NumberGroup;
import com.alleren.base.models.server.NumberPackages;
import com.alleren.base.purchases.countries.SelectCountryResource;
import com.alleren.base.purchases.numbers.AvailableNumbersQueryParams;
import com.alleren.base.purchases.numbers.AvailableNumbersResource;
import com.alleren.base.purchases.numbertypes.NumberGroupsResource;
import com.alleren.base.purchases.packages.numbers.ChoosePackageQueryParams;
import com.alleren.base.purchases.packages.numbers.ChoosePackageResource;
import com.alleren.base.purchases.region.AllerenAreaCodesResource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * getErrorResponse, which every fetch uses to turn an error body into an ErrorResponse, is
 * inherited from BaseRepository.
 */
public class NumberPurchaseRepository extends BaseRepository {
    private final AppExecutors appExecutors;
    private final BaseApiService baseApiService;

    @Inject
    public NumberPurchaseRepository(AppExecutors appExecutors, BaseApiManager baseApiManager) {
        this.appExecutors = appExecutors;
        this.baseApiService = baseApiManager.getBaseApiService();
    }

    /**
     * A null phoneId requests the general country list; a non-null one uses the phone-specific
     * overload.
     */
    public MutableLiveData<SelectCountryResource> getCountriesResource(@Nullable String phoneId) {
        // Update the state for requesting
        SelectCountryResource result = new SelectCountryResource();
        MutableLiveData<SelectCountryResource> liveData = new MutableLiveData<>();
        // setValue runs synchronously, so the LiveData already holds this resource when the
        // background fetch reads getValue() for its loading check. It also means these public
        // methods must be called on the main thread, as LiveData requires for setValue.
        liveData.setValue(result);

        // Start the network request
        appExecutors.networkIO().execute(() -> fetchCountryCodesFromNetwork(liveData, phoneId));

        // Return the live data that the network request updates
        return liveData;
    }

    /**
     * Same pattern as getCountriesResource; countryCode is required, and phoneId selects between
     * the two getNumberGroups overloads.
     */
    public MutableLiveData<NumberGroupsResource> getNumberGroupsResource(@NonNull String countryCode,
                                                                         @Nullable String phoneId) {
        // Update the state for requesting
        NumberGroupsResource result = new NumberGroupsResource();
        MutableLiveData<NumberGroupsResource> liveData = new MutableLiveData<>();
        liveData.setValue(result);

        // Start the network request
        appExecutors.networkIO().execute(() ->
                fetchNumberGroupsFromNetwork(liveData, countryCode, phoneId));

        // Return the live data that the network request updates
        return liveData;
    }

    /**
     * Both countryCode and numberGroupId are passed straight to the area-code endpoint.
     */
    public MutableLiveData<AllerenAreaCodesResource> getAllerenAreaCodeResource(@NonNull String countryCode,
                                                                        @NonNull String numberGroupId) {
        // Update the state for requesting
        AllerenAreaCodesResource result = new AllerenAreaCodesResource();
        MutableLiveData<AllerenAreaCodesResource> liveData = new MutableLiveData<>();
        liveData.setValue(result);

        // Start the network request
        appExecutors.networkIO().execute(() ->
                fetchAllerenAreaCodesFromNetwork(liveData, countryCode, numberGroupId));

        // Return the live data that the network request updates
        return liveData;
    }

    /**
     * The query parameters decide, inside the fetch, between the extend endpoint and the
     * new-package endpoint.
     */
    public MutableLiveData<ChoosePackageResource> getChoosePackageResource(@NonNull ChoosePackageQueryParams queryParams) {
        // Update the state for requesting
        ChoosePackageResource result = new ChoosePackageResource();
        MutableLiveData<ChoosePackageResource> liveData = new MutableLiveData<>();
        liveData.setValue(result);

        // Start the network request
        appExecutors.networkIO().execute(() ->
                fetchExtendNumberPackagesFromNetwork(liveData, queryParams));

        // Return the live data that the network request updates
        return liveData;
    }

    /**
     * The search type inside queryParams chooses which available-numbers endpoint is called.
     */
    public MutableLiveData<AvailableNumbersResource> getAvailableNumbersResource(AvailableNumbersQueryParams queryParams) {
        // Update the state for requesting
        AvailableNumbersResource result = new AvailableNumbersResource();
        MutableLiveData<AvailableNumbersResource> liveData = new MutableLiveData<>();
        liveData.setValue(result);

        // Start the network request
        appExecutors.networkIO().execute(() ->
                fetchAvailableNumbersFromNetwork(liveData, queryParams));

        // Return the live data that the network request updates
        return liveData;
    }

    /**
     * Runs on the network executor and blocks on the call. Unless the guard returns first, every
     * path posts exactly one success or error value after the loading value.
     */
    private void fetchCountryCodesFromNetwork(MutableLiveData<SelectCountryResource> liveData,
                                              @Nullable String phoneId) {
        // Stop fetch if already state loading
        if (liveData.getValue().getState() == FetchResource.State.LOADING) {
            return;
        }

        // Update the state for loading
        liveData.postValue(new SelectCountryResource().loading());

        // Prepare the call
        Call<List<CountryCodesGroup>> call;
        if (phoneId == null) {
            call = baseApiService.getCountries();
        } else {
            call = baseApiService.getCountries(phoneId);
        }

        // Prepare the error response
        ErrorResponse errorResponse = new ErrorResponse();

        // Intentionally block with execute()
        try {
            // Execute the call
            Response<List<CountryCodesGroup>> response = call.execute();

            // Parse the response
            if (response.isSuccessful()) {
                // A fresh list is filled, so a successful response with a null body is reported as
                // success with an empty list rather than as an error.
                List<CountryCodesGroup> result = new ArrayList<>();
                if (response.body() != null) {
                    result.addAll(response.body());
                }
                liveData.postValue(new SelectCountryResource().success(result));
                // Returning here keeps the error post below from also running after a success.
                return;
            } else {
                // A non-2xx status replaces the empty ErrorResponse with the one parsed from the
                // error body.
                errorResponse = getErrorResponse(response.errorBody());
            }
        } catch (IOException e) {
            // On an IOException from execute() the ErrorResponse keeps its empty default, so
            // observers get an error state with no server detail.
            LoggingHelper.logException(e);
            e.printStackTrace();
        }

        // Update the state for error
        liveData.postValue(new SelectCountryResource().error(errorResponse));
        // Reached after both a non-2xx status and an IOException; a success has already returned.
        Log.e(NumberPurchaseRepository.class.getSimpleName(), "Error downloading country-codes.");
    }

    /**
     * Unlike the country and package fetches, this one has no LOADING guard, so it always posts a
     * loading value and then one result.
     */
    @WorkerThread
    private void fetchNumberGroupsFromNetwork(
            MutableLiveData<NumberGroupsResource> liveData,
            String countryCode,
            String phoneId) {
        // Update the state for loading
        liveData.postValue(new NumberGroupsResource().loading());

        // Prepare the call
        Call<List<NumberGroup>> call;
        // A null phoneId selects the overload without a phone, as in the country fetch.
        if (phoneId == null) {
            call = baseApiService.getNumberGroups(countryCode);
        } else {
            call = baseApiService.getNumberGroups(countryCode, phoneId);
        }

        // Prepare the error response
        ErrorResponse errorResponse = new ErrorResponse();

        // Intentionally block with execute()
        try {
            // Execute the call
            Response<List<NumberGroup>> response = call.execute();

            if (response.isSuccessful()) {
                List<NumberGroup> result = new ArrayList<>();
                if (response.body() != null) {
                    result.addAll(response.body());
                }
                liveData.postValue(new NumberGroupsResource().success(result));
                return;
            } else {
                errorResponse = getErrorResponse(response.errorBody());
            }
        } catch (IOException e) {
            LoggingHelper.logException(e);
            e.printStackTrace();
        }

        // Update the state for error
        liveData.postValue(new NumberGroupsResource().error(errorResponse));
        Log.e(NumberPurchaseRepository.class.getSimpleName(), "Error downloading number groups.");
    }

    /**
     * There is no LOADING guard here either; the call always goes out with both identifiers.
     */
    private void fetchAllerenAreaCodesFromNetwork(
            MutableLiveData<AllerenAreaCodesResource> liveData,
            @NonNull String countryCode,
            @NonNull String numberGroupId) {
        // Update the state for loading
        liveData.postValue(new AllerenAreaCodesResource().loading());

        // Prepare the API call
        Call<List<AllerenAreaCode>> call =
                baseApiService.getAreaCodes(countryCode, numberGroupId);

        // Prepare the error response
        ErrorResponse errorResponse = new ErrorResponse();

        // Intentionally block with execute()
        try {
            // Execute the call
            Response<List<AllerenAreaCode>> response = call.execute();
            // Success and error handling match the other fetches: a null body becomes an empty
            // list, and only failures fall through to the error post.
            if (response.isSuccessful()) {
                List<AllerenAreaCode> result = new ArrayList<>();
                if (response.body() != null) {
                    result.addAll(response.body());
                }
                liveData.postValue(new AllerenAreaCodesResource().success(result));
                return;
            } else {
                errorResponse = getErrorResponse(response.errorBody());
            }
        } catch (IOException e) {
            LoggingHelper.logException(e);
            e.printStackTrace();
        }

        // Update the state for error
        liveData.postValue(new AllerenAreaCodesResource().error(errorResponse));
        Log.e(NumberPurchaseRepository.class.getSimpleName(), "Error downloading area codes.");
    }

    /**
     * Keeps the LOADING guard, like the country fetch; the query's isExtend flag decides which
     * endpoint serves the packages.
     */
    private void fetchExtendNumberPackagesFromNetwork(
            @NonNull MutableLiveData<ChoosePackageResource> liveData,
            @NonNull ChoosePackageQueryParams numberPackageQueryParams) {
        // Stop fetch if already in loading state
        if (liveData.getValue().getState() == FetchResource.State.LOADING) {
            return;
        }

        // Update the state for loading
        liveData.postValue(new ChoosePackageResource().loading());

        // Prepare the call
        Call<NumberPackages> call;
        if (numberPackageQueryParams.isExtend()) {
            // Extending needs only the phone ID; country code and number group are ignored on this
            // path.
            call = baseApiService.getExtendNumberPackages(numberPackageQueryParams.getPhoneId());
        } else {
            // A null country code is sent as the literal string "null" rather than as a null
            // argument.
            call = baseApiService.getNumberPackages(
                    numberPackageQueryParams.getCountryCode() != null
                            ? numberPackageQueryParams.getCountryCode() : "null",
                    numberPackageQueryParams.getNumberGroupId());
        }

        // Prepare the error response
        ErrorResponse errorResponse = new ErrorResponse();

        // Intentionally block with execute()
        try {
            // Execute the call
            Response<NumberPackages> response = call.execute();
            if (response.isSuccessful()) {
                // Starts from an empty NumberPackages, so a null body still posts success with a
                // default object.
                NumberPackages result = new NumberPackages();
                if (response.body() != null) {
                    result = response.body();
                }
                liveData.postValue(new ChoosePackageResource().success(result));
                return;
            } else {
                errorResponse = getErrorResponse(response.errorBody());
            }
        } catch (IOException e) {
            LoggingHelper.logException(e);
            e.printStackTrace();
        }

        // Update the state for error
        liveData.postValue(new ChoosePackageResource().error(errorResponse));
        Log.e(NumberPurchaseRepository.class.getSimpleName(), "Error downloading number packages.");
    }

    /**
     * Posts the loading value here, once, before delegating; the chosen helper then posts the
     * single success or error value.
     */
    private void fetchAvailableNumbersFromNetwork(
            MutableLiveData<AvailableNumbersResource> liveData,
            AvailableNumbersQueryParams queryParams) {
        // Update the state for loading
        liveData.postValue(new AvailableNumbersResource().loading());

        // Switching on the enum throws NullPointerException if getSearchType() returns null.
        switch (queryParams.getSearchType()) {
            case AREA_CODE:
                fetchAvailableNumbersByAreaCode(liveData, queryParams);
                break;
            case LOCATION:
                fetchAvailableNumbersByLocation(liveData, queryParams);
                break;
            case LAT_LON:
                fetchAvailableNumbersByLatLon(liveData, queryParams);
                break;
            case COUNTRY_CODE_AND_NUMBER_GROUP:
                fetchAvailableNumbersByCountryCodeAndNumberGroupId(liveData, queryParams);
                break;
            // A search type without a case posts nothing after loading, so observers stay in the
            // loading state.
            default:
                break;
        }
    }

    /**
     * The four search helpers differ only in the endpoint and the query fields they pass. Country
     * code and number group ID go to every one, and the area code, the location, or latitude and
     * longitude are added where the search type needs them.
     */
    private void fetchAvailableNumbersByAreaCode(
            MutableLiveData<AvailableNumbersResource> liveData,
            AvailableNumbersQueryParams queryParams) {
        Call<List<AvailableNumber>> call =
                baseApiService.getAvailableNumbersByAreaCode(
                        queryParams.getCountryCode(),
                        queryParams.getNumberGroupId(),
                        queryParams.getAreaCode());
        doAvailableNumbersCall(liveData, call);
    }

    private void fetchAvailableNumbersByLocation(
            MutableLiveData<AvailableNumbersResource> liveData,
            AvailableNumbersQueryParams queryParams) {
        Call<List<AvailableNumber>> call =
                baseApiService.getAvailableNumbersByLocation(
                        queryParams.getCountryCode(),
                        queryParams.getNumberGroupId(),
                        queryParams.getLocation());
        doAvailableNumbersCall(liveData, call);
    }

    private void fetchAvailableNumbersByLatLon(
            MutableLiveData<AvailableNumbersResource> liveData,
            AvailableNumbersQueryParams queryParams) {
        Call<List<AvailableNumber>> call =
                baseApiService.getAvailableNumbersByLatLon(
                        queryParams.getCountryCode(),
                        queryParams.getNumberGroupId(),
                        queryParams.getLatitude(),
                        queryParams.getLongitude());
        doAvailableNumbersCall(liveData, call);
    }

    private void fetchAvailableNumbersByCountryCodeAndNumberGroupId(
            MutableLiveData<AvailableNumbersResource> liveData,
            AvailableNumbersQueryParams queryParams) {
        Call<List<AvailableNumber>> call =
                baseApiService.getAvailableNumbersByCountryCodeAndNumberGroupId(
                        queryParams.getCountryCode(),
                        queryParams.getNumberGroupId());
        doAvailableNumbersCall(liveData, call);
    }

    /**
     * Shared by the four search helpers: blocks on the call and posts either the copied list or an
     * error, with the same null-body and IOException handling as the other fetches.
     */
    private void doAvailableNumbersCall(
            MutableLiveData<AvailableNumbersResource> liveData,
            Call<List<AvailableNumber>> call) {
        // Prepare the error response
        ErrorResponse errorResponse = new ErrorResponse();

        // Intentionally block with execute()
        try {
            Response<List<AvailableNumber>> response = call.execute();

            // Parse the response
            if (response.isSuccessful()) {
                // Copying into a new list turns a null body into an empty success result.
                List<AvailableNumber> result = new ArrayList<>();
                if (response.body() != null) {
                    result.addAll(response.body());
                }
                liveData.postValue(new AvailableNumbersResource().success(result));
                return;
            } else {
                errorResponse = getErrorResponse(response.errorBody());
            }
        } catch (IOException e) {
            LoggingHelper.logException(e);
            e.printStackTrace();
        }

        // Update the state for error
        liveData.postValue(new AvailableNumbersResource().error(errorResponse));
        // Logged after both a non-2xx response and an IOException.
        Log.e(NumberPurchaseRepository.class.getSimpleName(), "Error downloading available numbers.");
    }
}
