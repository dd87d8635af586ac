/*
 * Runs in-app purchases of credit packages, number packages, number extensions and subscriptions,
 * paid either through the Play billing service or from the account balance. onCreate binds the
 * billing service and mService stays null until the connection callback arrives. A buy method
 * records analytics, then launches the Play flow with the serialized package description as the
 * developer payload; the host activity's result comes back through onPurchaseCompleted. The
 * fragment then checks and consumes the purchase, and the matching save method posts it to the
 * server. The shared purchaseInformation, currentPurchaseType, currentPackageId and
 * didCompletePurchase fields carry state from the start of a purchase to its completion, error or
 * abandonment.
 */
package com.alleren.base.purchases.packages;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.android.vending.billing.IInAppBillingService;
import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.SharedData;
import com.alleren.base.databaseTransaction.AccountSubscriptionsDbTransaction;
import com.alleren.base.databaseTransaction.NumbersDBTransaction;
import com.alleren.base.databaseTransaction.PurchaseRequestsDBTransaction;
import com.alleren.base.exceptions.BillingError;
import com.alleren.base.exceptions.BillingException;
import com.alleren.base.fragments.AllerenFragment;
import com.alleren.base.helpers.EventTracker;
import com.alleren.base.helpers.LoggingHelper;
import com.alleren.base.helpers.accounts.AccountManager;
import com.alleren.base.helpers.http.AsyncRestHelper;
import com.alleren.base.helpers.http.HTTPHelper;
import com.alleren.base.helpers.http.json.SingleItemResponse;
import com.alleren.base.interfaces.PurchaseCompletedHandler;
import com.alleren.base.interfaces.PurchaseCompletedListener;
import com.alleren.base.models.server.Account;
import com.alleren.base.models.server.AccountSubscription;
import com.alleren.base.models.server.CreditPackage;
import com.alleren.base.models.server.NumberPackage;
import com.alleren.base.models.server.PhoneNumber;
import com.alleren.base.models.server.PurchaseRequest;
import com.alleren.base.models.server.StorePackage;
import com.alleren.base.purchases.FailedPurchaseQueue;
import com.alleren.base.purchases.ProductType;
import com.alleren.base.purchases.PurchaseInformation;
import com.alleren.base.services.DataService;
import com.alleren.base.services.NotificationGenerator;
import com.alleren.base.services.SyncStreamRequest;
import com.alleren.base.services.SynchronizeStreamsThread;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

/**
 * Abstract base for purchase screens: subclasses call the protected buy and extend methods, while
 * the host activity delivers billing results to onPurchaseCompleted and, if it implements
 * PurchaseCompletedHandler, receives the navigation calls that end each flow.
 */
public abstract class BasePurchaseFragment extends AllerenFragment implements PurchaseCompletedListener {
  /**
   * Request codes passed to startIntentSenderForResult; processPurchaseResult switches on codes 1
   * to 5 to choose the save method, and only code 5 skips consumption as a subscription.
   */
  public static final int CREDIT_PACKAGE_PURCHASE_ID = 1;
  public static final int NUMBER_PACKAGE_PURCHASE_ID = 2;
  public static final int NUMBER_EXTEND_PURCHASE_ID = 3;
  public static final int TIERED_PACKAGE_PURCHASE_ID = 4;
  public static final int SUBSCRIPTION_PACKAGE_PURCHASE_ID = 5;
  public static final int SUBSCRIPTION_EXTEND_PACKAGE_PURCHASE_ID = 6;
  /**
   * Values of GooglePurchase.getPurchaseState; gobblePurchases compares against PURCHASED, while
   * processPurchaseResult uses the same numbers 0, 1 and 2 as literals.
   */
  public static final int PURCHASE_STATE_PURCHASED = 0;
  public static final int PURCHASE_STATE_CANCELLED = 1;
  public static final int PURCHASE_STATE_REFUNDED = 2;

  /**
   * Static so that code outside a fragment instance can report a redeemed purchase with its own
   * PurchaseInformation; the private overload passes this fragment's shared record.
   */
  public static void trackPurchaseRedeemed(@NonNull PurchaseInformation purchaseData) {
    EventTracker.trackPurchase(purchaseData);
  }

  /**
   * Injected in onAttach; supplies the account id for "ACCOUNT;" transaction ids and for retry
   * records, and is handed to the account sync thread after a purchase.
   */
  @Inject protected AccountManager accountManager;
  /**
   * Set by each buy method to "numberpackage", "creditpackage" or "subscriptionpackage"; together
   * with currentPackageId it must be non-null before onPause or trackCartAbandon report an
   * abandoned cart.
   */
  protected String currentPurchaseType;
  protected String currentPackageId;
  /**
   * Progress dialog supplied by the caller through setPurchaseDialog; closePurchaseDialog
   * dismisses it on most end paths and tolerates it never being set.
   */
  protected ProgressDialog purchaseDialog;
  /**
   * One analytics record reused for every purchase made in this fragment: buy methods fill store,
   * package, price and point of sale before the start event, save methods add the transaction id
   * before the complete event, and server errors add error name and reason before the error event.
   */
  private final PurchaseInformation purchaseInformation = new PurchaseInformation();
  /**
   * Set to true at the top of every save method, before the server answers, so a fragment removed
   * while the server call is still running is not reported as an abandoned cart.
   */
  protected boolean didCompletePurchase;
  /**
   * Fetched from the app component in onCreate; addSubscriptionLine uses it to announce remaining
   * subscription lines.
   */
  private NotificationGenerator notificationGenerator;
  /**
   * Re-enabled in onPurchaseCompleted inside a try block that ignores any exception, so a null
   * value here cannot break result handling.
   */
  private Button _button;
  /**
   * Optional buy button set by the subclass; every use checks for null, and most success and error
   * paths re-enable it.
   */
  private Button _buyButton;
  /**
   * Injection runs in onAttach, which comes before onCreate, so accountManager is populated before
   * any buy method can run.
   */
  @Override public void onAttach(Context context) {
    super.onAttach(context);
    AndroidSupportInjection.inject(this);
  }

  /**
   * Wraps the static overload with this fragment's purchaseInformation; called only after the
   * server confirms a purchase.
   */
  private void trackPurchaseRedeemed() {
    trackPurchaseRedeemed(purchaseInformation);
  }

  /**
   * The three event helpers below log the current state of purchaseInformation under a fixed event
   * name, so they must run after the fields for that stage have been set.
   */
  private void trackPurchaseComplete() {
    EventTracker.logMaelstromPurchaseEvent("PURCHASE_COMPLETE", purchaseInformation);
  }

  private void trackPurchaseError() {
    EventTracker.logMaelstromPurchaseEvent("PURCHASE_ERROR", purchaseInformation);
  }

  private void trackPurchaseStart() {
    EventTracker.logMaelstromPurchaseEvent("PURCHASE_START", purchaseInformation);
  }

  public void setPurchaseDialog(ProgressDialog progressDialog) {
    this.purchaseDialog = progressDialog;
  }

  /**
   * Safe to call more than once and when no dialog was supplied; several flows call it both on
   * launch and again in their server callbacks.
   */
  protected void closePurchaseDialog() {
    if(purchaseDialog != null) {
      AllerenApp.dismissDialog(purchaseDialog);
    }
  }


  public void setBuyButton(Button buyButton) {
    _buyButton = buyButton;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    notificationGenerator = AllerenApp.instance.getAppComponent().getNotificationGenerator();

    // Binding is asynchronous and restricted to the Play Store package, so mService is only usable
    // after onServiceConnected; a purchase started before then fails with "A service connection
    // could not be established."
    Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
    serviceIntent.setPackage("com.android.vending");
    this.getActivity().bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
  }

  /**
   * Point of sale recorded in purchaseInformation and passed to the save methods: appstore for
   * Play purchases, accountbalance for purchases paid from the account.
   */
  public static enum PointOfSale {
    appstore,
    accountbalance,
    promotion
  }

  /**
   * Billing service proxy; null before the connection completes and after a disconnect. The
   * start-transaction methods check it before canPurchase, gobblePurchases and getBuyIntent use
   * it.
   */
  IInAppBillingService mService;

  /**
   * Keeps mService in step with the binding state; onDestroy unbinds this same object.
   */
  ServiceConnection mServiceConn = new ServiceConnection() {
    @Override public void onServiceDisconnected(ComponentName name) {
      mService = null;
    }

    @Override public void onServiceConnected(ComponentName name, IBinder service) {
      mService = IInAppBillingService.Stub.asInterface(service);
    }
  };

