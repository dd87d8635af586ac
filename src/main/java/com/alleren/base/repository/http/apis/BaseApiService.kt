/*
 * Declares the Retrofit endpoints the app calls on its backend: account and number sync, inventory
 * and store lookups, purchases, event stream items, auto-reply rules, blocked numbers, device
 * token registration and addresses. Retrofit builds an implementation from these annotations. Each
 * plain function returns a Call that sends nothing until it is executed or enqueued, and a Call
 * can be run only once. Each suspend function performs the request when awaited and returns a
 * Response whose status the caller must check, because an HTTP error status does not throw.
 * Relative paths resolve against the client's base URL, while paths starting with a slash resolve
 * against the host root instead.
 */
package com.alleren.base.repository.http.apis

import com.google.gson.JsonObject
import com.alleren.base.core.platform.notifications.GcmTokenBody
import com.alleren.base.repository.AvailableTrialNumber
import com.alleren.base.repository.account.TosAgreementPayload
import com.alleren.base.repository.contacts.ContactPayload
import com.alleren.base.repository.database.entities.Account
import com.alleren.base.repository.database.entities.AccountIntegration
import com.alleren.base.repository.database.entities.AccountSubscription
import com.alleren.base.repository.database.entities.AutoReplyRule
import com.alleren.base.repository.database.entities.BlockedNumber
import com.alleren.base.repository.database.entities.Event
import com.alleren.base.repository.database.entities.PhoneNumber
import com.alleren.base.repository.http.entities.AutoReplyRulePayload
import com.alleren.base.repository.http.entities.AvailableNumber
import com.alleren.base.repository.http.entities.CountryCodesGroup
import com.alleren.base.repository.http.entities.CreditPackagePurchase
import com.alleren.base.repository.http.entities.CreditPackagesResponse
import com.alleren.base.repository.http.entities.DeleteEventsPayload
import com.alleren.base.repository.http.entities.DeleteReplyRulesPayload
import com.alleren.base.repository.http.entities.DeviceIdPayload
import com.alleren.base.repository.http.entities.AllerenAreaCode
import com.alleren.base.repository.http.entities.MarkReadEventsPayload
import com.alleren.base.repository.http.entities.NumberGroup
import com.alleren.base.repository.http.entities.NumberPackages
import com.alleren.base.repository.http.entities.PurchasedSubscription
import com.alleren.base.repository.http.entities.SMSPayload
import com.alleren.base.repository.http.entities.SipAccountCredentials
import com.alleren.base.repository.http.entities.SubscriptionPackagesResponse
import com.alleren.base.repository.http.entities.TrialEligibility
import com.alleren.base.repository.http.entities.kyc.InquiryPayload
import com.alleren.base.repository.http.entities.kyc.InquiryResponse
import com.alleren.base.repository.http.entities.purchase.ChangeSubscriptionPayload
import com.alleren.base.repository.http.entities.purchase.ExtendNumberPurchase
import com.alleren.base.repository.http.entities.purchase.NewNumberPurchase
import com.alleren.base.repository.http.entities.purchase.PurchaseType
import com.alleren.base.repository.http.entities.purchase.SubscriptionLine
import com.alleren.base.repository.http.entities.purchase.SubscriptionPurchase
import com.alleren.base.repository.http.json.ListItemResponse
import com.alleren.base.repository.http.entities.CustomerAddress
import com.alleren.base.purchases.packages.numbers.AddressResponse
import com.alleren.base.purchases.packages.numbers.CustomerAddressPayload
import com.alleren.base.repository.http.json.SimpleResponse
import com.alleren.base.repository.http.json.SingleItemResponse
import com.alleren.base.repository.http.json.VerifyRestoreResponse
import com.alleren.base.repository.integrations.IntegrationAuthenticationParams
import com.alleren.base.repository.settings.BlockedNumbersParams

import retrofit2.Call
import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

import okhttp3.ResponseBody

interface BaseApiService {

    /**
     * The leading slash sends this to /c/dorvezo/credentials at the host root, even if the base
     * URL carries a path of its own.
     */
    @POST("/c/dorvezo/credentials")
    fun getSipRegistrationCredentials(@Body deviceId: DeviceIdPayload) : Call<SipAccountCredentials>

