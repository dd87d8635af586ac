/*
 * Turns query inputs for available phone numbers into a LiveData resource backed by the purchase
 * repository. Each setter posts a new AvailableNumbersQueryParams to the inherited trigger. The
 * switchMap built in the constructor then swaps to the repository's LiveData for that query, so
 * observers of getResource follow only the latest query. There are four setters: country code with
 * number group, latitude/longitude, location, and area code.
 */
package com.alleren.base.purchases.numbers;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.alleren.base.core.app.viewmodel.ResourceViewModel;
import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.purchases.AvailableNumbersQueryParams;
import com.alleren.base.repository.purchases.AvailableNumbersResource;
import com.alleren.base.repository.purchases.NumberPurchaseRepository;
import com.alleren.base.repository.purchases.SearchType;

import kotlin.jvm.functions.Function1;

public class SelectNumberViewModel extends ResourceViewModel {

    private NumberPurchaseRepository repository;

    public SelectNumberViewModel(AccountManager accountManager, NumberPurchaseRepository repository) {
        super();
        this.accountManager = accountManager;
        this.repository = repository;
        // The transformation is installed here, so setters called after construction already feed
        // the repository.
        initializeResource(getResourceTransformation(), new AvailableNumbersResource());
    }

    private LiveData getResourceTransformation() {
        // The cast through LiveData<?> lets the trigger be read as query params, so every value
        // posted to it must be an AvailableNumbersQueryParams.
        return Transformations.switchMap((LiveData<AvailableNumbersQueryParams>) (LiveData<?>) trigger, (AvailableNumbersQueryParams availableNumbersQueryParams) -> {
            return repository.getAvailableNumbersResource(availableNumbersQueryParams);
        });
    }

    @Override
    public LiveData getResource() {
        return resourceLiveData;
    }

    public void setQueryWithCountryCodeAndNumberGroup(@NonNull String countryCode, @NonNull String numberGroupId) {
        // LiveData.setValue must run on the main thread, and each call starts a new repository
        // lookup.
        trigger.setValue(new AvailableNumbersQueryParams(countryCode, numberGroupId));
    }

    public void setLatLonQueryInput(double lat, double lon, @NonNull String numberGroupId, @NonNull String regionSubscriptionId) {
        trigger.setValue(new AvailableNumbersQueryParams(lat, lon, numberGroupId, regionSubscriptionId));
    }

    public void setLocationQueryInput(@NonNull String countryCode, @NonNull String numberGroupId, @NonNull String regionSubscriptionId) {
        // This call and setAreaCodeQueryInput build the same params and differ only in the
        // SearchType passed.
        trigger.setValue(new AvailableNumbersQueryParams(countryCode, numberGroupId, regionSubscriptionId, SearchType.LOCATION));
    }

    public void setAreaCodeQueryInput(@NonNull String countryCode, @NonNull String numberGroupId, @NonNull String regionSubscriptionId) {
        trigger.setValue(new AvailableNumbersQueryParams(countryCode, numberGroupId, regionSubscriptionId, SearchType.AREA_CODE));
    }
}
