/*
 * Holds the state for choosing a number package: the package resource that follows the latest
 * query, plus store prices for in-app and subscription products. Setting a query input pushes new
 * params into the inherited trigger, and a switchMap swaps the observed resource to the
 * repository's LiveData for those params. Once packages are loaded, a caller passes them to the
 * two load methods. These collect store ids, query the billing repository in the view model's
 * coroutine scope, and publish the returned map on separate LiveData streams.
 */
package com.alleren.base.purchases.packages.numbers;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelKt;

import com.alleren.base.core.app.viewmodel.ResourceViewModel;
import com.alleren.base.repository.http.entities.NumberPackage;
import com.alleren.base.repository.http.entities.NumberPackages;
import com.alleren.base.repository.http.entities.PackageGroup;
import com.alleren.base.repository.http.entities.SubscriptionGroup;
import com.alleren.base.repository.http.entities.SubscriptionPackage;
import com.alleren.base.repository.purchases.ChoosePackageQueryParams;
import com.alleren.base.repository.purchases.ChoosePackageResource;
import com.alleren.base.repository.purchases.NumberPurchaseRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.billing2.NumberPackageKt;
import app.billing2.SubscriptionPriceRequest;

import app.billing4.BillingPriceQuery;
import app.billing4.BillingRepository;

public class ChoosePackageViewModel extends ResourceViewModel {
    private NumberPurchaseRepository repository;
    private BillingRepository billingRepository;

    /**
     * Subscription and in-app prices live in separate streams because they come from different
     * billing queries. Each holds the latest map from its query and has no value until a query
     * returns.
     */
    private final MutableLiveData subscriptionBillingPrices = new MutableLiveData();
    private final MutableLiveData inAppBillingPrices = new MutableLiveData();

    public ChoosePackageViewModel(NumberPurchaseRepository repository, BillingRepository billingRepository) {
        this.repository = repository;
        this.billingRepository = billingRepository;
        // The base class receives the switchMap result together with a fresh ChoosePackageResource
        // before any query input has been set.
        initializeResource(getResourceTransformation(), new ChoosePackageResource());
    }

    /**
     * Queries packages for one phone id; LiveData.setValue must be called from the main thread.
     */
    public void setQueryInput(@NonNull String phoneId) {
        trigger.setValue(new ChoosePackageQueryParams(phoneId));
    }

    /**
     * Alternative query keyed by country code and number group id; either overload replaces the
     * previous params.
     */
    public void setQueryInput(@NonNull String countryCode, @NonNull String numberGroupId) {
        trigger.setValue(new ChoosePackageQueryParams(countryCode, numberGroupId));
    }

    private LiveData getResourceTransformation() {
        // Each new trigger value drops the previous repository source and observes the one
        // returned for the new params, so results from an older query are no longer delivered.
        return Transformations.switchMap((LiveData<ChoosePackageQueryParams>) (LiveData<?>) trigger, (ChoosePackageQueryParams input) -> {
            return repository.getChoosePackageResource(input);
        });
    }

    public LiveData subscriptionBillingPricesLiveData() {
        return subscriptionBillingPrices;
    }

    public LiveData inAppBillingPricesLiveData() {
        return inAppBillingPrices;
    }

    public void loadInAppBillingPrices(NumberPackages numberPackageList) {
        List<String> inAppBillingIds = new ArrayList<>();

        // Extract the in-app ids from the packages
        if (numberPackageList.getPackageGroups() != null) {
            for (PackageGroup group : numberPackageList.getPackageGroups()) {
                if (group.getNumberPackages() == null) continue;

                for (NumberPackage product : group.getNumberPackages()) {
                    // getStoreIds may add several ids per package, and duplicates are kept. For
                    // example, groups holding two and one packages, each with one id, give three
                    // ids.
                    inAppBillingIds.addAll(NumberPackageKt.getStoreIds(product));
                }
            }
        }

        // If no package yields a store id, the method returns without querying and the in-app
        // stream keeps its previous value.
        if (inAppBillingIds.isEmpty()) return;
        BillingPriceQuery.queryInAppPrices(billingRepository, "inapp", inAppBillingIds, ViewModelKt.getViewModelScope(this), (Function1<Map, Unit>) skuDetailsMap -> {
            inAppBillingPrices.setValue(skuDetailsMap);
            return Unit.INSTANCE;
        });
    }

    public void loadSubscriptionBillingPrices(NumberPackages numberPackageList) {
        List<SubscriptionPriceRequest> subscriptionRequests = new ArrayList<>();

        // Extract the subscription ids from the packages
        if (numberPackageList.getPackageGroups() != null) {
            for (PackageGroup packageGroup : numberPackageList.getPackageGroups()) {
                if (packageGroup.getSubscriptionGroups() == null) continue;

                for (SubscriptionGroup subscriptionGroup : packageGroup.getSubscriptionGroups()) {

                    if (subscriptionGroup.getPackages() == null) continue;

                    for (SubscriptionPackage subscriptionPackage : subscriptionGroup.getPackages()) {
                        // Packages without a store id are skipped, but a null plan id is passed on
                        // as is. For example, two subscription groups of three packages each, with
                        // one lacking a store id, yield five requests.
                        if (subscriptionPackage.getStoreId() == null) continue;
                        subscriptionRequests.add(new SubscriptionPriceRequest(subscriptionPackage.getStoreId(), subscriptionPackage.getPlanId()));
                    }
                }
            }
        }

        // The same empty check as for in-app prices; when requests exist, the callback replaces
        // the subscription price map with the query result.
        if (subscriptionRequests.isEmpty()) return;
        BillingPriceQuery.querySubscriptionPrices(billingRepository, subscriptionRequests, ViewModelKt.getViewModelScope(this), (Function1<Map, Unit>) skuDetailsMap -> {
            subscriptionBillingPrices.setValue(skuDetailsMap);
            return Unit.INSTANCE;
        });
    }

}