    /**
     * The deviceId value is URL-encoded into the path and must be non-null, since Retrofit rejects
     * a null path value when it builds the request; the raw ResponseBody must be closed by the
     * caller.
     */
    @DELETE("/c/dorvezo/credentials/{deviceId}")
    fun deleteSipRegistrationCredentials(@Path("deviceId") deviceId: String?) : Call<ResponseBody>

    /**
     * Both values are substituted into the path, so id "p1" and otherNumber "555" produce
     * tel-api/phones/p1/bridge/555.
     */
    @POST("tel-api/phones/{id}/bridge/{otherNumber}")
    fun bridgeCall(@Path("id") id: String, @Path("otherNumber") otherNumber: String) : Call<SingleItemResponse<Account>>

    @GET("v1/store/purchases/{transactionId}")
    fun getPurchaseType(@Path("transactionId") transactionId: String) : Call<PurchaseType>

    /**
     * As a suspend call this returns the Response even for a non-2xx status; only network or
     * conversion failures throw.
     */
    @GET("users-api/")
    suspend fun syncAccount() : Response<SingleItemResponse<Account>>

    /**
     * The flow query is fixed in the relative URL, so this hits the same users-api/ endpoint as
     * syncAccount with ?flow=login appended.
     */
    @GET("users-api/?flow=login")
    fun afterLoginPreauthSuccess() : Call<SingleItemResponse<Account>>

    /**
     * Both flow=signup and acceptedTOS=true are sent on every call; no argument can change them.
     */
    @GET("users-api/?flow=signup&acceptedTOS=true")
    fun afterSignup() : Call<SingleItemResponse<Account>>

    @GET("users-api/phones")
    fun syncNumbers() : Call<ListItemResponse<PhoneNumber>>

    @GET("users-api/integrations")
    fun syncIntegration() : Call<ListItemResponse<AccountIntegration>>

    @GET("users-api/subscriptions")
    fun syncSubscription() : Call<ListItemResponse<AccountSubscription>>

    @GET("v1/inventory/countryCodes")
    fun getCountries(): Call<List<CountryCodesGroup>>

    /**
     * This overload differs from the one above only by the subscriptionId query, for example
     * v1/inventory/countryCodes?subscriptionId=s1; Kotlin picks the overload by the arguments
     * given.
     */
    @GET("v1/inventory/countryCodes")
    fun getCountries(@Query("subscriptionId") subscriptionId: String): Call<List<CountryCodesGroup>>

    /**
     * The leading slash resolves this against the host root rather than the base URL's path.
     */
    @GET("/v1/store/subscriptions/adr/trial")
    fun getTrialEligibility() : Call<TrialEligibility>

    @POST("v1/store/inquiries")
    fun getInquiry(@Body inquiryPayload : InquiryPayload) : Call<SingleItemResponse<InquiryResponse>>

    /**
     * The country code goes into the path and the group id into the query, so "US" and "g1" give
     * v1/inventory/countryCodes/US/areaCodes?numberGroupId=g1.
     */
    @GET("v1/inventory/countryCodes/{countryCode}/areaCodes")
    fun getAreaCodes(@Path("countryCode") countryCode: String,
                     @Query("numberGroupId") numberGroupId: String): Call<List<AllerenAreaCode>>

    /**
     * This function and the three other availableNumbers lookups share one endpoint and differ
     * only in which filter queries they add.
     */
    @GET("v1/inventory/availableNumbers")
    fun getAvailableNumbersByCountryCodeAndNumberGroupId(
        @Query("countryCode") countryCode: String,
        @Query("numberGroupId") numberGroupId: String
    ): Call<List<AvailableNumber>>

    @GET("v1/inventory/availableNumbers")
    fun getAvailableNumbersByLocation(
        @Query("countryCode") countryCode: String,
        @Query("numberGroupId") numberGroupId: String,
        @Query("location") location: String
    ): Call<List<AvailableNumber>>

    @GET("v1/inventory/availableNumbers")
    fun getAvailableNumbersByAreaCode(
        @Query("countryCode") countryCode: String,
        @Query("numberGroupId") numberGroupId: String,
        @Query("areaCode") areaCode: String
    ): Call<List<AvailableNumber>>

    @GET("v1/inventory/countryCodes/{countryCode}/numberGroups")
    fun getNumberGroups(@Path("countryCode") countryCode: String): Call<List<NumberGroup>>

