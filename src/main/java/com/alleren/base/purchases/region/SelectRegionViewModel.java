/*
 * Holds the state of the region picker. setQueryInput pushes a country code and number group id
 * into trigger, and a switchMap turns each value into a repository request for area codes. The
 * resulting resource feeds the screen and a derived fast-scroller flag. The other methods are
 * plain checks: which search hint to show, whether data is loaded, and whether GPS or location
 * search applies.
 */
package com.alleren.base.purchases.region;

import android.location.Address;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.alleren.base.core.app.viewmodel.ResourceViewModel;
import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.FetchResource;
import com.alleren.base.repository.http.entities.NumberGroup;
import com.alleren.base.repository.purchases.AllerenAreaCodesResource;
import com.alleren.base.repository.purchases.NumberPurchaseRepository;
import com.alleren.base.repository.purchases.SelectRegionQueryParams;
import com.alleren.release.R;

import kotlin.jvm.functions.Function1;

public class SelectRegionViewModel extends ResourceViewModel
{
    private NumberPurchaseRepository repository;

    /**
     * Example: a SUCCESS resource with 31 areas maps to true, exactly 30 maps to false, and a
     * failed load maps to false whatever its size.
     */
    private final LiveData fastScrollerVisibility;

    public SelectRegionViewModel(AccountManager accountManager, NumberPurchaseRepository repository)
    {
        this.accountManager = accountManager;
        this.repository = repository;

        initializeResource(getResourceTransformation(), new AllerenAreaCodesResource());

        // The fast scroller is only shown for long, successfully loaded lists
        fastScrollerVisibility = Transformations.map(getResource(),
                (Function1<AllerenAreaCodesResource, Boolean>) (AllerenAreaCodesResource resource) -> (resource.getState() == FetchResource.State.SUCCESS
                        && resource.hasData() && resource.getData().size() > 30));
    }

    private LiveData getResourceTransformation()
    {
        // switchMap drops the previous repository LiveData whenever trigger emits, so only the
        // newest country and group feed the resource.
        return Transformations.switchMap((LiveData<SelectRegionQueryParams>) (LiveData<?>) trigger,
                (SelectRegionQueryParams params) -> repository.getAllerenAreaCodeResource(params.getCountryCode(), params.getNumberGroupId()));
    }

    public LiveData getFastScrollerVisibility()
    {
        return fastScrollerVisibility;
    }

    public int getSearchPlaceHolderResource(String countryCode)
    {
        // Matching is exact and case-sensitive: "CA" and "US" get their own hints, while "ca",
        // null or any other code falls to the generic one.
        if ("CA".equals(countryCode))
        {
            return R.string.purchasePhoneSearchCA;
        }
        else if ("US".equals(countryCode))
        {
            return R.string.purchasePhoneSearchUS;
        }
        else
        {
            return R.string.purchasePhoneSearch;
        }
    }

    @Override
    public boolean hasData()
    {
        // False until the resource LiveData has received its first value.
        return resourceLiveData.getValue() != null && ((AllerenAreaCodesResource) resourceLiveData.getValue()).hasData();
    }

    public boolean mayAttemptGPSSearch(String countryCode, Address address)
    {
        if (address == null)
        {
            return false;
        }

        // Case is ignored, so "us" matches "US"; an address without a country code gives false,
        // and countryCode itself must be non-null.
        return countryCode.equalsIgnoreCase(address.getCountryCode());
    }

    public void setQueryInput(@NonNull String countryCode, @NonNull String numberGroupId)
    {
        // setValue must run on the main thread, and each call starts a new repository lookup
        // through the switchMap.
        trigger.setValue(new SelectRegionQueryParams(countryCode, numberGroupId));
    }

    public boolean shouldShowGPSSearch(@NonNull NumberGroup numberGroup)
    {
        return numberGroup.isHasGPSSearch();
    }

    public boolean shouldShowLocationSearch(@NonNull NumberGroup numberGroup)
    {
        return numberGroup.isHasLocationSearch();
    }

}