  @Override public void onPause() {
    super.onPause();

    // isRemoving is true only when the fragment itself is being removed, so sending the app to the
    // background does not count as abandoning the cart.
    if(isRemoving() && ! didCompletePurchase && currentPurchaseType != null && currentPackageId != null) {
      trackCartAbandon();
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();

    // Pairs with bindService in onCreate; it uses the activity that did the binding, so both calls
    // need the fragment attached.
    if(mServiceConn != null) {
      this.getActivity().unbindService(mServiceConn);
    }
  }

  protected void trackCartAbandon() {
    // Checked again here because subclasses may call this method directly, outside onPause.
    if(currentPackageId == null || currentPurchaseType == null) return;

    EventTracker.trackAbandonPurchase(currentPurchaseType, currentPackageId, purchaseInformation);
  }

  /**
   * Non-cancellable alert shown only when the billing service call itself fails with a
   * RemoteException; the OK listener is empty, so pressing it just dismisses the dialog.
   */
  private void showBillingError() {
    Resources resources = getResources();

    final AlertDialog as = new AlertDialog.Builder(this.getActivity()).setCancelable(false)
                                                                      .setTitle(resources.getString(R.string.billing_titleUnsupportedAndroid))
                                                                      .setMessage(resources.getString(R.string.billing_messageUnsupportedAndroid))
                                                                      .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                                                        @Override public void onClick(DialogInterface dialog, int which) {
                                                                        }
                                                                      }).create();
    as.show();
  }

  /**
   * Returns true only when isBillingSupported for "inapp" answers 0. A non-zero answer becomes a
   * BillingError that escapes the inner catch (which only takes RemoteException) and is logged
   * without a dialog; a RemoteException is rewrapped as a BillingException, logged with a
   * breadcrumb and shown to the user. For example, an answer of 3 logs "Billing:
   * isBillingSupported() -> 3." and returns false. Callers must ensure mService is non-null first.
   */
  protected boolean canPurchase() {
    try {
      try {
        int response = mService.isBillingSupported(3, this.getActivity().getPackageName(), "inapp");
        if (response != 0) {
          throw new BillingError(String.format("Billing: isBillingSupported() -> %s.", response));
        }

        return true;
      } catch (RemoteException ex) {
        throw new BillingException(String.format("Billing: isBillingSupported() -> %s (%s).", new Object[]{ex.getMessage(), ex.getClass().getName()}));
      }
    } catch (BillingException e) {
      LoggingHelper.leaveBreadcrumb(e.getMessage());
      LoggingHelper.logException(e);
      showBillingError();
    } catch (BillingError e) {
      LoggingHelper.logException(e);
    }
    return false;
  }

  /**
   * Same checks and error handling as canPurchase, but it queries support for the "subs" product
   * type.
   */
  protected boolean canPurchaseSubscription() {
    try {
      try {
        int response = mService.isBillingSupported(3, this.getActivity().getPackageName(), "subs");
        if (response != 0) {
          throw new BillingError(String.format("Billing: isBillingSupported() -> %s.", response));
        }

        return true;
      } catch (RemoteException ex) {
        throw new BillingException(String.format("Billing: isBillingSupported() -> %s (%s).", new Object[]{ex.getMessage(), ex.getClass().getName()}));
      }
    } catch (BillingException e) {
      LoggingHelper.leaveBreadcrumb(e.getMessage());
      LoggingHelper.logException(e);
      showBillingError();
    } catch (BillingError e) {
      LoggingHelper.logException(e);
    }
    return false;
  }

  /**
   * Turns the billing activity's result into a saved purchase. It rejects a non-OK result code, a
   * non-zero RESPONSE_CODE, an unparsable body, a purchase state other than purchased, or a failed
   * consume. It then prefixes the purchase token with "GOOGLE;" and dispatches by request code to
   * a save method. Every failure is thrown and caught by the final Throwable handler, so the
   * method never throws to onPurchaseCompleted.
   */
  private void processPurchaseResult(int requestCode, int resultCode, Intent data) {
    try {
      if (resultCode != Activity.RESULT_OK) {
        LoggingHelper.leaveBreadcrumb(String.format("Google returned result-code %s.", new Object[]{Integer.valueOf(resultCode)}));
        // A result code of 0 is Activity.RESULT_CANCELED, meaning the user backed out; it returns
        // quietly after the breadcrumb instead of logging an exception. Any other non-OK code is
        // logged as a failure.
        if (resultCode == 0) {
          return;
        }
        throw new BillingException(String.format("Google returned result-code %s.", new Object[]{Integer.valueOf(resultCode)}));
      }

      // Only request code 5 is treated as a subscription, which decides below whether the purchase
      // is consumed.
      boolean isSubscription = requestCode == SUBSCRIPTION_PACKAGE_PURCHASE_ID;
      // A missing RESPONSE_CODE extra defaults to 0 and therefore takes the success path.
      int responseCode = data.getIntExtra("RESPONSE_CODE", 0);

      Log.d(this.getClass().getName(),"RESPONSE CODE " + responseCode);
      if (responseCode == 0) {
        String jsonString = data.getStringExtra("INAPP_PURCHASE_DATA");
        // fastjson fills GooglePurchase from the purchase data by property name; an empty or
        // absent string gives null, which is rejected just below.
        GooglePurchase purchase = JSON.parseObject(jsonString, GooglePurchase.class);

        Log.d(this.getClass().getName(),"Parsed Google Purchase");
        if (purchase == null) {
          Log.d(this.getClass().getName(),"Prased purchase is null " + jsonString);
          LoggingHelper.leaveBreadcrumb(String.format("Parsed purchase is null. Data: %s.", new Object[]{jsonString}));
          throw new BillingException(String.format("Parsed purchase is null. Data: %s.", new Object[]{jsonString}));
        }

        // Only state 0 (purchased) proceeds; states 1 and 2 get cancelled and refunded labels, and
        // any other value keeps the unhandled label.
        if (purchase.getPurchaseState() != 0) {
          String reason = String.format("BILLING_PURCHASE_PURCHASE_STATE_UNHANDLED -> %s", new Object[]{Integer.valueOf(purchase.getPurchaseState())});
          switch (purchase.getPurchaseState()) {
            case 1:
              reason = String.format("BILLING_PURCHASE_PURCHASE_STATE_CANCELLED -> %s", new Object[]{Integer.valueOf(purchase.getPurchaseState())});
              break;
            case 2:
              reason = String.format("BILLING_PURCHASE_PURCHASE_STATE_REFUNDED -> %s", new Object[]{Integer.valueOf(purchase.getPurchaseState())});
              break;
          }
          Log.d(this.getClass().getName(),"PURCHASED STATE NOT PURCHASED : " + purchase.getPurchaseState());
          LoggingHelper.leaveBreadcrumb(reason+"|| PURCHASED STATE NOT PURCHASED : " + purchase.getPurchaseState() );
          throw new BillingException(reason);
        }

        // Non-subscription items are consumed before the server is told, so the same product can
        // be bought again; if consumption fails, nothing is saved and the failure is logged.
        // Subscriptions are never consumed.
        if (!isSubscription && !consumePurchase(purchase.getPurchaseToken())) {
          Log.d(this.getClass().getName(),"Could not consume purchase");
          LoggingHelper.leaveBreadcrumb("Could not consume purchase.");
          throw new BillingException("Could not consume purchase.");
        }

        // The signature and the raw purchase JSON travel to the server with the order id, while
        // the developer payload, which holds the Purchase object serialized in
        // startGoogleTransaction, is parsed back by the save method. For example, purchase token
        // "abc" becomes transaction id "GOOGLE;abc".
        String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
        String developerPayload = purchase.getDeveloperPayload();
        // Request codes with no case here, such as 6, return without saving anything.
        switch(requestCode) {
          case CREDIT_PACKAGE_PURCHASE_ID:
            saveCreditPackagePurchase("GOOGLE;" + purchase.getPurchaseToken(), purchase.getOrderId(), PointOfSale.appstore, signature, jsonString, developerPayload);
            break;
          case NUMBER_PACKAGE_PURCHASE_ID:
            saveNumberPackagePurchase("GOOGLE;" + purchase.getPurchaseToken(), purchase.getOrderId(), PointOfSale.appstore, signature, jsonString, developerPayload);
            break;
          case NUMBER_EXTEND_PURCHASE_ID:
            saveNumberExtendPurchase("GOOGLE;" + purchase.getPurchaseToken(), purchase.getOrderId(), PointOfSale.appstore, signature, jsonString, developerPayload);
            break;
          case SUBSCRIPTION_PACKAGE_PURCHASE_ID:
            saveSubscriptionPackagePurchase("GOOGLE;" + purchase.getPurchaseToken(), purchase.getOrderId(), PointOfSale.appstore, signature, jsonString, developerPayload);
            break;
          case TIERED_PACKAGE_PURCHASE_ID:
            saveTieredPackagePurchase("GOOGLE;" + purchase.getPurchaseToken(), purchase.getOrderId(), PointOfSale.appstore, signature, jsonString, developerPayload);
            break;
        }
        return;
      }
      // Non-zero response codes are mapped to readable labels for the breadcrumb and exception;
      // any code that is not listed, including 2 and 6, gets the generic error label.
      String reason = String.format("BILLING_RESPONSE_UNHANDLED -> %s", new Object[]{Integer.valueOf(responseCode)});

      switch (responseCode) {
        case 1:
          reason = String.format("BILLING_RESPONSE_RESULT_USER_CANCELED -> %s", Integer.valueOf(responseCode));
          break;
        case 3:
          reason = String.format("BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE -> %s", Integer.valueOf(responseCode));
          break;
        case 4:
          reason = String.format("BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE -> %s", Integer.valueOf(responseCode));
          break;
        case 5:
          reason = String.format("BILLING_RESPONSE_RESULT_DEVELOPER_ERROR -> %s", Integer.valueOf(responseCode));
          break;
        default:
          reason = String.format("BILLING_RESPONSE_RESULT_ERROR -> %s", Integer.valueOf(responseCode));
          break;
        case 7:
          reason = String.format("BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED -> %s", Integer.valueOf(responseCode));
          break;
        case 8:
          reason = String.format("BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED -> %s", Integer.valueOf(responseCode));
          break;
      }
      Log.d(this.getClass().getName(),"BILLING RESPONSE NOT OK : " + reason);
      LoggingHelper.leaveBreadcrumb("BILLING RESPONSE NOT OK : " + reason);
      throw new BillingException(reason);
    } catch (Throwable e) {
      Log.d(this.getClass().getName(), "ERROR IN processPurchaseResult");
      if(e.getMessage() != null) {
        Log.e(this.getClass().getName(), e.getMessage());
      }
      LoggingHelper.logException(e);
    }
  }

  /**
   * Returns true only when the service answers 0. A non-zero answer, a RemoteException, or a null
   * mService or activity is logged and gives false, so callers only need to test the boolean.
   */
  private boolean consumePurchase(String purchaseToken) {
    try {
      int response = mService.consumePurchase(3, getActivity().getPackageName(), purchaseToken);

      if (response != 0) {
        LoggingHelper.leaveBreadcrumb(String.format("BILLING_CONSUME_PURCHASE_UNKNOWN -> %s", new Object[]{Integer.valueOf(response)}));
        throw new BillingException(String.format("BILLING_CONSUME_PURCHASE_UNKNOWN -> %s", new Object[]{Integer.valueOf(response)}));
      }
      return true;
    } catch (Throwable ex) {
      LoggingHelper.logException(ex);
    }
    return false;
  }

  /**
   * Entry point for billing results forwarded by the host activity. Processing runs synchronously
   * on the caller's thread until a save method hands off to an async network task, and then the
   * shared button is re-enabled.
   */
  @Override public void onPurchaseCompleted(int requestCode, int resultCode, Intent data) {
    Log.d(this.getClass().getName(),"Finished Google Store Purchase");
    processPurchaseResult(requestCode, resultCode, data);
    try {
      _button.setEnabled(true);
    } catch (Exception ex) {
      // Do nothing...
    }
  }

  /**
   * Finds purchases left owned by earlier runs, for example when the app stopped between payment
   * and server save. It pages through owned "inapp" items, consumes each one, and saves those with
   * a real developer payload through the same save methods as a fresh purchase. It returns true if
   * at least one purchase was saved. A failed consume returns false at once, even if items were
   * already saved in this call. An exception, such as a missing list, is logged and stops the scan
   * with the result so far.
   */
  private boolean gobblePurchases() {
    String continueToken = null;
    boolean didGobblePurchase = false;
    try {
      do {
        // A page with a non-zero response code is skipped, but its continuation token is still
        // read so paging can go on.
        Bundle ownedItems = mService.getPurchases(3, getActivity().getPackageName(), "inapp", continueToken);
        if (ownedItems.getInt("RESPONSE_CODE") == 0) {
          ArrayList ownedPurchases = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
          ArrayList ownedSignatures = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");

          // The data and signature lists are read as parallel arrays: signature i belongs to
          // purchase i.
          for (int i = 0; i < ownedPurchases.size(); i++) {
            String purchaseDataJson = (String) ownedPurchases.get(i);
            String signature = (String) ownedSignatures.get(i);

            GooglePurchase purchaseData = JSON.parseObject(purchaseDataJson, GooglePurchase.class);
            String developerPayload = purchaseData.getDeveloperPayload();

            // Consumption happens before the payload test, so items with an empty, "TEST" or
            // non-purchased payload are consumed but never sent to the server.
            if (!consumePurchase(purchaseData.getPurchaseToken())) {
              return false;
            }

            if (developerPayload != null && ! developerPayload.equalsIgnoreCase("") && ! developerPayload.equalsIgnoreCase("TEST") && purchaseData.getPurchaseState() == PURCHASE_STATE_PURCHASED) {
              // A payload carrying a number or phone id is a number purchase: with a name it is a new number package,
              // otherwise a number extension. Every other payload is a credit package purchase.

              if (developerPayload.matches(".*\"number\".*") || developerPayload.matches(".*\"phoneId\".*")) {
              // A payload that names a number or phone id and also contains a "name" key is saved
              // as a new number package, otherwise as an extension; other payloads go to the
              // credit package save.
              if (developerPayload.matches(".*\"name\".*")) {
                saveNumberPackagePurchase("GOOGLE;" + purchaseData.getPurchaseToken(), purchaseData.getOrderId(), PointOfSale.appstore, signature, purchaseDataJson, developerPayload);
              } else {
                saveNumberExtendPurchase("GOOGLE;" + purchaseData.getPurchaseToken(), purchaseData.getOrderId(), PointOfSale.appstore, signature, purchaseDataJson, developerPayload);
              }
            } else {
              saveCreditPackagePurchase("GOOGLE;" + purchaseData.getPurchaseToken(), purchaseData.getOrderId(), PointOfSale.appstore, signature, purchaseDataJson, developerPayload);
            }

              didGobblePurchase = true;
            }
          }

        }

        // The loop ends when the bundle has no continuation token, so a single page needs exactly
        // one call.
        continueToken = ownedItems.getString("INAPP_CONTINUATION_TOKEN");
      } while (continueToken != null);
    } catch (Exception ex) {
      LoggingHelper.logException(ex);
    }

    return didGobblePurchase;
  }

  /**
   * Subscription counterpart of startGoogleTransaction: it lowercases the store id before using it
   * as the product id and requests the "subs" type. It returns true both when the purchase flow
   * was launched and when stale purchases were replayed instead. In the second case no new flow
   * starts, and the caller's failure toast is not shown. Any exception is logged and gives false.
   */
  private boolean startGoogleSubscriptionTransaction(int requestCode, Purchase purchaseData) {
    try {
      if (this.mService == null) {
        throw new BillingException("A service connection could not be established.");
      } else if (! canPurchase()) {
        throw new BillingException("canPurchase returned false.");
      }

      // Replaying leftover owned purchases takes priority: if any were saved, the user is told and
      // the new purchase is not started, which avoids buying an item that is still owned.
      if (gobblePurchases()) {
        Toast.makeText(AllerenApp.getContext(), R.string.basePurchaseCompletedStalePurchase, Toast.LENGTH_LONG).show();
        return true;
      }

      // The whole Purchase object is serialized as the developer payload; Play returns it in the
      // purchase data, and the save method parses it back to rebuild the package details.
      String payload = JSON.toJSONString(purchaseData);
      Bundle buyIntentBundle = this.mService.getBuyIntent(3, this.getActivity().getPackageName(), purchaseData.getStoreId().toLowerCase(), "subs", payload);

      int responseCode = buyIntentBundle.getInt("RESPONSE_CODE");
      if (responseCode != 0) {
        throw new BillingException(String.format("Cannot start transaction. RESPONSE_CODE = %s", new Object[]{responseCode}));
      }

      PendingIntent pendingIntent = (PendingIntent)buyIntentBundle.getParcelable("BUY_INTENT");
      if (pendingIntent == null) {
        throw new BillingException("PendingIntent is NULL");
      }

      // The billing result is delivered to the activity's onActivityResult with this request code;
      // the fragment only sees it when that result is passed on to onPurchaseCompleted.
      this.getActivity().startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
      return true;
    } catch (Exception e) {
      Log.d(this.getClass().getName(), "Error starting google transaction");
      LoggingHelper.logException(e);
    }

    return false;
  }

  /**
   * Launches a one-time ("inapp") purchase. The steps are a service and support check, replay of
   * stale owned purchases, a buy intent built with the serialized Purchase as payload, and then
   * the Play purchase activity. It returns true when the flow launched or stale purchases were
   * replayed, and false after logging any failure, such as a null mService, a non-zero
   * RESPONSE_CODE or a missing BUY_INTENT.
   */
  private boolean startGoogleTransaction(int requestCode, Purchase purchaseData) {
    try {
      if (this.mService == null) {
        throw new BillingException("A service connection could not be established.");
      } else if (! canPurchase()) {
        throw new BillingException("canPurchase returned false.");
      }

      if (gobblePurchases()) {
        Toast.makeText(AllerenApp.getContext(), R.string.basePurchaseCompletedStalePurchase, Toast.LENGTH_LONG).show();
        return true;
      }

      String payload = JSON.toJSONString(purchaseData);
      Bundle buyIntentBundle = this.mService.getBuyIntent(3, this.getActivity().getPackageName(), purchaseData.getStoreId(), "inapp", payload);

      int responseCode = buyIntentBundle.getInt("RESPONSE_CODE");
      if (responseCode != 0) {
        throw new BillingException(String.format("Cannot start transaction. RESPONSE_CODE = %s", responseCode));
      }

      PendingIntent pendingIntent = (PendingIntent)buyIntentBundle.getParcelable("BUY_INTENT");
      if (pendingIntent == null) {
        throw new BillingException("PendingIntent is NULL");
      }

      this.getActivity().startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
      return true;
    } catch (Exception e) {
      Log.d(this.getClass().getName(), "Error starting google transaction");
      LoggingHelper.logException(e);
    }

    return false;
  }

  /**
   * Attaches a phone to a subscription with a PUT to /subscriptions/{id}/phones. The body carries
   * phoneId when extending and number when adding a new line, plus addressId in both cases.
   * Success saves the returned number and routes to the matching done screen. A server-side error
   * or HTTP failure sends the user home. wasPurchased controls whether a subscription-lines
   * notification is generated.
   */
  protected void addSubscriptionLine(@NonNull final AccountSubscription subscription, final String phoneNum, final String phoneId, final boolean wasPurchased, final String addressId, final boolean isExtending) {
    HTTPHelper.SuccessHandler successHandler = new HTTPHelper.SuccessHandler() {
      @Override
      public void onSuccess(HTTPHelper.HTTPResponse response) {
        // The HTTP call can succeed while the body reports an error, so isError is checked before
        // the data is used.
        SingleItemResponse<PhoneNumber> responseInfo = JSON.parseObject(response.readBody(), new TypeReference<SingleItemResponse<PhoneNumber>>() {
        });

        if (responseInfo.isError()) {
          Toast.makeText(AllerenApp.getContext(), R.string.basePurchaseBuyingNumberFailed, Toast.LENGTH_LONG).show();
          if (_buyButton != null)
            _buyButton.setEnabled(true);
          closePurchaseDialog();

          if (getActivity() instanceof PurchaseCompletedHandler) {
            ((PurchaseCompletedHandler) getActivity()).goToHome();
          }
        } else {
          PhoneNumber phoneNumber = responseInfo.getData();

          try {
            NumbersDBTransaction.save(phoneNumber, true);
          } catch (Exception ex) {
            ex.printStackTrace();
            // If saving the returned number throws, the locally stored number with the same value
            // is used for navigation instead, which may be null.
            phoneNumber = NumbersDBTransaction.find(phoneNum);
            Log.e("BasePurchaseFragment", "We couldn't save the phone number in db");
          }

          if (_buyButton != null)
            _buyButton.setEnabled(true);

          // Notifies only when lines are left after this one: for example, 3 remaining lines gives
          // 3 - 1 = 2 > 0 and notifies, while 1 remaining line gives 0 and does not.
          if (wasPurchased && subscription.getRemainingLines() - 1 > 0) {
            notificationGenerator.generateSubscriptionLinesNotification(subscription);
          }
          closePurchaseDialog();

          if (getActivity() instanceof PurchaseCompletedHandler) {
            if(isExtending) {
              ((PurchaseCompletedHandler) getActivity()).gotoBuyNumberExtensionPackageDone(phoneNumber);
            } else {
              ((PurchaseCompletedHandler) getActivity()).goToBuyNumberPackageDone(phoneNumber);
            }
          }
        }
      }
    };

    HTTPHelper.ErrorHandler errorHandler = new HTTPHelper.ErrorHandler() {
      @Override
      public void onError(HTTPHelper.HTTPResponse response) {
        Toast.makeText(AllerenApp.getContext(), R.string.basePurchaseRedeemFreeNumberFailed, Toast.LENGTH_LONG).show();
        if (_buyButton != null)
          _buyButton.setEnabled(true);
        closePurchaseDialog();

        if (getActivity() instanceof PurchaseCompletedHandler) {
          ((PurchaseCompletedHandler) getActivity()).goToHome();
        }
        // On an HTTP error the notification is generated whenever the subscription was purchased,
        // without the remaining-lines test, since no line was attached.
        if(wasPurchased) {
          notificationGenerator.generateSubscriptionLinesNotification(subscription);
        }
      }
    };

    JSONObject args = new JSONObject();
    if(isExtending) {
      args.put("phoneId", phoneId);
    } else {
      args.put("number", phoneNum);
    }
    args.put("addressId", addressId);

    // Runs asynchronously with account credentials; the handlers above run when the request
    // finishes, after this method has returned.
    AllerenApp.startTask(1, new AsyncRestHelper(this.getActivity())
                          .from(AllerenApp.getApi() + "/subscriptions/" + subscription.getId() + "/phones")
                          .withMethod(HTTPHelper.Method.PUT)
                          .withObject(args)
                          .withCredentials()
                          .onSuccess(successHandler)
                          .onError(errorHandler));
  }

  /**
   * Starts a Play subscription purchase. It records type, package id and analytics, then launches
   * the flow with a SubscriptionPackagePurchase payload that carries everything
   * addSubscriptionLine will later need. The button and dialog are reset as soon as the launch
   * call returns, whether or not it succeeded; the outcome arrives later through
   * onPurchaseCompleted.
   */
  protected void buySubscriptionPackageFromPlayStore(String name, String number, String phoneId, String provider, String addressId, final StorePackage storePackage, boolean isExtension) {
    currentPurchaseType = "subscriptionpackage";
    currentPackageId = storePackage.getId();

    purchaseInformation.setStoreId(storePackage.getStoreId()).setPackageId(storePackage.getId()).setPrice(storePackage.getPrice()).setPos(PointOfSale.appstore).setType(ProductType.subscription).setName(storePackage.getName());
    trackPurchaseStart();

    if (! startGoogleSubscriptionTransaction(SUBSCRIPTION_PACKAGE_PURCHASE_ID, new SubscriptionPackagePurchase().setId(storePackage.getId()).setStoreId(storePackage.getStoreId()).setPhoneId(phoneId).setPName(storePackage.getName()).setPPrice(storePackage.getPrice()).setProvider(provider).setName(name).setNumber(number).setAddressId(addressId).setExtension(isExtension))) {
      Toast.makeText(AllerenApp.getContext(), R.string.basePurchaseCouldNotBuyFromGooglePlay, Toast.LENGTH_LONG).show();
    }
    if (_buyButton != null)
      _buyButton.setEnabled(true);
    closePurchaseDialog();
  }

  /**
   * Reports a subscription purchase to the server. data is the developer payload JSON from the buy
   * flow, parsed back into the package details. The POST to /buy/subscriptionPackage returns the
   * account subscription, which is stored locally and then gets a phone line through
   * addSubscriptionLine with wasPurchased set to true. A failed POST for a store purchase is
   * queued for retry.
   */
  private void saveSubscriptionPackagePurchase(final String transactionId, final String orderId, PointOfSale pos, final String signature, final String payload, String data) {
    didCompletePurchase = true;
    final Activity curActivity = this.getActivity();
    curActivity.getApplicationContext();

    final SubscriptionPackagePurchase subscriptionPackagePurchase = JSON.parseObject(data, SubscriptionPackagePurchase.class);

    purchaseInformation.setTransactionId(transactionId).setStoreId(subscriptionPackagePurchase.getStoreId()).setPackageId(subscriptionPackagePurchase.getId()).setPrice(subscriptionPackagePurchase.getPPrice()).setPos(pos).setType(ProductType.subscription).setName(subscriptionPackagePurchase.getPName());
    trackPurchaseComplete();

    HTTPHelper.SuccessHandler successHandler = new HTTPHelper.SuccessHandler() {
      @Override public void onSuccess(HTTPHelper.HTTPResponse response) {
        SingleItemResponse<AccountSubscription> responseInfo = JSON.parseObject(response.readBody(), new TypeReference<SingleItemResponse<AccountSubscription>>() {});

        // A server-reported error ends the flow at home and records the error code and reason in
        // purchaseInformation before the error event is logged.
        if (responseInfo.isError()) {
          Toast.makeText(AllerenApp.getContext(), R.string.basePurchaseBuyingNumberFailed, Toast.LENGTH_LONG).show();
          if (_buyButton != null)
            _buyButton.setEnabled(true);
          closePurchaseDialog();

          if (curActivity instanceof PurchaseCompletedHandler) {
            ((PurchaseCompletedHandler) curActivity).goToHome();
          }

          purchaseInformation.setErrorName(responseInfo.getErrorCode());
          purchaseInformation.setErrorReason(responseInfo.getReasonCode());
          trackPurchaseError();
          return;
        }
        trackPurchaseRedeemed();

        boolean transactionIsForFriendReferral = false;
        if (transactionId.indexOf("ACCOUNT;") >= 0) {
        } else if (transactionId.indexOf("REFERRAL;") >= 0) {
          transactionIsForFriendReferral = true;
        }

        final AccountSubscription subscription = responseInfo.getData();
        // The subscription is saved before the line is added, so it exists locally even if the PUT
        // in addSubscriptionLine fails.
        AccountSubscriptionsDbTransaction.save(subscription);
        addSubscriptionLine(subscription, subscriptionPackagePurchase.getNumber(), subscriptionPackagePurchase.getPhoneId(), true, subscriptionPackagePurchase.getAddressId(), subscriptionPackagePurchase.isExtension());

      }
    };

    HTTPHelper.ErrorHandler errorHandler = new HTTPHelper.ErrorHandler() {
      @Override public void onError(HTTPHelper.HTTPResponse response) {
        if (_buyButton != null) { _buyButton.setEnabled(true); }
        closePurchaseDialog();

        // orderId is present only for store purchases. Those have already been paid, so the
        // request is saved as a PurchaseRequest and FailedPurchaseQueue is started to resend it
        // later. Without an order id only an error toast is shown.
        if (orderId != null) {
          Toast.makeText(AllerenApp.getContext(), R.string.basePurchaseErrorOccuredWeWillTryAndRestore, Toast.LENGTH_LONG).show();

          PurchaseRequest pr = new PurchaseRequest();
          pr.setRequestUrl(AllerenApp.getApi() + "/buy/subscriptionPackage");
          pr.setAccId(accountManager.getAccount().getId());
          pr.setTransactionId(transactionId);
          pr.setLastAttemptAt(System.currentTimeMillis());
          pr.setRequestMethod("POST");
          pr.setPackageId(subscriptionPackagePurchase.getId());
          pr.setPackageName(subscriptionPackagePurchase.getPName());
          pr.setPackagePrice(subscriptionPackagePurchase.getPPrice());
          pr.setStoreId(subscriptionPackagePurchase.getStoreId());
          pr.setPurchaseType("subscriptionpackage");

          HashMap<String, String> map = new HashMap<String, String>();
          map.put("transactionId", transactionId);
          map.put("orderId", orderId);
          map.put("signature", signature);
          map.put("payload", payload);
          map.put("packageId", subscriptionPackagePurchase.getId());
          map.put("name", subscriptionPackagePurchase.getName());
          map.put("number", subscriptionPackagePurchase.getNumber());
          map.put("addressId", subscriptionPackagePurchase.getAddressId());

          pr.setRequestParams(map);
          // The record stores the endpoint, method and parameters needed to repeat the POST, so
          // the retry queue can send it again without this fragment.
          PurchaseRequestsDBTransaction.save(pr, false);

          FailedPurchaseQueue.getInstance().startDequeue();
        } else {
          Toast.makeText(AllerenApp.getContext(), R.string.errorMessage, Toast.LENGTH_LONG).show();
        }

        if (curActivity instanceof PurchaseCompletedHandler) {
          ((PurchaseCompletedHandler) curActivity).goToHome();
        }
      }
    };

    // A missing address id is sent as an empty string rather than null.
    String addressId = subscriptionPackagePurchase.getAddressId();
    if (addressId == null)
      addressId = "";

    JSONObject args = new JSONObject();
    args.put("transactionId", transactionId);
    args.put("orderId", orderId);
    args.put("signature", signature);
    args.put("payload", payload);
    args.put("packageId", subscriptionPackagePurchase.getId());
    args.put("number", subscriptionPackagePurchase.getNumber());
    args.put("addressId", addressId);

    AllerenApp.startTask(1, new AsyncRestHelper(curActivity).from(AllerenApp.getApi() + "/buy/subscriptionPackage").withMethod(HTTPHelper.Method.POST).withCredentials().withObject(args).onSuccess(successHandler).onError(errorHandler));
  }

  /**
   * Starts a Play purchase of a number package. The promotion id is taken only from a
   * NumberPackage and becomes "" when it is null or empty. The payload carries the chosen number,
   * name, provider and address for saveNumberPackagePurchase. The button and dialog are reset as
   * soon as the launch returns.
   */
  protected void buyNumberPackageFromPlayStore(String name, final String number, String provider, String addressId, final StorePackage storePackage) {
    String promoId = "";
    if(storePackage instanceof NumberPackage) {
      NumberPackage numberPackage = (NumberPackage)storePackage;
      promoId = TextUtils.isEmpty(numberPackage.getPromotionId()) ? "" : numberPackage.getPromotionId();
    }

    currentPurchaseType = "numberpackage";
    currentPackageId = storePackage.getId();

    purchaseInformation.setStoreId(storePackage.getStoreId()).setPackageId(storePackage.getId()).setPrice(storePackage.getPrice()).setPos(PointOfSale.appstore).setType(ProductType.phone).setName(storePackage.getName()).setPromotionId(promoId);
    trackPurchaseStart();

    if (! startGoogleTransaction(NUMBER_PACKAGE_PURCHASE_ID, new NumberPackagePurchase().setId(storePackage.getId()).setStoreId(storePackage.getStoreId()).setPName(storePackage.getName()).setPPrice(storePackage.getPrice()).setProvider(provider).setName(name).setNumber(number).setAddressId(addressId).setPromotionId(promoId))) {
      Toast.makeText(AllerenApp.getContext(), R.string.basePurchaseCouldNotBuyFromGooglePlay, Toast.LENGTH_LONG).show();
    }
    if (_buyButton != null) { _buyButton.setEnabled(true); }
    closePurchaseDialog();
  }

  /**
   * Buys a number package from the account balance without Play. It calls the save method directly
   * with transaction id "ACCOUNT;" plus the account id, null order id, signature and payload, and
   * the package JSON as data, so both paths share one server endpoint. Because orderId is null, a
   * failed POST here is not queued for retry.
   */
  protected void buyNumberPackageFromAlleren(String name, final String number, String provider, String addressId, final StorePackage storePackage) {
    String promoId = "";
    if(storePackage instanceof NumberPackage) {
      NumberPackage numberPackage = (NumberPackage)storePackage;
      promoId = TextUtils.isEmpty(numberPackage.getPromotionId()) ? "" : numberPackage.getPromotionId();
    }

    currentPurchaseType = "numberpackage";
    currentPackageId = storePackage.getId();

    purchaseInformation.setStoreId(storePackage.getStoreId()).setPackageId(storePackage.getId()).setPrice(storePackage.getPrice()).setPos(PointOfSale.accountbalance).setType(ProductType.phone).setName(storePackage.getName()).setPromotionId(promoId);
    trackPurchaseStart();

    saveNumberPackagePurchase("ACCOUNT;" + accountManager.getAccount().getId(), null, PointOfSale.accountbalance, null, null, JSON.toJSONString(new NumberPackagePurchase().setId(storePackage.getId()).setStoreId(storePackage.getStoreId()).setPName(storePackage.getName()).setPPrice(storePackage.getPrice()).setProvider(provider).setName(name).setNumber(number).setPromotionId(promoId).setAddressId(addressId)));
  }

  /**
   * Posts a number package purchase to /buy/numberPackage and, on success, stores the returned
   * phone number. It then refreshes account and stream data off the UI thread, and only after that
   * shows the success toast and the done screen. data must be the JSON of a NumberPackagePurchase.
   */
  private void saveNumberPackagePurchase(final String transactionId, final String orderId, PointOfSale pos, final String signature, final String payload, final String data) {
    didCompletePurchase = true;
    final Activity curActivity = this.getActivity();

    final NumberPackagePurchase numberPackagePurchase = JSON.parseObject(data, NumberPackagePurchase.class);

    purchaseInformation.setTransactionId(transactionId).setStoreId(numberPackagePurchase.getStoreId()).setPackageId(numberPackagePurchase.getId()).setPrice(numberPackagePurchase.getPPrice()).setPromotionId(numberPackagePurchase.getPromotionId()).setPos(pos).setType(ProductType.phone).setName(numberPackagePurchase.getPName());
    trackPurchaseComplete();


    HTTPHelper.SuccessHandler successHandler = new HTTPHelper.SuccessHandler() {
      @Override public void onSuccess(HTTPHelper.HTTPResponse response) {
        // The body is parsed as a single PhoneNumber; an error flag in it sends the user home and
        // logs the purchase error.
        SingleItemResponse<PhoneNumber> responseInfo = JSON.parseObject(response.readBody(), new TypeReference<SingleItemResponse<PhoneNumber>>() {});

        if(responseInfo.isError()) {
          Toast.makeText(AllerenApp.getContext(), R.string.basePurchaseBuyingNumberFailed, Toast.LENGTH_LONG).show();
          if (_buyButton != null) { _buyButton.setEnabled(true); }
          closePurchaseDialog();

          if(curActivity instanceof PurchaseCompletedHandler) {
            ((PurchaseCompletedHandler)curActivity).goToHome();
          }

          purchaseInformation.setErrorName(responseInfo.getErrorCode());
          purchaseInformation.setErrorReason(responseInfo.getReasonCode());
          trackPurchaseError();
          return;
        }
        trackPurchaseRedeemed();

        boolean transactionIsForFriendReferral = false;
        if (transactionId.indexOf("ACCOUNT;") >= 0) {}
        else if (transactionId.indexOf("REFERRAL;") >= 0) {
          transactionIsForFriendReferral = true;
        }

        final PhoneNumber number = responseInfo.getData();
        // The text tone is cleared before the new number is first saved locally.
        number.setTextTone(null);

        NumbersDBTransaction.save(number, true);

        // Create a thread to synchronize accounts, and then sync streams
        new Thread() {
          @Override
          public void run() {
            // Looper.prepare gives this background thread a message queue, so code run on it can
            // create Handlers.
            Looper.prepare();
            try {
              // Account sync runs first and is joined, so the stream sync requested next starts
              // from refreshed account data. Its completion callback then posts the UI work.
              DataService.SynchronizeAccountsThread syncAccountsThread = new DataService.SynchronizeAccountsThread(accountManager);
              syncAccountsThread.start();
              syncAccountsThread.join();

              SynchronizeStreamsThread.getInstance().requestSync(new SyncStreamRequest(false, false, null, new Runnable() {
                @Override
                public void run() {
                  // curActivity was captured when the save began; the null check stops a detached
                  // fragment from posting to a missing activity.
                  if (curActivity == null) {
                    return;
                  }

                  // Toasts, button and navigation must run on the UI thread, while this callback
                  // comes from the stream sync.
                  curActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                      Toast.makeText(AllerenApp.getContext(), R.string.basePurchasePurchaseNumberSuccess, Toast.LENGTH_LONG).show();

                      if (_buyButton != null) {
                        _buyButton.setEnabled(true);
                      }
                      closePurchaseDialog();

                      if (curActivity instanceof PurchaseCompletedHandler) {
                        ((PurchaseCompletedHandler) curActivity).goToBuyNumberPackageDone(number);
                      }
                    }
                  });
                }
              }));

            } catch (InterruptedException e) {
              LoggingHelper.logException(e);
            }
          }
        }.start();
      }
    };

    HTTPHelper.ErrorHandler errorHandler = new HTTPHelper.ErrorHandler() {
      @Override public void onError(HTTPHelper.HTTPResponse response) {
        if(_buyButton != null) {_buyButton.setEnabled(true);}
        closePurchaseDialog();

        if (orderId != null) {
          Toast.makeText(AllerenApp.getContext(), R.string.basePurchaseErrorOccuredWeWillTryAndRestore, Toast.LENGTH_LONG).show();

          PurchaseRequest pr = new PurchaseRequest();
          pr.setRequestUrl(AllerenApp.getApi() + "/buy/numberPackage");
          pr.setAccId(accountManager.getAccount().getId());
          pr.setTransactionId(transactionId);
          pr.setLastAttemptAt(System.currentTimeMillis());
          pr.setRequestMethod("POST");
          pr.setPackageId(numberPackagePurchase.getId());
          pr.setPackageName(numberPackagePurchase.getPName());
          pr.setPackagePrice(numberPackagePurchase.getPPrice());
          pr.setPurchaseType("numberpackage");
          pr.setStoreId(numberPackagePurchase.getStoreId());

          HashMap<String, String> map = new HashMap<String, String>();
          map.put("transactionId", transactionId);
          map.put("orderId", orderId);
          map.put("signature", signature);
          map.put("payload", payload);
          map.put("packageId", numberPackagePurchase.getId());
          map.put("name", numberPackagePurchase.getName());
          map.put("number", numberPackagePurchase.getNumber());
          map.put("addressId", numberPackagePurchase.getAddressId());
          pr.setRequestParams(map);
          PurchaseRequestsDBTransaction.save(pr, false);

          FailedPurchaseQueue.getInstance().startDequeue();
        } else {
          Toast.makeText(AllerenApp.getContext(), R.string.errorMessage, Toast.LENGTH_LONG).show();
        }

        if(curActivity instanceof PurchaseCompletedHandler) {
          ((PurchaseCompletedHandler)curActivity).goToHome();
        }
      }
    };

    // Optional fields are sent as empty strings rather than null.
    final String provider = (numberPackagePurchase.getProvider() == null) ? "" : numberPackagePurchase.getProvider();
    final String addressId = (numberPackagePurchase.getAddressId() == null) ? "" : numberPackagePurchase.getAddressId();
    final String promotionId = (numberPackagePurchase.getPromotionId() == null) ? "" : numberPackagePurchase.getPromotionId();

    JSONObject args = new JSONObject();
    args.put("transactionId", transactionId);
    args.put("orderId", orderId);
    args.put("signature", signature);
    args.put("payload", payload);
    args.put("packageId", numberPackagePurchase.getId());
    args.put("name", numberPackagePurchase.getName());
    args.put("number", numberPackagePurchase.getNumber());
    args.put("provider", provider);
    args.put("addressId", addressId);
    args.put("promotionId", promotionId);

    // Posts the arguments as a JSON object with account credentials; success and error handling
    // happen in the handlers above.
    AllerenApp.startTask(1, new AsyncRestHelper(curActivity)
                            .from(AllerenApp.getApi()+"/buy/numberPackage")
                            .withMethod(HTTPHelper.Method.POST)
                            .withCredentials()
                            .withObject(args)
                            .onSuccess(successHandler)
                            .onError(errorHandler));
  }

  /**
   * Starts a Play purchase of extra time for an existing number, recorded as ProductType.time. The
   * payload carries the number id, so saveNumberExtendPurchase can find the phone later. Promotion
   * id handling matches buyNumberPackageFromPlayStore.
   */
  protected void extendNumberPackageFromPlayStore(final StorePackage storePackage, final PhoneNumber phoneNumber) {
    String promoId = "";
    if(storePackage instanceof NumberPackage) {
      NumberPackage numberPackage = (NumberPackage)storePackage;
      promoId = TextUtils.isEmpty(numberPackage.getPromotionId()) ? "" : numberPackage.getPromotionId();
    }

    currentPurchaseType = "numberpackage";
    currentPackageId = storePackage.getId();

    purchaseInformation.setStoreId(storePackage.getStoreId()).setPackageId(storePackage.getId()).setPrice(storePackage.getPrice()).setPos(PointOfSale.appstore).setType(ProductType.time).setName(storePackage.getName()).setPromotionId(promoId);
    trackPurchaseStart();

    // Then we need to make a purchase request to the play store.
    if (! startGoogleTransaction(NUMBER_EXTEND_PURCHASE_ID,
                                 new ExtensionPackagePurchase().setId(storePackage.getId()).setStoreId(storePackage.getStoreId()).setPName(storePackage.getName()).setNumberId(phoneNumber.getId()).setPPrice(storePackage.getPrice()).setPromotionId(promoId))
    ) {
      Toast.makeText(this.getActivity(), R.string.basePurchaseCouldNotBuyFromGooglePlay, Toast.LENGTH_LONG).show();
    }
    if (_buyButton != null) {
      _buyButton.setEnabled(true);
    }
    closePurchaseDialog();
  }

  /**
   * Balance-paid extension with an "ACCOUNT;" transaction id and null order id, so a failed POST
   * is not queued. The start event is logged with an empty promotion id, since promoId is only
   * read from the package after trackPurchaseStart.
   */
  protected void buyExtendPackageFromAlleren(final StorePackage storePackage, final PhoneNumber phoneNumber) {
    currentPurchaseType = "numberpackage";
    currentPackageId = storePackage.getId();

    String promoId = "";
    purchaseInformation.setStoreId(storePackage.getStoreId()).setPackageId(storePackage.getId()).setPrice(storePackage.getPrice()).setPos(PointOfSale.accountbalance).setType(ProductType.time).setName(storePackage.getName()).setPromotionId("");
    trackPurchaseStart();
    if (storePackage instanceof NumberPackage) {
      NumberPackage numberPackage = (NumberPackage) storePackage;
      promoId = TextUtils.isEmpty(numberPackage.getPromotionId()) ? "" : numberPackage.getPromotionId();
    }

    saveNumberExtendPurchase("ACCOUNT;" + accountManager.getAccount().getId(), null, PointOfSale.accountbalance, null, null, JSON.toJSONString(new ExtensionPackagePurchase().setId(storePackage.getId()).setStoreId(storePackage.getStoreId()).setPName(storePackage.getName()).setNumberId(phoneNumber.getId()).setPromotionId(promoId).setPPrice(storePackage.getPrice())));
  }

  /**
   * Posts an extension purchase to /buy/extendPackage. It first picks the phone to extend: the
   * stored number for the payload's numberId, or the shared current number when the id is absent
   * or not found locally. It shows its own progress dialog, separate from purchaseDialog, which
   * every end path dismisses. Error paths route to that number's screen.
   */
  private void saveNumberExtendPurchase(final String transactionId, final String orderId, PointOfSale pos, final String signature, final String payload, final String data) {
    didCompletePurchase = true;
    final Activity curActivity = this.getActivity();

    final ExtensionPackagePurchase extensionPackagePurchase = JSON.parseObject(data, ExtensionPackagePurchase.class);
    PhoneNumber _number = null;
    if (extensionPackagePurchase.getNumberId() == null) {
      _number = SharedData.getInstance().getNumber();
    } else {
      _number = NumbersDBTransaction.findById(extensionPackagePurchase.getNumberId());
    }
    if (_number == null) {
      _number = SharedData.getInstance().getNumber();
    }

    // Indeterminate and non-cancellable, so the user cannot dismiss it while the request runs.
    final ProgressDialog progressDialog = ProgressDialog.show(curActivity, getString(R.string.basePurchaseExtendNumberTitle), getString(R.string.basePurchaseExtendNumberDescription), true, false);

    purchaseInformation.setTransactionId(transactionId).setStoreId(extensionPackagePurchase.getStoreId()).setPackageId(extensionPackagePurchase.getId()).setPrice(extensionPackagePurchase.getPPrice()).setPromotionId(extensionPackagePurchase.getPromotionId()).setPos(pos).setType(ProductType.time).setName(extensionPackagePurchase.getPName());
    trackPurchaseComplete();

    final PhoneNumber phoneNumber = _number;
    final HTTPHelper.ErrorHandler errorHandler = new HTTPHelper.ErrorHandler() {

      @Override public void onError(HTTPHelper.HTTPResponse response) {
        AllerenApp.dismissDialog(progressDialog);
        if (_buyButton != null) {
          _buyButton.setEnabled(true);
        }

        // As in the other save methods, only store purchases with an order id are queued for
        // retry; this record includes the phone id used for the POST.
        if (orderId != null) {
          Toast.makeText(curActivity, R.string.basePurchaseErrorOccuredWeWillTryAndRestore, Toast.LENGTH_LONG).show();

          PurchaseRequest pr = new PurchaseRequest();
          pr.setRequestUrl(AllerenApp.getApi() + "/buy/extendPackage");
          pr.setAccId(accountManager.getAccount().getId());
          pr.setTransactionId(transactionId);
          pr.setLastAttemptAt(System.currentTimeMillis());
          pr.setRequestMethod("POST");
          pr.setPackageId(extensionPackagePurchase.getId());
          pr.setPackageName(extensionPackagePurchase.getPName());
          pr.setPackagePrice(extensionPackagePurchase.getPPrice());
          pr.setPurchaseType("numberpackage");
          pr.setStoreId(extensionPackagePurchase.getStoreId());

          HashMap<String, String> map = new HashMap<String, String>();
          map.put("transactionId", transactionId);
          map.put("orderId", orderId);
          map.put("phoneId", phoneNumber.getId());
          map.put("signature", signature);
          map.put("payload", payload);
          map.put("packageId", extensionPackagePurchase.getId());
          pr.setRequestParams(map);
          PurchaseRequestsDBTransaction.save(pr, false);

          FailedPurchaseQueue.getInstance().startDequeue();
        } else {
          Toast.makeText(curActivity, R.string.errorMessage, Toast.LENGTH_LONG).show();
        }

        if (curActivity instanceof PurchaseCompletedHandler) {
          ((PurchaseCompletedHandler) curActivity).goToNumber(phoneNumber);
        }
      }
    };

    HTTPHelper.SuccessHandler successHandler = new HTTPHelper.SuccessHandler() {
      @SuppressWarnings("rawtypes")
      @Override
      public void onSuccess(HTTPHelper.HTTPResponse response) {
        try {
          SingleItemResponse<PhoneNumber> responseInfo = JSON.parseObject(response.readBody(), new TypeReference<SingleItemResponse<PhoneNumber>>() {
          });
          // Any response that does not report success counts as failure, so a body with neither
          // flag set is treated as an error.
          if (!responseInfo.isSuccess()) {
            Log.e(this.getClass().getName(), "Couldn't extend number.");
            Toast.makeText(curActivity, R.string.basePurchaseExtendNumberFailure, Toast.LENGTH_LONG).show();
            if (curActivity instanceof PurchaseCompletedHandler) {
              ((PurchaseCompletedHandler) curActivity).goToNumber(phoneNumber);
            }

            purchaseInformation.setErrorName(responseInfo.getErrorCode());
            purchaseInformation.setErrorReason(responseInfo.getReasonCode());
            trackPurchaseError();
            return;
          }
          trackPurchaseRedeemed();

          PhoneNumber copiedPhoneNumberObject = responseInfo.getData();
          PhoneNumber clientPhoneNumber = NumbersDBTransaction.findById(copiedPhoneNumberObject.getId());
          if (clientPhoneNumber == null) {
            NumbersDBTransaction.save(copiedPhoneNumberObject, true);
          } else {
            if (clientPhoneNumber.getExpiresAt() == copiedPhoneNumberObject.getExpiresAt()) {
              copiedPhoneNumberObject.setShownRestoreNotification(clientPhoneNumber.getShownRestoreNotification());
              copiedPhoneNumberObject.setShownRestoreFeeNotification(clientPhoneNumber.getShownRestoreFeeNotification());
            } else {
              copiedPhoneNumberObject.setShownRestoreNotification(false);
              copiedPhoneNumberObject.setShownRestoreFeeNotification(false);
            }
            copiedPhoneNumberObject.setTextTone(clientPhoneNumber.getTextTone());
            if (copiedPhoneNumberObject.getTextTone() != null && !copiedPhoneNumberObject.getTextTone().contains("android.resource://")) {
              copiedPhoneNumberObject.setTextTone(null);
            }
            copiedPhoneNumberObject.setRingTone(clientPhoneNumber.getRingTone());
            copiedPhoneNumberObject.setTextVibrate(clientPhoneNumber.isTextVibrate());
            copiedPhoneNumberObject.setRingVibrate(clientPhoneNumber.isRingVibrate());
            NumbersDBTransaction.save(copiedPhoneNumberObject, true);
          }

          Log.v(this.getClass().getName(), "Successfully extend number.");

          // Account sync runs on its own thread and is joined here. The UI update is then posted
          // only if the activity still exists and is not finishing.
          new Thread() {
            @Override
            public void run() {
              Looper.prepare();
              try {

                DataService.SynchronizeAccountsThread syncAccountsThread = new DataService.SynchronizeAccountsThread(accountManager);
                syncAccountsThread.start();
                syncAccountsThread.join();
              } catch (InterruptedException e) {
                LoggingHelper.logException(e);
              }

              if (curActivity == null || curActivity.isFinishing()) {
                return;
              }

              curActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                  AllerenApp.dismissDialog(progressDialog);
                  if (_buyButton != null) {
                    _buyButton.setEnabled(true);
                  }

                  if (curActivity instanceof PurchaseCompletedHandler) {
                    ((PurchaseCompletedHandler) curActivity).gotoBuyNumberExtensionPackageDone(phoneNumber);
                  }
                }
              });
            }
          }.start();

        } catch (Exception ex) {
          // A parse or save failure after a successful POST is logged and only the dialog and
          // button are reset; no navigation happens.
          LoggingHelper.logException(ex);
          AllerenApp.dismissDialog(progressDialog);
          if (_buyButton != null) {
            _buyButton.setEnabled(true);
          }
        }
      }
    };

    // Unlike the number and subscription saves, this request sends form parameters rather than a
    // JSON object, and the phone id comes from the resolved number, not straight from the payload.
    AllerenApp.startTask(2, new AsyncRestHelper(curActivity)
                             .from(AllerenApp.getApi()+"/buy/extendPackage")
                             .withMethod(HTTPHelper.Method.POST)                   // Tell the REST API that we'll be making a POST request
                             .withCredentials()                                    // Tell the REST API to include the account credentials
                             .withParam("packageId", extensionPackagePurchase.getId())
                             .withParam("phoneId", _number.getId())
                             .withParam("transactionId", transactionId)
                             .withParam("promotionId", extensionPackagePurchase.getPromotionId())
                             .withParam("orderId", orderId)
                             .withParam("signature", signature)
                             .withParam("payload", payload)
                             .onSuccess(successHandler)
                             .onError(errorHandler));
  }

  /**
   * Starts a Play purchase of a credit package with a CreditPackagePurchase payload; the result is
   * saved by saveCreditPackagePurchase. Only the dialog is closed here after the launch returns.
   */
  protected void buyCreditPackageFromPlayStore(final CreditPackage creditPackage) {
    currentPurchaseType = "creditpackage";
    currentPackageId = creditPackage.getId();

    purchaseInformation.setStoreId(creditPackage.getStoreId()).setPackageId(creditPackage.getId()).setPrice(creditPackage.getPrice()).setPos(PointOfSale.appstore).setType(ProductType.credits).setName(creditPackage.getName()).setPromotionId(creditPackage.getPromotionId());
    trackPurchaseStart();

    if (! startGoogleTransaction(CREDIT_PACKAGE_PURCHASE_ID, new CreditPackagePurchase().setId(creditPackage.getId()).setStoreId(creditPackage.getStoreId()).setPName(creditPackage.getName()).setPromotionId(creditPackage.getPromotionId()).setPPrice(creditPackage.getPrice()))) {
      Toast.makeText(this.getActivity(), R.string.basePurchaseCouldNotBuyFromGooglePlay, Toast.LENGTH_LONG).show();
    }
    closePurchaseDialog();
  }

  /**
   * Posts a credit package purchase to /buy/creditPackage. On success the returned Account is
   * merged through syncAccountFields, which refreshes the balance, and the credits-done screen is
   * shown. Unlike the number flows, errors do not navigate away.
   */
  private void saveCreditPackagePurchase(final String transactionId, final String orderId, PointOfSale pos, final String signature, final String payload, String data) {
    didCompletePurchase = true;
    final CreditPackagePurchase creditPackagePurchase = JSON.parseObject(data, CreditPackagePurchase.class);
    final Activity curActivity = this.getActivity();
    this.getActivity().getApplicationContext();

    purchaseInformation.setTransactionId(transactionId).setStoreId(creditPackagePurchase.getStoreId()).setPackageId(creditPackagePurchase.getId()).setPrice(creditPackagePurchase.getPPrice()).setPromotionId(creditPackagePurchase.getPromotionId()).setPos(pos).setType(ProductType.credits).setName(creditPackagePurchase.getPName());
    trackPurchaseComplete();

    HTTPHelper.SuccessHandler successHandler = new HTTPHelper.SuccessHandler() {
      @Override public void onSuccess(HTTPHelper.HTTPResponse response) {
        SingleItemResponse<Account> responseInfo = JSON.parseObject(response.readBody(), new TypeReference<SingleItemResponse<Account>>() {});

        if (responseInfo.isError()) {
          Toast.makeText(curActivity, R.string.basePurchaseBuyingCreditsFailure, Toast.LENGTH_LONG).show();
          closePurchaseDialog();

          purchaseInformation.setErrorName(responseInfo.getErrorCode());
          purchaseInformation.setErrorReason(responseInfo.getReasonCode());
          trackPurchaseError();
          return;
        }
        trackPurchaseRedeemed();

        accountManager.syncAccountFields(responseInfo.getData());
        Toast.makeText(curActivity, R.string.basePurchaseSuccessfullyAddedPurchaseToBalance, Toast.LENGTH_LONG).show();
        if (curActivity instanceof PurchaseCompletedHandler) {
          ((PurchaseCompletedHandler) curActivity).goToBuyCreditsDone();
        }
        closePurchaseDialog();
      }
    };

    HTTPHelper.ErrorHandler errorHandler = new HTTPHelper.ErrorHandler() {
      @Override public void onError(HTTPHelper.HTTPResponse response) {
        closePurchaseDialog();

        if (orderId != null) {
          Toast.makeText(curActivity, R.string.basePurchaseErrorOccuredWeWillTryAndRestore, Toast.LENGTH_LONG).show();

          PurchaseRequest pr = new PurchaseRequest();
          pr.setRequestUrl(AllerenApp.getApi() + "/buy/creditPackage");
          pr.setAccId(accountManager.getAccount().getId());
          pr.setTransactionId(transactionId);
          pr.setLastAttemptAt(System.currentTimeMillis());
          pr.setRequestMethod("POST");
          pr.setPackageId(creditPackagePurchase.getId());
          pr.setPackageName(creditPackagePurchase.getPName());
          pr.setPackagePrice(creditPackagePurchase.getPPrice());
          pr.setPurchaseType("creditpackage");
          pr.setStoreId(creditPackagePurchase.getStoreId());

          HashMap<String, String> map = new HashMap<String, String>();
          map.put("transactionId", transactionId);
          map.put("orderId", orderId);
          map.put("signature", signature);
          map.put("payload", payload);
          map.put("promotionId", creditPackagePurchase.getPromotionId());
          map.put("packageId", creditPackagePurchase.getId());
          pr.setRequestParams(map);
          PurchaseRequestsDBTransaction.save(pr, false);

          FailedPurchaseQueue.getInstance().startDequeue();
        } else {
          Toast.makeText(AllerenApp.getContext(), R.string.errorMessage, Toast.LENGTH_LONG).show();
        }
      }
    };

    // Sent as form parameters with account credentials; handlers run after this method returns.
    AllerenApp.startTask(2, new AsyncRestHelper(curActivity).from(AllerenApp.getApi() + "/buy/creditPackage").withMethod(HTTPHelper.Method.POST).withCredentials().withParam("transactionId", transactionId).withParam("orderId", orderId).withParam("signature", signature).withParam("payload", payload).withParam("packageId", creditPackagePurchase.getId()).withParam("promotionId", creditPackagePurchase.getPromotionId()).onSuccess(successHandler).onError(errorHandler));
  }

  /**
   * Builds a tier product id from a price. The price is scaled to cents with a truncating int cast
   * and left-padded with zeros to at least five digits: 12.5 gives 1250, "01250" and
   * "hupayment01250". Prices of 1000.00 or more produce six or more digits, which are not padded.
   */
  protected String getTierInAppforPrice(float price) {
    String pString = String.valueOf((int) (price * 100));
    while (pString.length() < 5) {
      pString = "0" + pString;
    }
    return "hupayment" + pString;
  }

  /**
   * Marks the purchase complete without contacting the server; protected so a subclass can
   * override it to save tiered purchases.
   */
  protected void saveTieredPackagePurchase(final String transactionId, final String orderId, PointOfSale pos, final String signature, final String payload, String data) {
    didCompletePurchase = true;
  }

  /**
   * Payload for a credit package: serialized with fastjson as the Play developer payload and
   * parsed back by saveCreditPackagePurchase. The chained setters return this so buy methods can
   * build it in one expression.
   */
  private static class CreditPackagePurchase
      extends BasePurchaseFragment.Purchase {
    private double _pPrice;
    private String _pName;
    private long _nonce;
    private String _storeId;
    private String _id;
    private String promotionId;

    private CreditPackagePurchase() {}

    public long getNonce() {
      return this._nonce;
    }

    public CreditPackagePurchase setNonce(long nonce) {
      this._nonce = nonce;
      return this;
    }

    public String getId() {
      return this._id;
    }

    public CreditPackagePurchase setId(String id) {
      this._id = id;
      return this;
    }

    public String getStoreId() {
      return this._storeId;
    }

    public CreditPackagePurchase setStoreId(String storeId) {
      this._storeId = storeId;
      return this;
    }

    public double getPPrice() {
      return this._pPrice;
    }

    public CreditPackagePurchase setPPrice(double pPrice) {
      this._pPrice = pPrice;
      return this;
    }

    public String getPName() {
      return this._pName;
    }

    public CreditPackagePurchase setPName(String pName) {
      this._pName = pName;
      return this;
    }


    public String getPromotionId() {
      return promotionId;
    }

    public CreditPackagePurchase setPromotionId(String promotionId) {
      this.promotionId = promotionId;
      return this;
    }


  }

  /**
   * Payload for a new number package. It carries the chosen number, name, provider, address and
   * promotion so saveNumberPackagePurchase can rebuild the server request from the developer
   * payload alone.
   */
  private static class NumberPackagePurchase
      extends BasePurchaseFragment.Purchase {
    private double _pPrice;
    private String _pName;
    private long _nonce;
    private String _storeId;
    private String _id;
    private String _number;
    private String _name;
    private String _provider;
    private String addressId;
    private String promotionId;

    private NumberPackagePurchase() {}

    public long getNonce() {
      return this._nonce;
    }

    public NumberPackagePurchase setNonce(long nonce) {
      this._nonce = nonce;
      return this;
    }

    public String getId() {
      return this._id;
    }

    public NumberPackagePurchase setId(String id) {
      this._id = id;
      return this;
    }

    public String getPromotionId() {
      return promotionId;
    }

    public NumberPackagePurchase setPromotionId(String promotionId) {
      this.promotionId = promotionId;
      return this;
    }

    public String getStoreId() {
      return this._storeId;
    }

    public NumberPackagePurchase setStoreId(String storeId) {
      this._storeId = storeId;
      return this;
    }

    public String getName() {
      return this._name;
    }

    public NumberPackagePurchase setName(String name) {
      this._name = name;
      return this;
    }

    public String getNumber() {
      return this._number;
    }

    public NumberPackagePurchase setNumber(String number) {
      this._number = number;
      return this;
    }

    public double getPPrice() {
      return this._pPrice;
    }

    public NumberPackagePurchase setPPrice(double pPrice) {
      this._pPrice = pPrice;
      return this;
    }

    public String getPName() {
      return this._pName;
    }

    public NumberPackagePurchase setPName(String pName) {
      this._pName = pName;
      return this;
    }

    public String getProvider() {
      return this._provider;
    }

    public NumberPackagePurchase setProvider(String provider) {
      this._provider = provider;
      return this;
    }

    public String getAddressId() {
      return addressId;
    }

    public NumberPackagePurchase setAddressId(String addressId) {
      this.addressId = addressId;
      return this;
    }
  }

  /**
   * Payload for a subscription purchase. Besides the package details it carries the number or
   * phone id, the address and the extension flag that addSubscriptionLine needs once the
   * subscription exists.
   */
  private static class SubscriptionPackagePurchase
      extends BasePurchaseFragment.Purchase {
    private double _pPrice;
    private String _pName;
    private long _nonce;
    private String _storeId;
    private String _id;
    private String _number;
    private String phoneId;
    private String _name;
    private String _provider;
    private String addressId;
    private boolean isExtension;

    private SubscriptionPackagePurchase() {}

    public long getNonce() {
      return this._nonce;
    }

    public SubscriptionPackagePurchase setNonce(long nonce) {
      this._nonce = nonce;
      return this;
    }

    public String getId() {
      return this._id;
    }

    public SubscriptionPackagePurchase setId(String id) {
      this._id = id;
      return this;
    }

    public String getStoreId() {
      return this._storeId;
    }

    public SubscriptionPackagePurchase setStoreId(String storeId) {
      this._storeId = storeId;
      return this;
    }

    public String getName() {
      return this._name;
    }

    public SubscriptionPackagePurchase setName(String name) {
      this._name = name;
      return this;
    }

    public String getNumber() {
      return this._number;
    }

    public SubscriptionPackagePurchase setNumber(String number) {
      this._number = number;
      return this;
    }

    public double getPPrice() {
      return this._pPrice;
    }

    public SubscriptionPackagePurchase setPPrice(double pPrice) {
      this._pPrice = pPrice;
      return this;
    }

    public String getPName() {
      return this._pName;
    }

    public SubscriptionPackagePurchase setPName(String pName) {
      this._pName = pName;
      return this;
    }

    public String getProvider() {
      return this._provider;
    }

    public SubscriptionPackagePurchase setProvider(String provider) {
      this._provider = provider;
      return this;
    }

    public String getAddressId() {
      return addressId;
    }

    public SubscriptionPackagePurchase setAddressId(String addressId) {
      this.addressId = addressId;
      return this;
    }

    public boolean isExtension() {
      return isExtension;
    }

    public SubscriptionPackagePurchase setExtension(boolean extension) {
      isExtension = extension;
      return this;
    }

    public SubscriptionPackagePurchase setPhoneId(String phoneId) {
      this.phoneId = phoneId;
      return this;
    }

    public String getPhoneId() {
      return phoneId;
    }
  }

  /**
   * Payload for a number extension; numberId identifies the phone whose time is extended and is
   * looked up by saveNumberExtendPurchase.
   */
  private static class ExtensionPackagePurchase
      extends BasePurchaseFragment.Purchase {
    private double _pPrice;
    private String _pName;
    private long _nonce;
    private String _storeId;
    private String _id;
    private String promotionId;
    private String numberId;

    private ExtensionPackagePurchase() {}

    public long getNonce() {
      return this._nonce;
    }

    public ExtensionPackagePurchase setNonce(long nonce) {
      this._nonce = nonce;
      return this;
    }

    public String getId() {
      return this._id;
    }

    public ExtensionPackagePurchase setId(String id) {
      this._id = id;
      return this;
    }

    public String getStoreId() {
      return this._storeId;
    }

    public ExtensionPackagePurchase setStoreId(String storeId) {
      this._storeId = storeId;
      return this;
    }

    public String getNumberId() {
      return this.numberId;
    }

    public ExtensionPackagePurchase setNumberId(String numberId) {
      this.numberId = numberId;
      return this;
    }

    public double getPPrice() {
      return this._pPrice;
    }

    public ExtensionPackagePurchase setPPrice(double pPrice) {
      this._pPrice = pPrice;
      return this;
    }

    public String getPName() {
      return this._pName;
    }

    public ExtensionPackagePurchase setPName(String pName) {
      this._pName = pName;
      return this;
    }

    public String getPromotionId() {
      return promotionId;
    }

    public ExtensionPackagePurchase setPromotionId(String promotionId) {
      this.promotionId = promotionId;
      return this;
    }
  }

  /**
   * Payload shape for tiered packages; protected so subclasses can build one.
   */
  protected static class TieredPackagePurchase
      extends BasePurchaseFragment.Purchase {
    private double _pPrice;
    private String _pName;
    private long _nonce;
    private String _storeId;
    private String _id;

    protected TieredPackagePurchase() {
    }

    public long getNonce() {
      return this._nonce;
    }

    public TieredPackagePurchase setNonce(long nonce) {
      this._nonce = nonce;
      return this;
    }

    public String getId() {
      return this._id;
    }

    public TieredPackagePurchase setId(String id) {
      this._id = id;
      return this;
    }

    public String getStoreId() {
      return this._storeId;
    }

    public TieredPackagePurchase setStoreId(String storeId) {
      this._storeId = storeId;
      return this;
    }

    public double getPPrice() {
      return this._pPrice;
    }

    public TieredPackagePurchase setPPrice(double pPrice) {
      this._pPrice = pPrice;
      return this;
    }

    public String getPName() {
      return this._pName;
    }

    public TieredPackagePurchase setPName(String pName) {
      this._pName = pName;
      return this;
    }
  }

  /**
   * Common shape of every payload: startGoogleTransaction reads getStoreId as the product id to
   * buy, and fastjson serializes the whole object as the developer payload.
   */
  private static abstract class Purchase {

    public abstract long getNonce();

    public abstract String getId();

    public abstract String getStoreId();

  }

  /**
   * Holds the purchase data JSON returned by Play, filled by fastjson through the setters. Shown
   * code reads the order id, developer payload, purchase state and purchase token.
   */
  private static class GooglePurchase {
    private String orderId;
    private String productId;
    private String developerPayload;

    private long purchaseTime;
    private int purchaseState;
    private String purchaseToken;

    /**
     * @return the orderId
     */
    public String getOrderId() {
      return orderId;
    }

    /**
     * @param orderId the orderId to set
     */
    public void setOrderId(String orderId) {
      this.orderId = orderId;
    }

    /**
     * @return the productId
     */
    public String getProductId() {
      return productId;
    }

    /**
     * @param productId the productId to set
     */
    public void setProductId(String productId) {
      this.productId = productId;
    }

    /**
     * @return the developerPayload
     */
    public String getDeveloperPayload() {
      return developerPayload;
    }

    /**
     * @param developerPayload the developerPayload to set
     */
    public void setDeveloperPayload(String developerPayload) {
      this.developerPayload = developerPayload;
    }

    public long getPurchaseTime() {
      return purchaseTime;
    }

    public void setPurchaseTime(long purchaseTime) {
      this.purchaseTime = purchaseTime;
    }

    public int getPurchaseState() {
      return purchaseState;
    }

    public void setPurchaseState(int purchaseState) {
      this.purchaseState = purchaseState;
    }

    public String getPurchaseToken() {
      return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
      this.purchaseToken = purchaseToken;
    }
  }
}