    /**
     * This uses the v2 prefix, unlike the v1 inventory calls above.
     */
    @GET("v2/inventory/availableTrialNumbers")
    fun getFreeNumbers(@Query("areaCode") areaCode: String): Call<List<AvailableTrialNumber>>

    /**
     * The path is the same as the single-argument getNumberGroups, with subscriptionId added as a
     * query.
     */
    @GET("v1/inventory/countryCodes/{countryCode}/numberGroups")
    fun getNumberGroups(@Path("countryCode") countryCode: String, @Query("subscriptionId") subscriptionId: String): Call<List<NumberGroup>>

    /**
     * The Double values are turned into text for the query, so latitude 40.5 is sent as
     * latitude=40.5.
     */
    @GET("v1/inventory/availableNumbers")
    fun getAvailableNumbersByLatLon(
        @Query("countryCode") countryCode: String,
        @Query("numberGroupId") numberGroupId: String,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double
    ): Call<List<AvailableNumber>>

    /**
     * As a suspend call, the caller reads the status and body from the returned Response.
     */
    @GET("users-api/subscriptions/{id}/packages")
    suspend fun getSubscriptionPackages(@Path("id") subscriptionId: String): Response<SingleItemResponse<SubscriptionPackagesResponse>>

    @GET("users-api/creditPackages/v2")
    fun getCreditPackages() : Call<SingleItemResponse<CreditPackagesResponse>>

    @GET("v1/store/numberPackages")
    fun getNumberPackages(@Query("countryCode") countryCode: String, @Query("numberGroupId") numberGroupId: String) : Call<NumberPackages>

    @GET("v1/store/phones/{phoneId}/numberPackages")
    fun getExtendNumberPackages(@Path("phoneId") phoneId: String) : Call<NumberPackages>

    @POST("users-api/buy/subscriptionPackage")
    fun buySubscription(@Body subscriptionPurchase: SubscriptionPurchase) : Call<SingleItemResponse<AccountSubscription>>

    @POST("users-api/buy/creditPackage")
    fun buyCreditPackage(@Body payload : CreditPackagePurchase) : Call<SingleItemResponse<Account>>

    @POST("users-api/buy/numberPackage")
    fun buyPhoneNumber(@Body payload : NewNumberPurchase) : Call<SingleItemResponse<PhoneNumber>>

    @POST("users-api/buy/extendPackage")
    fun extendPhoneNumber(@Body payload : ExtendNumberPurchase) : Call<SingleItemResponse<PhoneNumber>>

    /**
     * The list is sent as a JSON array of the given purchases.
     */
    @POST("users-api/restore/subscriptionPackage")
    fun restoreSubscription(@Body payload: List<PurchasedSubscription>) : Call<SimpleResponse>

    /**
     * This shares its PUT path with updatePhone, but the reply is read as a SimpleResponse instead
     * of the updated number.
     */
    @PUT("users-api/phones/{numberId}")
    fun saveNumber(@Path("numberId") numberId: String, @Body number: PhoneNumber) : Call<SimpleResponse>

    @POST("users-api/integrations")
    fun saveAccountIntegrationAuthorization(@Body integrationAuthenticationParams: IntegrationAuthenticationParams) : Call<SingleItemResponse<AccountIntegration>>

    @PUT("users-api/phones/{id}")
    fun updatePhone(@Path("id") id: String, @Body payload : PhoneNumber) : Call<SingleItemResponse<PhoneNumber>>

    @GET("users-api/phones/{numberId}/canRestore")
    fun canRestore(@Path("numberId") numberId: String) : Call<VerifyRestoreResponse>

    /**
     * The reply is returned as an untyped Gson JsonObject.
     */
    @DELETE("users-api/phones/{numberId}")
    fun deleteNumber(@Path("numberId") numberId: String) : Call<JsonObject>

    // adds numbers to an existing subscription
    @PUT("users-api/subscriptions/{subscriptionId}/phones")
    fun addSubscription(@Path("subscriptionId") subscriptionId: String, @Body payload: SubscriptionLine) : Call<SingleItemResponse<PhoneNumber>>

    // change subscription
    @PUT("users-api/subscriptions/{id}/package")
    suspend fun changeSubscription(@Path("id") subscriptionId: String, @Body payload: ChangeSubscriptionPayload) : Response<SingleItemResponse<AccountSubscription>>

