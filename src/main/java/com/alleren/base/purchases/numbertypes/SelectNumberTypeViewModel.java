/*
 * Exposes the number groups for a country and a subscription as LiveData that follows the latest
 * query. setQueryInput puts new parameters into the inherited trigger. switchMap then asks the
 * repository for the resource matching those parameters and stops following the previous one. The
 * mapped LiveData and a NumberGroupsResource are handed to initializeResource in the constructor.
 */
package com.alleren.base.purchases.numbertypes;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.alleren.base.core.app.viewmodel.ResourceViewModel;
import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.http.entities.NumberGroup;
import com.alleren.base.repository.purchases.NumberGroupsResource;
import com.alleren.base.repository.purchases.NumberPurchaseRepository;
import com.alleren.base.repository.purchases.SelectNumberTypeQueryParams;

public class SelectNumberTypeViewModel extends ResourceViewModel {

  private NumberPurchaseRepository repository;

  public SelectNumberTypeViewModel(AccountManager accountManager, NumberPurchaseRepository repository){
    super();
    this.accountManager = accountManager;
    this.repository = repository;
    initializeResource(getResourceTransformation(), new NumberGroupsResource());
  }

  private LiveData getResourceTransformation(){
    // The double cast treats the inherited trigger as LiveData of query params; this holds only
    // while every value set on it is a SelectNumberTypeQueryParams, as setQueryInput ensures.
    return Transformations.switchMap((LiveData<SelectNumberTypeQueryParams>) (LiveData<?>) trigger, (SelectNumberTypeQueryParams params) -> {
      return repository.getNumberGroupsResource(params.getCountryCode(), params.getSubscriptionId());
    });
  }

  public LiveData getResourceLiveData() {
    return resourceLiveData;
  }

  /**
   * Returns true for a group with no areas, so the caller can skip region selection and go
   * straight to number selection.
   */
  public boolean shouldNavDirectlyToSelectNumbers(@NonNull NumberGroup group){
    return !group.isHasAreas();
  }

  public void setQueryInput(@NonNull String countryCode, String subscriptionId){
    trigger.setValue(new SelectNumberTypeQueryParams(countryCode, subscriptionId));
  }

}
