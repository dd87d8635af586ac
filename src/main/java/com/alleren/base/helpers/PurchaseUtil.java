package com.alleren.base.helpers;

import android.os.Bundle;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.vending.billing.IInAppBillingService;
import com.alleren.base.AllerenApp;
import com.alleren.base.models.server.PurchasedSubscription;

import java.util.ArrayList;
import java.util.List;

public class PurchaseUtil {

    public interface BILLING {
        int BILLING_API_VERSION = 3;
        String BILLING_TYPE = "inapp";
        String BILLING_SUB_TYPE = "subs";
    }

    public interface BILLING_RESPONSE {
        int BILLING_RESPONSE_RESULT_OK = 0;                    // success
        int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;            // user pressed back or canceled a dialog
        int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;    // this billing API version is not supported for the type requested
        int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;    // requested product is not available for purchase
        int BILLING_RESPONSE_RESULT_DEVELOPER_ERROR = 5;        // invalid arguments provided to the API. This error can also indicate that the application was not correctly signed or properly set up for in-app billing in Google Play, or does not have the necessary permissions in its manifest
        int BILLING_RESPONSE_RESULT_ERROR = 6;                    // fatal error during the API action
        int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;    // Failure to purchase since item is already owned
        int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;    // Failure to consume since item is not owned
    }

    public interface BILLING_BUNDLE_KEY {
        String RESPONSE_INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";
        String RESPONSE_BUY_INTENT = "BUY_INTENT";
        String RESPONSE_CODE = "RESPONSE_CODE";
        String RESPONSE_INAPP_PURCHASE_ITEM_LIST = "INAPP_PURCHASE_ITEM_LIST";
        String RESPONSE_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
        String RESPONSE_INAPP_DATA_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
        String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
        String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";
    }

    /**
     * Adds every owned subscription to the list given. When a continuation token comes back, it
     * calls itself to fetch the next page. The three lists in the response are matched up by
     * index. A response that is not OK adds nothing. Exceptions are logged and leave the entries
     * already added in place.
     */
    public static void loadSubscriptions(IInAppBillingService billingService, String continuationToken, @NonNull List<PurchasedSubscription> subscriptions) {
        try {
            String packageName = AllerenApp.getContext().getPackageName();
            Bundle ownedItems = billingService.getPurchases(BILLING.BILLING_API_VERSION, packageName, BILLING.BILLING_SUB_TYPE, continuationToken);
            int response = ownedItems.getInt(BILLING_BUNDLE_KEY.RESPONSE_CODE);

            if (response == BILLING_RESPONSE.BILLING_RESPONSE_RESULT_OK) {
                ArrayList<String> ownedSkus = ownedItems.getStringArrayList(BILLING_BUNDLE_KEY.RESPONSE_INAPP_PURCHASE_ITEM_LIST);
                ArrayList<String> purchaseDataList = ownedItems.getStringArrayList(BILLING_BUNDLE_KEY.RESPONSE_INAPP_PURCHASE_DATA_LIST);
                ArrayList<String> signatureList = ownedItems.getStringArrayList(BILLING_BUNDLE_KEY.RESPONSE_INAPP_DATA_SIGNATURE_LIST);
                String newToken = ownedItems.getString(BILLING_BUNDLE_KEY.RESPONSE_INAPP_CONTINUATION_TOKEN);
                for (int i = 0; i < purchaseDataList.size(); ++i) {
                    String purchaseData2 = purchaseDataList.get(i);
                    JSONObject o = JSON.parseObject(purchaseData2);
                    String purchaseToken = o.getString("purchaseToken");
                    String signature = signatureList.get(i);
                    String sku = ownedSkus.get(i);

                    PurchasedSubscription purchasedSubscription = new PurchasedSubscription(signature, sku, buildTransactionId(purchaseToken), purchaseData2);
                    subscriptions.add(purchasedSubscription);
                }

                if (newToken != null) {
                    loadSubscriptions(billingService, newToken, subscriptions);
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            LoggingHelper.logException(e);
        } catch (Exception e) {
            LoggingHelper.logException(e);
        }
    }

    /**
     * Prefixes the purchase token with the store name. For example, token "abc" gives
     * "GOOGLE;abc".
     */
    public static String buildTransactionId(String purchaseToken) {
        return "GOOGLE;" + purchaseToken;
    }
}