    @POST("users-api/tos/agree")
    fun agreeToTOS(@Body payload: TosAgreementPayload) : Call<SimpleResponse>

    /**
     * The options are returned as a raw ResponseBody, so parsing is left to the caller and the
     * caller must close the body.
     */
    @GET("users-api/options")
    fun loadAppOptions() : Call<ResponseBody>

    /**
     * This overload marks the events listed in the body payload; the overload below marks one
     * event named in the path.
     */
    @PUT("v1/users/{accountId}/items/markread")
    fun markRead(@Path("accountId") acc: String, @Body payload: MarkReadEventsPayload) : Call<ResponseBody>

    @PUT("v1/users/{accountId}/items/{eventId}/markread")
    fun markRead(@Path("accountId") acc: String, @Path("eventId") eventId: String) : Call<ResponseBody>

    @PUT("v1/users/{accountId}/items/markread")
    fun markGroupAsRead(@Path("accountId") accountId: String, @Query("profileId") numberId: String, @Query("groupId") groupId : String) : Call<Void>

    @HTTP(path = "users-api/accounts/{id}", method = "DELETE", hasBody = true)
    fun deleteAccount(@Path("id") id: String, @Body payload : Map<String,String>) : Call<SimpleResponse>

    /**
     * This unblocks several numbers in one request body, while unblockNumber below takes a single
     * number in the path.
     */
    @POST("v1/users/numbers/unblock")
    fun unblockNumbers(@Body blockedNumbersParams: BlockedNumbersParams) : Call<SimpleResponse>

    /**
     * The parameter holds the number text itself, which is URL-encoded into the path.
     */
    @POST("users-api/numbers/{number}/block")
    fun blockNumber(@Path("number") blockedNumberParams: String) : Call<SingleItemResponse<BlockedNumber>>

    @POST("users-api/numbers/{number}/unblock")
    fun unblockNumber(@Path("number") blockedNumberParams: String) : Call<SingleItemResponse<BlockedNumber>>

    @GET("users-api/numbers/blocked")
    fun syncBlockedNumbers() : Call<ListItemResponse<BlockedNumber>>

    @HTTP(
        method = "DELETE",
        path = "v1/users/{userId}/items",
        hasBody = true,
    )
    fun deleteEvents(@Path("userId") acc: String, @Body payload: DeleteEventsPayload) : Call<ResponseBody>

    /**
     * When groupId is null, Retrofit leaves the query out, and the DELETE goes to the bare items
     * path.
     */
    @DELETE("v1/users/{userId}/items")
    fun deleteStreamMessagesForConversation(@Path("userId") userId: String,
                                            @Query("groupId") groupId: String?) : Call<ResponseBody>

    /**
     * This sends the DeleteReplyRulesPayload as a POST to the number's replyrules path.
     */
    @POST("v1/users/phones/{numberId}/replyrules")
    fun deleteRules(@Path("numberId") numberId: String, @Body payload : DeleteReplyRulesPayload) : Call<ResponseBody>

    @GET("users-api/phones/replyrules")
    fun syncAutoReply() : Call<ListItemResponse<AutoReplyRule>>

    @DELETE("users-api/phones/{id}/voicemail")
    fun deleteVoicemail(@Path("id") id: String) : Call<SimpleResponse>

    @POST("users-api/phones/{id}/voicemail")
    fun saveVoicemail(@Path("id") id: String, @Body voiceMailURL: Map<String, String>):  Call<SingleItemResponse<String>>

    /**
     * This is the same GET as diagnosticPortTest, but the body is left unparsed as a ResponseBody,
     * which the caller must close.
     */
    @GET("users-api/@device")
    fun testLatencyToServer() : Call<ResponseBody>

    @GET("users-api/@device")
    fun diagnosticPortTest() : Call<SimpleResponse>

    @PUT("users-api/phones/replyrules/{ruleId}")
    fun updateRule(@Path("ruleId") ruleId: String, @Body payload : AutoReplyRulePayload) : Call<SingleItemResponse<AutoReplyRule>>

    @POST("users-api/diagnostics/notification")
    fun diagnosticPushNotificationTest(@Body diagnosticData: Map<String, String>) : Call<SimpleResponse>

    @POST("users-api/phones/{numberId}/replyrules")
    fun createNewRule(@Path("numberId") numberId: String, @Body payload: AutoReplyRulePayload) : Call<SingleItemResponse<AutoReplyRule>>

