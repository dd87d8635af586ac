/*
 * Sends an integration's OAuth credentials to the server and reports progress through LiveData.
 * The public save method returns a MutableLiveData at once and runs the work on the network
 * executor. The worker posts a new AccountIntegrationNetworkResource and makes a blocking Retrofit
 * call. If the body returns an AccountIntegration, the worker stores it in the database and posts
 * success. It posts an error for a body flagged as an error, a non-2xx status or an IOException.
 */
package com.alleren.base.repository.integrations;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.alleren.base.repository.FetchResource;
import com.alleren.base.repository.database.AccountIntegrationsDBTransaction;
import com.alleren.base.repository.database.entities.AccountIntegration;
import com.alleren.base.repository.http.apis.BaseApiManager;
import com.alleren.base.repository.http.apis.BaseApiService;
import com.alleren.base.repository.http.entities.ErrorResponse;
import com.alleren.base.repository.http.json.SingleItemResponse;

import retrofit2.Response;

import java.io.IOException;

import app.analytics3.AppExecutors;

public class IntegrationsAuthenticationRepository {
    private final AppExecutors appExecutors;
    private final BaseApiService service;

    private AccountIntegrationsDBTransaction accountIntegrationsDBTransaction;

    protected IntegrationsAuthenticationRepository(AppExecutors appExecutors,
                                                   BaseApiManager apiManager,
                                                   AccountIntegrationsDBTransaction accountIntegrationsDBTransaction) {

        this.appExecutors = appExecutors;
        this.service = apiManager.baseApiService;

        this.accountIntegrationsDBTransaction = accountIntegrationsDBTransaction;
    }

    public MutableLiveData saveIntegrationAuthentication(@NonNull IntegrationAuthenticationParams integrationParams) {
        MutableLiveData data = new MutableLiveData();

        // Each call creates its own LiveData, so separate saves never share or overwrite each
        // other's results.
        appExecutors.getNetworkExecutor().execute(() -> saveIntegrationAuthentication(data, integrationParams));

        return data;
    }

    private void saveIntegrationAuthentication(MutableLiveData liveData,
                                               @NonNull IntegrationAuthenticationParams  integrationParams) {
        if (liveData.getValue() != null && ((AccountIntegrationNetworkResource) liveData.getValue()).getState() == FetchResource.State.LOADING)  {
            return;
        }

        AccountIntegrationNetworkResource networkResource = new AccountIntegrationNetworkResource();
        // Observers get the fresh resource before the call starts; postValue is used because this
        // runs on the network executor, and the value reaches observers later on the main thread.
        liveData.postValue(networkResource);

        try {
            // execute blocks the executor thread until a reply arrives or an IOException is
            // thrown.
            Response<SingleItemResponse<AccountIntegration>> response = service.saveAccountIntegrationAuthorization(integrationParams).execute();

            // isSuccessful only covers the HTTP status. A 2xx body can still report failure
            // through isError, so both are checked.
            if (response.isSuccessful()) {
                SingleItemResponse<AccountIntegration> rootResponse = response.body();

                if (rootResponse.isError()) {
                    // Copies the server's error and reason codes into the ErrorResponse so
                    // observers can tell failure causes apart.
                    ErrorResponse errorResponse = new ErrorResponse();
                    errorResponse.setCode(rootResponse.getErrorCode());
                    errorResponse.setReasonCode(rootResponse.getReasonCode());

                    liveData.postValue(networkResource.error(errorResponse));
                } else {
                    // The integration is saved before success is posted, so an observer reacting
                    // to success can already read it from the database.
                    accountIntegrationsDBTransaction.save(rootResponse.getData(), true);
                    liveData.postValue(networkResource.success(rootResponse.getData()));
                }
            } else {
                // A non-2xx status yields an empty ErrorResponse with no codes.
                liveData.postValue(networkResource.error());
            }

        } catch (IOException e) {
            // Connection and read failures land here and are reported the same way as a non-2xx
            // status.
            e.printStackTrace();
            liveData.postValue(networkResource.error());
        }
    }
}
