/*
 * Declares the main API endpoints: post-login and post-signup account fetches, phone number
 * inventory browsing by country, number group, area code or location, store packages, notification
 * registration, and per-number rename and delete. Calls go through the JWT-enabled client built by
 * BaseApiManager.
 */
package com.alleren.base.helpers.http.apis;

import com.google.gson.JsonObject;
import com.alleren.base.helpers.http.json.SingleItemResponse;
import com.alleren.base.models.server.Account;
import com.alleren.base.models.server.AvailableNumber;
import com.alleren.base.models.server.CountryCodesGroup;
import com.alleren.base.models.server.AllerenAreaCode;
import com.alleren.base.models.server.NumberGroup;
import com.alleren.base.models.server.NumberPackages;
import com.alleren.base.models.server.PhoneNumber;
import com.alleren.base.notifications.NotificationRegistrationPayload;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface BaseApiService {

    /**
     * Both account fetches hit the same users-api path and are told apart only by the flow query;
     * the signup variant also sends acceptedTOS=true.
     */
    @GET("users-api/?flow=login")
    Call<SingleItemResponse<Account>> afterLoginPreauthSuccess();

    @GET("users-api/?flow=signup&acceptedTOS=true")
    Call<SingleItemResponse<Account>> afterSignup();

    @GET("v1/inventory/countryCodes")
    Call<List<CountryCodesGroup>> getCountries();

    /**
     * Overload that adds a subscriptionId filter. Retrofit omits a query parameter whose value is
     * null, so passing null yields the same request as the version without it.
     */
    @GET("v1/inventory/countryCodes")
    Call<List<CountryCodesGroup>> getCountries(@Query("subscriptionId") String subscriptionId);

    @GET("v1/inventory/countryCodes/{countryCode}/numberGroups")
    Call<List<NumberGroup>> getNumberGroups(@Path("countryCode") String countryCode);

    @GET("v1/inventory/countryCodes/{countryCode}/numberGroups")
    Call<List<NumberGroup>> getNumberGroups(@Path("countryCode") String countryCode, @Query("subscriptionId") String subscriptionId);

    /**
     * The four availableNumbers methods share one path and differ only in the filter they send.
     * Latitude and longitude are written as decimal text.
     */
    @GET("v1/inventory/availableNumbers")
    Call<List<AvailableNumber>> getAvailableNumbersByLatLon(@Query("countryCode") String countryCode, @Query("numberGroupId") String numberGroupId, @Query("latitude") double latitude, @Query("longitude") double longitude);

    @GET("v1/inventory/availableNumbers")
    Call<List<AvailableNumber>> getAvailableNumbersByAreaCode(@Query("countryCode") String countryCode, @Query("numberGroupId") String numberGroupId, @Query("areaCode") String areaCode);

    @GET("v1/inventory/availableNumbers")
    Call<List<AvailableNumber>> getAvailableNumbersByLocation(@Query("countryCode") String countryCode, @Query("numberGroupId") String numberGroupId, @Query("location") String location);

    @GET("v1/inventory/availableNumbers")
    Call<List<AvailableNumber>> getAvailableNumbersByCountryCodeAndNumberGroupId(@Query("countryCode") String countryCode, @Query("numberGroupId") String numberGroupId);

    @GET("v1/store/numberPackages")
    Call<NumberPackages> getNumberPackages(@Query("countryCode") String countryCode, @Query("numberGroupId") String numberGroupId);

    /**
     * Looks up packages for extending an existing phone, keyed by phone id rather than by country
     * and group.
     */
    @GET("v1/store/phones/{phoneId}/numberPackages")
    Call<NumberPackages> getExtendNumberPackages(@Path("phoneId") String phoneId);

    /**
     * Posts the notification registration payload to the sessions path and receives the account
     * back.
     */
    @POST("users-api/sessions")
    Call<SingleItemResponse<Account>> saveFCMToken(@Body NotificationRegistrationPayload notificationRegistration);

    @GET("v1/inventory/countryCodes/{countryCode}/areaCodes")
    Call<List<AllerenAreaCode>> getAreaCodes(@Path("countryCode") String countryCode, @Query("numberGroupId") String numberGroupId);

    @PUT("users-api/phones/{numberId}")
    Call<SingleItemResponse<Account>> saveNumberName(@Path("numberId") String numberId, @Body PhoneNumber phoneNumber);

    /**
     * Deletion returns a raw JsonObject rather than a typed model.
     */
    @DELETE("users-api/phones/{numberId}")
    Call<JsonObject> deleteNumber(@Path("numberId") String numberId);
}