    @POST("users-api/marketing/notifications")
    fun enableNotifications() : Call<SimpleResponse>

    @DELETE("users-api/marketing/notifications")
    fun disableNotifications() : Call<SimpleResponse>


    /**
     * The leading slash makes this host-rooted, and timeStamp is sent as a query, for example
     * timestamp=0.
     */
    @GET("/v1/users/{accountId}/contacts")
    fun syncContactsStream(@Path("accountId") accountId: String, @Query("timestamp") timeStamp: Long) : Call<ResponseBody>

    @POST("users-api/phones/dropbox/syncAll")
    fun dropboxSyncAll() : Call<SimpleResponse>

    @GET("/v1/users/{accountId}/items")
    fun syncStream(@Path("accountId") accountId: String, @Query("timestamp") timeStamp: Long) : Call<ResponseBody>

    /**
     * The user id and the item id each fill one path segment.
     */
    @DELETE("v1/users/{userId}/items/{itemId}")
    fun deleteFromStream(@Path("userId") userId: String,
                         @Path("itemId") itemId: String) : Call<String>

    @GET("/v1/users/{accountId}/phones?orderby=desc")
    fun syncSmsStream(@Path("accountId") accountId: String, @Query("timestamp") timeStamp: Long) : Call<ResponseBody>

    @POST("tel-api/sms/send")
    fun sendSms(@Body smsPayload : SMSPayload): Call<SingleItemResponse<Event>>

    /**
     * The chosen number goes into the path and the map is sent as a JSON object body.
     */
    @POST("v2/users-api/phones/trialNumber/{number}")
    fun claimTrialNumber(@Path("number") number: String, @Body payload: Map<String, String>) : Call<SingleItemResponse<PhoneNumber>>

    //POST users-api/contact/{id}
    @POST("users-api/contact/{id}")
    fun saveContact(@Path("id") id: String, @Body contact: Map<String, ContactPayload>): Call<SingleItemResponse<ContactPayload>>

    //DELETE users-api/contact/{id}
    @DELETE("users-api/contact/{id}")
    fun deleteContact(@Path("id") id: String) : Call<String>

    /**
     * The path's deviceId segment takes the value passed as token. The call is host-rooted by its
     * leading slash, and Void discards the reply.
     */
    @PUT("/registration/v1/registration/devices/{deviceId}/tokens")
    fun saveFCMToken(@Path("deviceId") token: String?, @Body payload: GcmTokenBody) : Call<Void>

    @HTTP(
        method = "DELETE",
        path = "/registration/v1/registration/devices/{deviceId}/tokens",
        hasBody = true,
    )
    fun signOut(@Path("deviceId") token: String?, @Body payload: GcmTokenBody) : Call<ResponseBody>

    /** [signOut] as a suspend call, for coroutine callers. */
    @HTTP(
        method = "DELETE",
        path = "/registration/v1/registration/devices/{deviceId}/tokens",
        hasBody = true,
    )
    suspend fun signOutCoroutine(@Path("deviceId") token: String?, @Body payload: GcmTokenBody) : Response<ResponseBody>

    // Address verification of regulated numbers: the account's addresses, the address a number
    // uses, saving an address and assigning one to a number.
    @GET("users-api/addresses")
    fun getAccountAddress(): Call<ListItemResponse<CustomerAddress>>

    /**
     * This reads from tel-api for one phone, while getAccountAddress above lists the addresses
     * under users-api.
     */
    @GET("tel-api/phones/{id}/address")
    fun getPhoneAddress(@Path("id") phoneId: String): Call<SingleItemResponse<AddressResponse>>

    @POST("users-api/addresses")
    fun createAddress(@Body payload: CustomerAddressPayload): Call<SingleItemResponse<CustomerAddress>>

    /**
     * This uses the same path and payload type as createAddress, but with PUT instead of POST.
     */
    @PUT("users-api/addresses")
    fun updateAddress(@Body payload: CustomerAddressPayload): Call<SingleItemResponse<CustomerAddress>>

    /**
     * The map is sent as a JSON object body, and only a SimpleResponse is read back.
     */
    @PUT("tel-api/phones/{id}/address")
    fun setPhoneAddress(@Path("id") phoneId: String, @Body payload: Map<String, String>): Call<SimpleResponse>
}
