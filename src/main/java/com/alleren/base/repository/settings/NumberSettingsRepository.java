/*
 * Keeps phone-number settings consistent between the server API and the local database. Most
 * public methods create a LiveData, queue the work on the network executor and return at once; the
 * worker posts a loading state, runs a blocking Retrofit call, writes to the DB transactions only
 * after the server accepts, and then posts the final resource. doSaveNumber is the shared save
 * path for the name, integration, call-forward and general updates, and errorFrom turns either a
 * success=false body or an HTTP error body into an ErrorResponse. The menu, subscription and
 * text-number reads query the DB synchronously on the caller's thread.
 */
package com.alleren.base.repository.settings;

import android.media.RingtoneManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonObject;
import com.alleren.base.home.navigationmenu.AccountSubscriptionsSummary;
import com.alleren.base.home.navigationmenu.MenuData;
import com.alleren.base.home.navigationmenu.NavigationItem;
import com.alleren.base.repository.BlockedNumberResource;
import com.alleren.base.repository.FetchResource;
import com.alleren.base.repository.FileRepository;
import com.alleren.base.repository.UnblockedNumbersResource;
import com.alleren.base.repository.database.AccountSubscriptionsDbTransaction;
import com.alleren.base.repository.database.BlockedNumbersDBTransaction;
import com.alleren.base.repository.database.ConversationsDBTransaction;
import com.alleren.base.repository.database.DaoSession;
import com.alleren.base.repository.database.EventsDBTransaction;
import com.alleren.base.repository.database.NumbersDBTransaction;
import com.alleren.base.repository.database.entities.AccountSubscription;
import com.alleren.base.repository.database.entities.BlockedNumber;
import com.alleren.base.repository.database.entities.PhoneNumber;
import com.alleren.base.repository.events.EventRepository;
import com.alleren.base.repository.http.HTTPHelper;
import com.alleren.base.repository.http.apis.BaseApiManager;
import com.alleren.base.repository.http.apis.BaseApiService;
import com.alleren.base.repository.http.entities.ErrorResponse;
import com.alleren.base.repository.http.json.SimpleResponse;
import com.alleren.base.repository.http.json.SingleItemResponse;
import com.alleren.base.repository.integrations.DropboxSyncResource;
import com.alleren.base.repository.integrations.SaveNumberIntegrationQueryParams;

import app.analytics.EventListener;
import app.analytics.PhoneGreetingChangeCustomEvent;

import retrofit2.Call;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import autoreply.RingToneData;

import com.alleren.base.core.util.ViewUtils;

import app.recording.FetchState;
import app.recording.NumberGreetingSaveParams;

import org.jetbrains.annotations.NotNull;

import app.analytics3.AppExecutors;

import app.contentcards.CardItem;
import app.contentcards.PromoMenuItem;

import app.alerts.CacheSizeProvider;

