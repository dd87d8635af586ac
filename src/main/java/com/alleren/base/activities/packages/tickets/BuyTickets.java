/*
 * Shows the ticket packages for one interview and buys the tapped one, either with the account
 * balance or through a store purchase when the balance is too low. A click stores the package in
 * selectedPackage. The store path calls the inherited buyTieredPackageFromPlayStore. The balance
 * path confirms in a dialog and then calls saveTieredPackagePurchase. That method posts the
 * purchase to the interview's ticketPackage endpoint. If a purchase with an orderId fails, it is
 * saved as a PurchaseRequest and the retry queue is started. Both the request and the retry read
 * currentInterview and selectedPackage.
 */
package com.alleren.base.activities.packages.tickets;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.adapters.TicketPackagesAdapter;
import com.alleren.base.helpers.http.AsyncRestHelper;
import com.alleren.base.layouts.PurchaseActivity;
import com.alleren.base.models.server.Account;
import com.alleren.base.models.server.Interview;
import com.alleren.base.models.server.PurchaseRequest;
import com.alleren.base.models.server.TicketPackage;
import com.alleren.base.providers.DataProvider;
import com.alleren.base.queues.FailedPurchaseQueue;

import java.util.HashMap;

import org.holoeverywhere.app.ProgressDialog;

public class BuyTickets extends PurchaseActivity {

    public static int buyTicketsRequestCode = 14813;
    /**
     * Holds the last package tapped; it is read later by saveTieredPackagePurchase and by its
     * error handler, so it must be set before either runs.
     */
    private TicketPackage selectedPackage = null;

    private Interview currentInterview;

    private ListView _lvPackages;
    private TicketPackagesAdapter _adapter;
	private ProgressDialog progressDialog;
	
    private class TicketPackageListClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        	selectedPackage = _adapter.getItem(position);
        	final Account acc = getAccount();
        	        	
