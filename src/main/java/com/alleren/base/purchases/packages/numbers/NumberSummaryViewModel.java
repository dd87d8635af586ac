/*
 * Runs purchases and store price lookups for the number summary screen through a
 * BillingRepository. makePurchase and addSubscriptionLine each put a request into a trigger
 * LiveData. switchMap turns the latest request into the repository's result stream, and both
 * streams feed one MediatorLiveData that callers read through purchaseLiveData. The price loaders
 * run BillingPriceQuery calls in the ViewModel's coroutine scope and publish the results to
 * storePrice and restoreFeeDiscountPrices. The repository calls start only while purchaseLiveData
 * has an active observer, because mediator sources and switchMap outputs stay inactive until then.
 */
package com.alleren.base.purchases.packages.numbers;

import androidx.lifecycle.ViewModelKt;
import app.billing2.StorePrice;
import app.billing2.SubscriptionPriceRequest;
import app.billing4.BillingPriceQuery;
import com.alleren.base.repository.http.entities.StorePackage;
import com.alleren.base.repository.http.entities.SubscriptionPackage;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.alleren.base.repository.database.entities.AccountSubscription;
import com.alleren.base.repository.purchases.GooglePlayPurchase;

import billing.AddSubscriptionRequest;
import app.billing4.AccountSubscriptionPurchase;
import app.billing4.BillingRepository;
import app.billing4.Purchase2;
import billing.PurchaseRequest;

public class NumberSummaryViewModel extends ViewModel {
    private final MutableLiveData<PurchaseRequest> purchaseTrigger = new MutableLiveData<>();
    private final MutableLiveData<AddSubscriptionRequest> addSubscriptionTrigger = new MutableLiveData<>();
    /**
     * Merges the outcomes of a direct store purchase and of adding a subscription line into one
     * stream, so the screen observes a single source.
     */
    private final MediatorLiveData<GooglePlayPurchase> purchaseLiveData = new MediatorLiveData<>();

    private BillingRepository billingRepository;
    private final MutableLiveData<StorePrice> storePrice = new MutableLiveData<>();
    private final MutableLiveData<Map<String, StorePrice>> restoreFeeDiscountPrices = new MutableLiveData<>();


    /**
     * The sources are wired once here, so later trigger values reuse the same pipeline and do not
     * add observers.
     */
    public NumberSummaryViewModel(BillingRepository billingRepository) {
        this.billingRepository = billingRepository;
        // A new trigger value drops the previous repository LiveData, so only the most recent
        // request's result reaches the mediator.
        final LiveData<GooglePlayPurchase> buyData = Transformations.switchMap(purchaseTrigger, purchaseRequest -> {
            return billingRepository.launchBillingFlow(purchaseRequest.getActivity(), purchaseRequest.getPurchase());
        });

        final LiveData<GooglePlayPurchase> cloudData = Transformations.switchMap(addSubscriptionTrigger, addSubscriptionRequest -> {
            return billingRepository.addSubscriptionLine(addSubscriptionRequest.getSubscription(),
                    addSubscriptionRequest.getPlan(),
                    addSubscriptionRequest.isAutoRenew());
        });

        // postValue hands the value over asynchronously. If both sources emit before the main
        // thread runs, only the last value is delivered.
        purchaseLiveData.addSource(buyData, purchaseLiveData::postValue);
        purchaseLiveData.addSource(cloudData, purchaseLiveData::postValue);
    }

    public void addSubscriptionLine(AccountSubscription subscription, AccountSubscriptionPurchase plan, boolean autoRenew) {
        // LiveData.setValue must run on the main thread, so this and makePurchase have to be
        // called from it.
        addSubscriptionTrigger.setValue(new AddSubscriptionRequest(subscription, plan, autoRenew));

    }

    public void makePurchase(Activity activity, Purchase2 product) {
        purchaseTrigger.setValue(new PurchaseRequest(activity, product));
    }

    public LiveData<GooglePlayPurchase> purchaseLiveData() {
        return purchaseLiveData;
    }

    /**
     * Looks up the store price of the package: a subscription package by its store id and base
     * plan, any other package as a one-time ("inapp") product. The LiveData gets null when the store
     * has no price for it.
     */
    public void loadStorePrice(StorePackage storePackage) {
        String storeId = storePackage.getStoreId();
        // With no store id there is nothing to query, so null is published at once and observers
        // see no price.
        if (storeId == null) {
            storePrice.setValue(null);
        } else if (storePackage instanceof SubscriptionPackage) {
            SubscriptionPriceRequest request = new SubscriptionPriceRequest(storeId, ((SubscriptionPackage) storePackage).getPlanId());
            // The result map is keyed by the request object, so the lookup reuses the same request
            // instance that was sent. A missing entry yields null.
            BillingPriceQuery.querySubscriptionPrices(billingRepository, Collections.singletonList(request), ViewModelKt.getViewModelScope(this), (Function1<Map, Unit>) prices -> {
                storePrice.setValue((StorePrice) prices.get(request));
                return Unit.INSTANCE;
            });
        } else {
            // One-time products are looked up under the "inapp" product type and keyed by their
            // store id.
            BillingPriceQuery.queryInAppPrices(billingRepository, "inapp", Collections.singletonList(storeId), ViewModelKt.getViewModelScope(this), (Function1<Map, Unit>) prices -> {
                storePrice.setValue((StorePrice) prices.get(storeId));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Looks up the store prices of the restore-fee discount products, keyed by store id.
     */
    public void loadRestoreFeeDiscountPrices(String productType, List<String> packageIds) {
        BillingPriceQuery.query(billingRepository, productType, packageIds, ViewModelKt.getViewModelScope(this), (Function1<Map, Unit>) prices -> {
            // Each call replaces the whole map, so only the latest query's prices are kept and
            // earlier entries are not merged in.
            restoreFeeDiscountPrices.setValue(prices);
            return Unit.INSTANCE;
        });
    }

    /**
     * Exposed as LiveData so callers can observe the price but cannot write it.
     */
    public LiveData<StorePrice> storePriceLiveData() {
        return storePrice;
    }

    public LiveData<Map<String, StorePrice>> restoreFeeDiscountPricesLiveData() {
        return restoreFeeDiscountPrices;
    }
}