/**
 * LiveData is used as a raw type, so the resource type a caller receives (NumberSettingsResource,
 * FetchState, DropboxSyncResource, BlockedNumberResource or UnblockedNumbersResource) is fixed by
 * each method body, not by its signature.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class NumberSettingsRepository {
    private final AppExecutors appExecutors;
    private final BaseApiService baseApiService;
    private final FileRepository fileRepository;
    private final DaoSession daoSession;
    private final EventRepository eventRepository;
    private final BlockedNumbersDBTransaction blockedNumbersDBTransaction;
    private final NumbersDBTransaction numbersDBTransaction;

    private final AccountSubscriptionsDbTransaction accountSubscriptionsDbTransaction;
    private final EventListener analyticsUseCase;

    public NumberSettingsRepository(
            AppExecutors appExecutors,

            BaseApiManager baseApiManager,
            FileRepository fileRepository,
            DaoSession daoSession,
            EventRepository eventRepository,
            BlockedNumbersDBTransaction blockedNumbersDBTransaction,
            NumbersDBTransaction numbersDBTransaction,
            AccountSubscriptionsDbTransaction accountSubscriptionsDbTransaction,

            EventListener analyticsUseCase
    ) {
        this.appExecutors = appExecutors;
        // Only the service reference is kept. The manager itself is not stored, so later calls use
        // the service the manager held when this constructor ran.
        this.baseApiService = baseApiManager.baseApiService;
        this.fileRepository = fileRepository;
        this.daoSession = daoSession;
        this.eventRepository = eventRepository;
        this.blockedNumbersDBTransaction = blockedNumbersDBTransaction;
        this.numbersDBTransaction = numbersDBTransaction;
        this.accountSubscriptionsDbTransaction = accountSubscriptionsDbTransaction;
        this.analyticsUseCase = analyticsUseCase;
    }

    public void saveNumbersLocal(List<PhoneNumber> numbers) {
        // Writes straight to the DB with no server call. Every other DB write in this class
        // happens only after the server has accepted the change.
        numbersDBTransaction.save(numbers, true);
    }


    /*** Executes the network call via FileRepository that uploads greeting file and saves it to phone number */
    public MutableLiveData saveNumberGreeting(@NonNull NumberGreetingSaveParams numberGreetingSaveParams) {
        final MutableLiveData liveData = new MutableLiveData();
        appExecutors.getNetworkExecutor().execute(() -> {
            Log.d("saveNumberGreeting", "saving number greeting: " + numberGreetingSaveParams);
            // The private overload posts a loading FetchState, then the same FetchState holding
            // either the uploaded URL or an error.
            saveNumberGreeting(numberGreetingSaveParams.getPhoneNumber(), numberGreetingSaveParams.getWavFilePath(), liveData);
        });
        return liveData;
    }

    /***
     * Sends a request to remove the current selected phone number greeting.
     * actual requests happens at {@link #doDeleteNumberGreeting(PhoneNumber, MutableLiveData)}
     */
    public MutableLiveData deleteNumberGreeting(@NonNull PhoneNumber phoneNumber) {
        final MutableLiveData liveData = new MutableLiveData();
        appExecutors.getNetworkExecutor().execute(() -> {
            doDeleteNumberGreeting(phoneNumber, liveData);
        });
        return liveData;
    }

    /**
     * Passes params and executes network call to execute call forwarding remotely and stores changes locally if succesful
     */
    public LiveData forcedCallForward(boolean enableCallForward, String forwardTo, PhoneNumber selectedNumber) {
        final MutableLiveData liveData = new MutableLiveData();

        appExecutors.getNetworkExecutor().execute(() -> {
            // keep the old values to revert to if the post fails
            String originalForwardTo = selectedNumber.getForwardTo();
            boolean originalForwardCallerId = selectedNumber.getForwardCallerId();

            // postValue is called from the worker thread, and LiveData dispatches only the latest
            // value if several are posted before the main thread runs, so a fast request can skip
            // the loading state.
            liveData.postValue(new NumberSettingsResource().loading());
            // The fields are set on the caller's object before the request because doSaveNumber
            // sends the whole PhoneNumber; enableCallForward is stored as the forward caller id
            // flag.
            selectedNumber.setForwardTo(forwardTo);
            selectedNumber.setForwardCallerId(enableCallForward);

            NumberSettingsResource resource = doSaveNumber(selectedNumber);
            // On error the two fields are restored, so the caller's object again matches what the
            // server and DB hold. Both branches post the same resource.
            if (resource.getState() == FetchResource.State.ERROR) {
                selectedNumber.setForwardTo(originalForwardTo);
                selectedNumber.setForwardCallerId(originalForwardCallerId);
                liveData.postValue(resource);
            } else {
                liveData.postValue(resource);
            }
        });

        return liveData;
    }

    /***
     * Upload values to number while setting it with the saveNumber endpoint.
     *
     * Numbers should be only saved to the DB when the new values matched the datasource of truth (the server).
     */
    private NumberSettingsResource doSaveNumber(PhoneNumber number) {
        NumberSettingsResource numberSettingsResource = new NumberSettingsResource();
        try {
            Call<SimpleResponse> call = baseApiService.saveNumber(number.getId(), number);
            Response<SimpleResponse> response = call.execute();
            SimpleResponse body = response.body();

            // A save succeeds when the status is 2xx and the body is either absent or has success
            // true. For example, a 204 with no body is a success, while a 200 with success=false
            // goes to errorFrom, which builds the error from that body.
            if (response.isSuccessful() && (body == null || body.isSuccess())) {
                // The DB is written only after the server has accepted the values, so the local
                // copy never gets ahead of the server.
                numbersDBTransaction.save(number, true);
                numberSettingsResource.success(number);
            } else {
                numberSettingsResource.error(errorFrom(response));
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Only IOException, from a network or conversion failure, becomes an error resource
            // here, and it carries a null ErrorResponse.
            numberSettingsResource.error(null);
        }
        return numberSettingsResource;
    }


    /**
     * Supports two type of responses:
     * 1. Successful response (http code 2xx) with success=false
     * 2. Unsuccessful responses with json body
     */
    private static ErrorResponse errorFrom(Response<? extends SimpleResponse> response) {
        // A 2xx response reaches this point only when the server reported a failure in its body,
        // so that body becomes the error. Otherwise the raw error body is parsed by HTTPHelper.
        // Callers that reject a null body on 2xx pass that null body in here.
        if (response.isSuccessful())
            return new ErrorResponse(response.body());
        else
            return HTTPHelper.getErrorResponse(response.errorBody());
    }

    /*** Sends a request to execute a Dropbox Sync */
    public MutableLiveData dropboxSyncAll(MutableLiveData liveData) {
        // The caller supplies the LiveData and gets the same instance back, so repeated syncs can
        // report into one observer.
        appExecutors.getNetworkExecutor().execute(() -> {
            executeDropboxSyncAll(liveData);
        });
        return liveData;
    }

    private void executeDropboxSyncAll(MutableLiveData liveData) {
        DropboxSyncResource dropboxSyncResource = new DropboxSyncResource();
        // The loading resource is a separate instance. The one filled in below starts empty and is
        // posted only in the finally block.
        liveData.postValue(new DropboxSyncResource().loading());
        Call<SimpleResponse> call = baseApiService.dropboxSyncAll();
        try {
            Response<SimpleResponse> response = call.execute();
            // Only the HTTP status is checked here; the body's success flag is not, and the body
            // is passed to success as it is.
            if (response.isSuccessful()) {
                dropboxSyncResource.success(response.body());
            } else {
                dropboxSyncResource.error(HTTPHelper.getErrorResponse(response.errorBody()));
            }
        } catch (IOException e) {
            e.printStackTrace();
            dropboxSyncResource.error(null);
        } finally {
            // Posting in the finally block means a failed request still ends the loading state
            // with an error.
            liveData.postValue(dropboxSyncResource);
        }
    }

    /**
     * <p>Sends a request to change the name attribute of provided {@link PhoneNumber} in the SERVER, upon success should change
     * the data locally in the DB</p>
     */
    public MutableLiveData saveNumberName(@NonNull SaveNumberNameQueryParams saveNumberNameQueryParams) {
        final MutableLiveData liveData = new MutableLiveData();
        appExecutors.getNetworkExecutor().execute(() -> {
            PhoneNumber phoneNumber = saveNumberNameQueryParams.number;
            // The new name is set on the caller's object before the request and is not reverted if
            // the server rejects it, unlike in forcedCallForward.
            phoneNumber.setName(saveNumberNameQueryParams.newName);
            liveData.postValue(new NumberSettingsResource().loading());
            NumberSettingsResource resource = doSaveNumber(phoneNumber);
            liveData.postValue(resource);
        });
        return liveData;
    }


    /*** Sends a request to change the number integrations in the SERVER **/
    public MutableLiveData saveNumberIntegration(@NonNull SaveNumberIntegrationQueryParams saveNumberIntegrationQueryParams) {
        final MutableLiveData liveData = new MutableLiveData();
        appExecutors.getNetworkExecutor().execute(() -> {
            PhoneNumber phoneNumber = saveNumberIntegrationQueryParams.getPhoneNumber();
            // Any integration value other than Slack toggles Dropbox.
            if (saveNumberIntegrationQueryParams.getIntegration() == SaveNumberIntegrationQueryParams.INTEGRATION.Slack)
                phoneNumber.setSlackEnabled(saveNumberIntegrationQueryParams.isEnabled());
            else
                phoneNumber.setDropboxEnabled(saveNumberIntegrationQueryParams.isEnabled());
            liveData.postValue(new NumberSettingsResource().loading());
            NumberSettingsResource resource = doSaveNumber(phoneNumber);
            liveData.postValue(resource);
        });
        return liveData;
    }


    /*** Blocks the given number on the SERVER and stores it in the DB */
    public LiveData blockNumberLiveData(String customerPhoneNumber) {
        final MutableLiveData liveData = new MutableLiveData();
        appExecutors.getNetworkExecutor().execute(() -> {
            // No loading state is posted for blocking; observers get only the final
            // BlockedNumberResource.
            blockNumber(customerPhoneNumber, liveData);
        });
        return liveData;
    }

    /*** Unblocks all blocked numbers on the SERVER and removes them from the DB */
    public LiveData unblockNumbersLiveData() {
        final MutableLiveData liveData = new MutableLiveData();
        appExecutors.getNetworkExecutor().execute(() -> {
            unblockAllNumbers(liveData);
        });
        return liveData;
    }

    /*** Unblocks the selected numbers on the SERVER and removes them from the DB */
    public LiveData unblockSelectedNumbersLiveData(List<String> selectedBlockedNumbers) {
        final MutableLiveData liveData = new MutableLiveData();
        appExecutors.getNetworkExecutor().execute(() -> {
            unblockSelectedNumbers(selectedBlockedNumbers, liveData);
        });
        return liveData;
    }

    /***
     * <p> Deletes provided {@link PhoneNumber} remote and locally from DB
     */
    public MutableLiveData<NumberSettingsResource> deleteNumber(@NonNull PhoneNumber phoneNumber) {
        final MutableLiveData<NumberSettingsResource> liveData = new MutableLiveData<>();
        appExecutors.getNetworkExecutor().execute(() -> {
            // This calls the private two-argument overload. It is chosen by arity, and that
            // overload does the request and the cleanup of local data.
            deleteNumber(phoneNumber, liveData);
        });
        return liveData;
    }

    public LiveData updateRalriVio(PhoneNumber number) {
        final MutableLiveData liveData = new MutableLiveData();
        appExecutors.getNetworkExecutor().execute(() -> {
            // Unlike doSaveNumber, this path uses the updatePhone endpoint and treats a missing
            // body as an error.
            updateNumberRalriVio(number, liveData);
        });
        return liveData;
    }


    public List<RingToneData> getRingToneDataList(RingtoneManager ringtoneManager, String selectedRingtoneUri, boolean is24SmsChecked) {
        // Delegates entirely to CacheSizeProvider, using neither the server nor the DB.
        return CacheSizeProvider.listRingtones(ringtoneManager, selectedRingtoneUri, is24SmsChecked);
    }

    /*** Reads the navigation menu data from the DB **/
    public MenuData loadNavigationMenuData() {
        MenuData menuData = new MenuData();
        // runInTx runs the subscription, number and unread-event reads in one database transaction
        // and returns after the lambda finishes, so menuData is fully filled in when it is
        // returned.
        daoSession.runInTx(() -> {
            List<NavigationItem> items = new ArrayList<NavigationItem>();
            List<CardItem> banners = new ArrayList<>();
            AccountSubscriptionsSummary accountSubscriptionsSummary = new AccountSubscriptionsSummary(accountSubscriptionsDbTransaction.findAll());
            // A promo banner is added only when the subscription summary asks for one; otherwise
            // the banner list stays empty.
            if (accountSubscriptionsSummary.shouldShowBanner())
                banners.add(new PromoMenuItem(accountSubscriptionsSummary));

            // get numbers from the DB
            List<PhoneNumber> phoneNumbers = ViewUtils.orEmpty(numbersDBTransaction.getNumbersList());
            for (PhoneNumber phoneNumber : phoneNumbers) {
                items.add(new NavigationItem.MenuEntryItem(phoneNumber));
            }

            menuData.setBanners(banners);
            menuData.setItems(items);
            // The unread data comes from a static EventsDBTransaction method rather than an
            // injected instance.
            menuData.setItemsById(EventsDBTransaction.getUnreadForAccount());

        });
        return menuData;
    }

    public AccountSubscription getSubscriptionForNumber(@NonNull PhoneNumber phoneNumber) {
        String subscriptionId = phoneNumber.getSubscriptionId();
        // TextUtils.isEmpty is true for both null and "", so numbers without a subscription id
        // return null without a DB lookup.
        if (TextUtils.isEmpty(subscriptionId))
            return null;
        else
            return accountSubscriptionsDbTransaction.findById(subscriptionId);
    }

    public List<PhoneNumber> getTextSupportedNumbers() {
        List<PhoneNumber> numbersList = new ArrayList<>();
        // Active numbers of the twilio type come first and inactive ones after them, and each
        // group keeps only numbers where hasText is true.
        numbersList.addAll(filterTextSupportedNumbers(numbersDBTransaction.findByTypeActive(PhoneNumber.Type.twilio)));
        numbersList.addAll(filterTextSupportedNumbers(numbersDBTransaction.findByTypeInactive(PhoneNumber.Type.twilio)));
        return numbersList;
    }


    private List<PhoneNumber> filterTextSupportedNumbers(List<PhoneNumber> numbersList) {
        List<PhoneNumber> filteredNumbers = new ArrayList<>();
        for (PhoneNumber number : numbersList) {
            if (number.hasText())
                filteredNumbers.add(number);
        }
        return filteredNumbers;
    }

    // This method is public and takes the caller's LiveData, so it can also be run directly on a
    // thread the caller picks; it blocks on the network call.
    public void updateNumberRalriVio(PhoneNumber number, MutableLiveData liveData) {
        // TODO: transform into fetchResource so we don't have to pass the liveData to the method
        NumberSettingsResource settingsResource = new NumberSettingsResource();
        liveData.postValue(new NumberSettingsResource().loading());
        try {
            Call<SingleItemResponse<PhoneNumber>> call = baseApiService.updatePhone(number.getId(), number);
            Response<SingleItemResponse<PhoneNumber>> response = call.execute();
            // The body is checked for null first, so the isSuccess call on it cannot throw.
            if (response.body() != null && response.isSuccessful() && response.body().isSuccess()) {
                numbersDBTransaction.save(number, true);
                settingsResource.success(number);
            } else {
                settingsResource.error(errorFrom(response));
            }
        } catch (Exception e) {
            // Any exception, not only IOException, is turned into an error with a null
            // ErrorResponse.
            e.printStackTrace();
            settingsResource.error(null);
        } finally {
            // The finally block posts the resource even after an exception, so observers always
            // leave the loading state.
            liveData.postValue(settingsResource);
        }
    }

    private void saveNumberGreeting(@NonNull PhoneNumber phoneNumber, @NonNull String wavFilePath, @NonNull MutableLiveData liveData) {
        // One FetchState object is posted as loading and then filled in and posted again; because
        // it is a single instance, an observer that reads it late sees whatever state it holds by
        // then.
        FetchState changeGreetingResource = new FetchState().loading();
        liveData.postValue(changeGreetingResource);
        try {
            // Any exception thrown here or by saveGreetingToAlleren ends up as an empty
            // ErrorResponse.
            String uploadedAudioUrl = fileRepository.upload(wavFilePath, "audio/wav", false);

            // A null or empty URL from the upload is treated as a failure, and no server save is
            // attempted.
            if (!TextUtils.isEmpty(uploadedAudioUrl))
                saveGreetingToAlleren(phoneNumber, uploadedAudioUrl, changeGreetingResource);
            else
                changeGreetingResource.error(new ErrorResponse());
        } catch (Exception e) {
            e.printStackTrace();
            changeGreetingResource.error(new ErrorResponse());
        } finally {
            liveData.postValue(changeGreetingResource);
        }
    }


    /*** triggers a request to save greeting and posts {@link FetchState}
     *
     * @param uploadedUrl         url of saved wav recording
     * @throws IOException
     */
    private void saveGreetingToAlleren(@NonNull PhoneNumber phoneNumber, @NonNull String uploadedUrl, FetchState changeGreetingState) throws IOException {
        Map<String, String> phoneNumberSet = new HashMap<>(1);
        phoneNumberSet.put("voicemailUrl", uploadedUrl);
        // The request body is a one-entry map whose only key is voicemailUrl.
        Call<SingleItemResponse<String>> saveVoicemailCall = baseApiService.saveVoicemail(phoneNumber.getId(), phoneNumberSet);
        Response<SingleItemResponse<String>> response = saveVoicemailCall.execute();
        // Success needs a non-null body and a 2xx status; unlike the other saves, the body's
        // success flag is not checked.
        if (response.body() != null && response.isSuccessful()) {
            // The local voicemail field and the DB are changed only after the server confirms the
            // new URL.
            phoneNumber.setVoicemail(uploadedUrl);
            numbersDBTransaction.save(phoneNumber, true);
            // The analytics event fires only on a confirmed change, not on a failed one.
            analyticsUseCase.onEvent(PhoneGreetingChangeCustomEvent.INSTANCE);
            changeGreetingState.success(uploadedUrl);
        } else {
            changeGreetingState.error(HTTPHelper.getErrorResponse(response.errorBody()));
        }
    }

    private void blockNumber(String customerPhoneNumber, MutableLiveData liveData) {
        BlockedNumberResource fetchResource = new BlockedNumberResource(customerPhoneNumber);
        try {
            Call<SingleItemResponse<BlockedNumber>> call = baseApiService.blockNumber(customerPhoneNumber);
            Response<SingleItemResponse<BlockedNumber>> response = call.execute();
            // The body is checked for null before isSuccess and getData are read from it.
            if (response.body() != null && response.isSuccessful() && response.body().isSuccess()) {
                BlockedNumber blockedNumber = response.body().getData();
                // The entity returned by the server is stored, not one built from the input
                // string.
                blockedNumbersDBTransaction.save(blockedNumber, true);
                fetchResource.success(response.body().getData());
            } else {
                fetchResource.error(errorFrom(response));
            }
        } catch (Exception e) {
            e.printStackTrace();
            fetchResource.error(null);
        } finally {
            liveData.postValue(fetchResource);
        }
    }

    private void unblockAllNumbers(MutableLiveData liveData) {
        // The numbers to unblock come from the local DB, not from the server.
        List<BlockedNumber> blockedNumberList = blockedNumbersDBTransaction.findAll();
        List<String> selectedNumbers = new ArrayList<>();
        // The resource holds the same selectedNumbers list that is filled below.
        UnblockedNumbersResource fetchResource = new UnblockedNumbersResource(selectedNumbers);
        try {
            liveData.postValue(new UnblockedNumbersResource(selectedNumbers).loading());

            // If the DB returns null, no request is sent and the resource is posted without being
            // marked as either success or error. An empty list is still sent to the server.
            if (blockedNumberList != null) {
                for (BlockedNumber blockedNumber : blockedNumberList) {
                    selectedNumbers.add(blockedNumber.getNumber());
                }
                Call<SimpleResponse> call = baseApiService.unblockNumbers(new BlockedNumbersParams(selectedNumbers));
                Response<SimpleResponse> response = call.execute();
                if (response.isSuccessful()) {
                    // The entities read at the start are deleted, and success carries an empty
                    // list because none are left blocked.
                    blockedNumbersDBTransaction.deleteFromList(blockedNumberList);
                    fetchResource.success(new ArrayList<>());
                } else {
                    fetchResource.error(HTTPHelper.getErrorResponse(response.errorBody()));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            fetchResource.error(null);
        } finally {
            liveData.postValue(fetchResource);
        }
    }

    private void unblockSelectedNumbers(List<String> selectedBlockedNumbers, MutableLiveData liveData) {
        UnblockedNumbersResource fetchResource = new UnblockedNumbersResource(selectedBlockedNumbers);
        try {
            liveData.postValue(new UnblockedNumbersResource(selectedBlockedNumbers).loading());
            // The caller's strings are sent unchanged; an empty list still produces a request.
            Call<SimpleResponse> call = baseApiService.unblockNumbers(new BlockedNumbersParams(selectedBlockedNumbers));
            Response<SimpleResponse> response = call.execute();
            if (response.isSuccessful()) {
                // This overload takes number strings, while unblockAllNumbers passes entities.
                // Success carries the numbers that were removed.
                blockedNumbersDBTransaction.deleteFromList(selectedBlockedNumbers);
                fetchResource.success(selectedBlockedNumbers);
            } else {
                fetchResource.error(HTTPHelper.getErrorResponse(response.errorBody()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            fetchResource.error(null);
        } finally {
            liveData.postValue(fetchResource);
        }
    }


    /***
     * exectures request and saves stuff to db
     */
    private void deleteNumber(PhoneNumber phoneNumber, MutableLiveData<NumberSettingsResource> liveData) {
        NumberSettingsResource settingsResource = new NumberSettingsResource();
        liveData.postValue(new NumberSettingsResource().loading());
        // The call object is created outside the try, so only the execute step is covered by the
        // IOException handler.
        Call<JsonObject> call = baseApiService.deleteNumber(phoneNumber.getId());
        try {
            Response<JsonObject> response = call.execute();

            // Only the HTTP status decides success; the JSON body is not inspected.
            if (response.isSuccessful()) {
                // The local cleanup runs in order: the number row first, then its events matched
                // by number string, then its conversations matched by id.
                numbersDBTransaction.delete(phoneNumber, true);
                eventRepository.deleteAllByNumber(phoneNumber.getNumber());
                // TODO: should call Conversation repository instead
                ConversationsDBTransaction.deleteAllByNumberId(phoneNumber.getId(), true);
                settingsResource.success(phoneNumber);
            } else {
                settingsResource.error(HTTPHelper.getErrorResponse(response.errorBody()));
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Only IOException is caught, and it produces an error with a null ErrorResponse.
            settingsResource.error(null);
        } finally {
            liveData.postValue(settingsResource);
        }
    }


    private void doDeleteNumberGreeting(@NonNull PhoneNumber number, @NonNull MutableLiveData liveData) {
        FetchState fetchResource = new FetchState().loading();
        liveData.postValue(fetchResource);
        try {
            Call<SimpleResponse> call = baseApiService.deleteVoicemail(number.getId());
            Response<SimpleResponse> response = call.execute();
            // All three checks are needed: a non-null body, a body success flag of true, and a 2xx
            // status.
            if (response.body() != null && response.body().isSuccess() && response.isSuccessful()) {
                // A null voicemail marks the greeting as removed in the local copy.
                number.setVoicemail(null);
                numbersDBTransaction.save(number, true);
                fetchResource.success(null);
            } else {
                fetchResource.error(errorFrom(response));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including runtime exceptions, reports an empty ErrorResponse rather
            // than null, matching saveNumberGreeting.
            fetchResource.error(new ErrorResponse());
        } finally {
            liveData.postValue(fetchResource);
        }
    }

    // Writes to the DB only, without contacting the server.
    public void updateNumberToDB(@NotNull PhoneNumber phoneNumber) {
        numbersDBTransaction.save(phoneNumber, true);
    }

    /**
     * Posts a loading [NumberSettingsResource], then the result of saving the number.
     */
    public LiveData<NumberSettingsResource> updatePhoneNumber(@NonNull PhoneNumber phoneNumber) {
        final MutableLiveData<NumberSettingsResource> liveData = new MutableLiveData<>();
        appExecutors.getNetworkExecutor().execute(() -> {
            liveData.postValue(new NumberSettingsResource().loading());
            // The object is sent exactly as the caller built it; no fields are changed before the
            // save and none are reverted if it fails.
            NumberSettingsResource resource = doSaveNumber(phoneNumber);
            liveData.postValue(resource);
        });
        return liveData;
    }

}