        	// A balance equal to the price is enough: balance 5.00 and price 4.99 uses the
        	// account, while balance 3.00 pays through the store.
        	if (acc.getBalance() < selectedPackage.getPrice()) {
	        	// BUY FROM STORE
	        	final String inAppTier = getTierInAppforPrice((float) selectedPackage.getPrice());
	        	Log.d(getClass().getName(), "Buying " + inAppTier);
	        	buyTieredPackageFromPlayStore(inAppTier);
        	} else {
        		// USE BALANCE
        		new AlertDialog.Builder(BuyTickets.this).setTitle("Interview Entries Purchase").setMessage(String.format("We will deduct $%.2f from your account. Continue?",selectedPackage.getPrice())).setPositiveButton("YES", new DialogInterface.OnClickListener() {
        			public void onClick(DialogInterface dialog, int which) {
        				// Account purchases send "ACCOUNT;" plus the account id as the transaction
        				// id, with null order fields, so the save skips the store parameters,
        				// purchase tracking and the retry queue.
        				saveTieredPackagePurchase("ACCOUNT;"+acc.getId(), null, null, null, null);
        			};
        		}).setNegativeButton("NO", new DialogInterface.OnClickListener() {
        			@Override
        			public void onClick(DialogInterface dialog, int which) {
        				AllerenApp.dismissDialog(progressDialog);
        			}
        			
				}).show();
        	}
        }
    }

    private void bindControls() {
        _lvPackages = (ListView) findViewById(R.id.buyCredits_lvChoices);
    }

    private void bindData() {
        Intent intent = getIntent();
        // The starting intent must carry extras with an Interview under "XTRAS_OBJECT"; with no
        // extras getExtras() returns null and this line throws.
        currentInterview = (Interview) intent.getExtras().get("XTRAS_OBJECT");

        _adapter = new TicketPackagesAdapter(this);
        _lvPackages.setAdapter(_adapter);
    }

    private void bindListeners() {
        _lvPackages.setOnItemClickListener(new TicketPackageListClickListener());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_tickets);

        // Order matters: bindData attaches the adapter to the list found here, and the click
        // listener bound afterwards reads that adapter.
        bindControls();
        bindData();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override public void onBackPressed() {
        finish();
    }

	@Override
	protected void saveTieredPackagePurchase(final String transactionId, final String orderId, final String signature, final String payload, final String developerPayload) {
		// The dialog is indeterminate and cannot be cancelled by the user, so each outcome handler
		// has to dismiss it.
		progressDialog = ProgressDialog.show(this, "Purchasing", "Please wait while we complete your purchase.", true, false);
    	
		// Only the orderId branch below reads this parsed payload; the account path passes null
		// and never uses it.
		final TieredPackagePurchase tieredPackagePurchase = JSON.parseObject(developerPayload, TieredPackagePurchase.class);

    	Log.d(getClass().getName(), "inSaveTieredPackagePurchase");
    	
		AsyncRestHelper.SuccessHandler success = new AsyncRestHelper.SuccessHandler() {

			@Override
			public void onSuccess(String response) {
				// The server's JSON "success" flag decides which toast appears; the dialog is
				// dismissed in both cases.
				if (JSON.parseObject(response).getBoolean("success")) {
					Toast.makeText(BuyTickets.this, "Successfully purchased entries!", Toast.LENGTH_SHORT).show();
				} else {
					
					Toast.makeText(BuyTickets.this, "An error occured. Please contact support@vendor.example!", Toast.LENGTH_LONG).show();
				}
				
				AllerenApp.dismissDialog(progressDialog);
			}
			
		};
		
		AsyncRestHelper.ErrorHandler error = new AsyncRestHelper.ErrorHandler() {

			@Override
			public void onError(String response) {
				AllerenApp.dismissDialog(progressDialog);
				
				// Only purchases that carry an orderId are queued for retry; account purchases
				// just get a toast.
				if (orderId != null) {
					 // The purchase was unsuccessful. Queue for retry
					Toast.makeText(BuyTickets.this, "An error occured. We'll try to restore your purchase.", Toast.LENGTH_LONG).show();
					final PurchaseRequest pReq = new PurchaseRequest();
					// The stored request repeats the URL, method, parameters and package details
					// of the failed call so the queue can replay it later.
					pReq.setRequestUrl(AllerenApp.getIvApi()+"/interviews/subscriptions/"+currentInterview.getId()+"/ticketPackage/"+ selectedPackage.getId());
					pReq.setAccId(getAccount().getId());
					pReq.setTransactionId(transactionId);
					// Marks the failed attempt with the current time in milliseconds.
					pReq.setLastAttemptAt(System.currentTimeMillis());
					pReq.setRequestMethod("POST");
					pReq.setPackageId(selectedPackage.getId());
					pReq.setPackageName(selectedPackage.getName());
					pReq.setPackagePrice(selectedPackage.getPrice());
					pReq.setPurchaseType("ticketpackage");
	
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("transactionId", transactionId);
					params.put("orderId", orderId);
					params.put("signature", signature);
					params.put("payload", payload);
					
					pReq.setRequestParams(params);
	
					// The request is saved first and the queue is started after, so the dequeue
					// can find the new entry.
					DataProvider.PurchaseRequests.save(BuyTickets.this, pReq);
					FailedPurchaseQueue.getInstance(BuyTickets.this).startDequeue();
	
				} else {
					Toast.makeText(BuyTickets.this, "An error occured. Please try again later.", Toast.LENGTH_LONG).show();
				}
				
			}
			
		};
		
        // The URL is built from the interview and package ids, e.g. interview 42 and package 7
        // give getIvApi() + "/interviews/subscriptions/42/ticketPackage/7".
        AsyncRestHelper helper = new AsyncRestHelper(this)
        .from(AllerenApp.getIvApi() + "/interviews/subscriptions/"+currentInterview.getId()+"/ticketPackage/"+selectedPackage.getId())
        .withParam("transactionId", transactionId)
        .withCredentials()
        .withMethod(AsyncRestHelper.Method.POST)
        .onSuccess(success)
        .onError(error);
        
        // The store fields are added to the helper before it starts, and the purchase is tracked
        // only for store purchases.
        if (orderId != null) {
            helper.withParam("orderId", orderId)
            .withParam("signature", signature)
            .withParam("payload", payload);
            
            trackPurchase(getApplicationContext(), transactionId, tieredPackagePurchase.getStoreId(), tieredPackagePurchase.getPName(), tieredPackagePurchase.getPPrice(), PointOfSale.appstore, ProductType.tieredCredits);
        }

        // The request runs as a task, and the success or error handler above runs when it
        // finishes.
        AllerenApp.startTask(helper, new Void[0]);	
	}

}
