/*
 * Loads the credit packages on sale from the backend and reports progress through LiveData.
 * getCreditPackages returns a new LiveData at once holding an empty resource, then runs the
 * blocking Retrofit call on the network executor; the worker posts loading, then success with the
 * response data or an error. Errors cover a non-2xx response parsed from its error body, a 2xx
 * body that is null or flagged unsuccessful, and an IOException, which leaves the default empty
 * ErrorResponse. Each call makes its own LiveData, so callers must observe the returned instance.
 */
package com.alleren.base.purchases.credits;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.alleren.base.repository.http.HTTPHelper;
import com.alleren.base.repository.http.apis.BaseApiManager;
import com.alleren.base.repository.http.apis.BaseApiService;
import com.alleren.base.repository.http.entities.CreditPackagesResponse;
import com.alleren.base.repository.http.entities.ErrorResponse;
import com.alleren.base.repository.http.json.SingleItemResponse;

import retrofit2.Call;
import retrofit2.Response;

import java.io.IOException;

import app.analytics3.AppExecutors;

import app.analytics4.ErrorLogger;

public class CreditsPurchaseRepository {
	@NonNull
	private final AppExecutors appExecutors;
	@NonNull
	private final BaseApiService baseApiService;

	CreditsPurchaseRepository(@NonNull AppExecutors appExecutors, @NonNull BaseApiManager baseApiManager) {
		this.appExecutors = appExecutors;
		this.baseApiService = baseApiManager.baseApiService;
	}

	/**
	 * Runs on the network executor, so every update uses postValue instead of setValue.
	 */
	private void fetchCreditPackagesFromNetwork(final MutableLiveData<PurchaseCreditsResource> obsLiveData) {
		obsLiveData.postValue(new PurchaseCreditsResource().loading());

		Call<SingleItemResponse<CreditPackagesResponse>> call = baseApiService.getCreditPackages();
		// Default error kept when execute throws before any response is read.
		ErrorResponse error = new ErrorResponse();

		try {
			// execute blocks this worker thread until the response arrives or an IOException is
			// thrown.
			Response<SingleItemResponse<CreditPackagesResponse>> response = call.execute();

			if (response.isSuccessful()) {
				SingleItemResponse<CreditPackagesResponse> result = response.body();

				if (result != null && result.isSuccess()) {
					obsLiveData.postValue(new PurchaseCreditsResource().success(result.getData()));
					return;
				} else {
					error = new ErrorResponse(result);
				}
			} else {
				error = HTTPHelper.getErrorResponse(response.errorBody());
			}
		} catch (IOException e) {
			ErrorLogger.logThrowable(e);
			e.printStackTrace();
		}

		// Reached by every failure path; only the success branch returns earlier.
		obsLiveData.postValue(new PurchaseCreditsResource().error(error));
		Log.e(CreditsPurchaseRepository.class.getSimpleName(), "Error fetching credit packages.");
	}

	public MutableLiveData<PurchaseCreditsResource> getCreditPackages() {
		final PurchaseCreditsResource response = new PurchaseCreditsResource();

		final MutableLiveData<PurchaseCreditsResource> obsLiveData = new MutableLiveData<>();
		// setValue must run on the main thread, so this method must be called from there; it gives
		// observers a first value before the fetch starts.
		obsLiveData.setValue(response);

		appExecutors.getNetworkExecutor().execute(() -> {
			fetchCreditPackagesFromNetwork(obsLiveData);
		});

		return obsLiveData;
	}
}
