/*
 * Builds the menu of ways to get credits: purchase, free credits through offers, refer a friend
 * and redeem a code. The free-credits row appears only if the server approves an offer provider.
 * The constructor shows a progress dialog and calls checkSponsorpay. If that request fails,
 * checkTapjoy runs. Every outcome ends in loadItems, which dismisses the dialog and builds 3 or 4
 * rows, followed by notifyDataSetChanged.
 */
package com.alleren.base.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.helpers.http.AsyncRestHelper;

import java.util.ArrayList;
import java.util.List;

import org.holoeverywhere.app.ProgressDialog;

public class CreditsMethodAdapter extends BaseAdapter
{
    // ---------------------------------------- //
    // ----- VARIABLES ----------------------- //
    // ---------------------------------------- //

        // ------------------------------------ //
        // ----- PRIVATE ---------------------- //
        // ------------------------------------ //

        private final LayoutInflater _inflater;

        /**
         * Empty until one of the request callbacks calls loadItems, so getCount returns 0 while
         * the checks are pending.
         */
        private List<MethodItem> _items = new ArrayList<MethodItem>();

        private Context ctx;

        /**
         * Tapjoy is checked only after the Sponsorpay check fails, so in this flow at most one of
         * these two flags becomes true.
         */
        public boolean isTapjoy = false;
        public boolean isSponsorpay = false;
        /**
         * Shown in the constructor and dismissed at the start of loadItems, which every request
         * outcome reaches.
         */
        final ProgressDialog dialog;

    // ---------------------------------------- //
    // ----- CONSTRUCTOR --------------------- //
    // ---------------------------------------- //

        public CreditsMethodAdapter(Context _ctx)
        {
            dialog = ProgressDialog.show(_ctx, "Loading Options", "Please wait while we load the available options");

            ctx = _ctx;

            _inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Starts the check chain. Rows appear only after it finishes asynchronously.
            checkSponsorpay();
        }

    // ---------------------------------------- //
    // ----- DATA ---------------------------- //
    // ---------------------------------------- //

        private void checkSponsorpay() {
            // Inside the anonymous handlers "this" refers to the handler, so the adapter is
            // captured here for the callbacks.
            final CreditsMethodAdapter adapter = this;

            final AsyncRestHelper.SuccessHandler successHandler = new AsyncRestHelper.SuccessHandler() {
                @Override
                public void onSuccess(String result) {
                    // Any success counts as approval, because the response body is ignored.
                    isSponsorpay = true;
                    adapter.loadItems();
                    adapter.notifyDataSetChanged();
                }
            };

            final AsyncRestHelper.ErrorHandler errorHandler = new AsyncRestHelper.ErrorHandler() {
                @Override
                public void onError(String errorString) {
                    // A Sponsorpay failure falls through to the Tapjoy check instead of building
                    // the rows.
                    adapter.checkTapjoy();
                }
            };

            final AsyncRestHelper restHelper = new AsyncRestHelper(ctx)
                    .from(AllerenApp.getApi() + "/sponsorpay/showinlist")
                    .withMethod(AsyncRestHelper.Method.GET)
                    .onSuccess(successHandler)
                    .onError(errorHandler)
                    .withCredentials();

            AllerenApp.startTask(restHelper);
        }


        private void checkTapjoy()
        {
            final CreditsMethodAdapter adapter = this;

            final AsyncRestHelper.SuccessHandler successHandler = new AsyncRestHelper.SuccessHandler() {
                @Override
                public void onSuccess(String result) {
                    // As with Sponsorpay, only the success of the call matters and the body is not
                    // read.
                    isTapjoy = true;
                    adapter.loadItems();
                    adapter.notifyDataSetChanged();
                }
            };

            final AsyncRestHelper.ErrorHandler errorHandler = new AsyncRestHelper.ErrorHandler() {
                @Override
                public void onError(String errorString) {
                    // Both providers failed, so the rows are built without the free-credits entry.
                    adapter.loadItems();
                    adapter.notifyDataSetChanged();
                }
            };

            final AsyncRestHelper restHelper = new AsyncRestHelper(ctx)
                    .from(AllerenApp.getApi() + "/tapjoy/showinlist")
                    .withMethod(AsyncRestHelper.Method.GET)
                    .onSuccess(successHandler)
                    .onError(errorHandler)
                    .withDialog("Loading Methods", "Please wait while we load available methods.")
                    .withCredentials();

            AllerenApp.startTask(restHelper);
        }

        private void loadItems()
        {
            // Dismissed first, because every path that ends the check chain comes through here.
            AllerenApp.dismissDialog(dialog);

            // Cleared so that a repeat call rebuilds the list rather than appending duplicates.
            _items.clear();

            // PURCHASE CREDITS
            MethodItem miPurchaseCredits = new MethodItem();
            miPurchaseCredits._title = ctx.getString(R.string.credits_purchase);
            miPurchaseCredits._subtitle = ctx.getString(R.string.credits_purchase_subtitle);
            miPurchaseCredits.showDisclosure = true;
            miPurchaseCredits.icon = R.drawable.ionicon_cart_green;

            // GET FREE CREDITS
            MethodItem miFreeCredits = new MethodItem();
            miFreeCredits._title = ctx.getString(R.string.credits_offers);
            miFreeCredits._subtitle = ctx.getString(R.string.credits_offers_subtitle);
            miFreeCredits.showDisclosure = false;
            miFreeCredits.icon = R.drawable.ionicon_offers_tag;

            // REFER A FRIEND
            MethodItem miReferFriend = new MethodItem();
            miReferFriend._title = ctx.getString(R.string.credits_refer_a_friend);
            miReferFriend._subtitle = ctx.getString(R.string.credits_refer_a_friend_subtitle);
            miReferFriend.showDisclosure = false;
            miReferFriend.icon = R.drawable.ionicon_refer_friend;

            // REDEEM CODE
            MethodItem miRedeemCode = new MethodItem();
            miRedeemCode._title = ctx.getString(R.string.credits_redeem_code);
            miRedeemCode._subtitle = ctx.getString(R.string.credits_redeem_code_subtitle);
            miRedeemCode.showDisclosure = false;
            miRedeemCode.icon = R.drawable.ionicon_creditcard_black;

            _items.add(miPurchaseCredits);
            // Positions depend on this condition. With free credits, position 1 is free credits
            // and refer a friend is at 2. Without it, refer a friend moves to 1 and redeem code to
            // 2, so click handling by position must allow for both layouts.
            if (isTapjoy || isSponsorpay)
                _items.add(miFreeCredits);
            _items.add(miReferFriend);
            _items.add(miRedeemCode);
        }


    // ---------------------------------------- //
    // ----- INTERFACE ----------------------- //
    // ---------------------------------------- //

        @Override
        public int getCount()
        {
            return _items.size();
        }

        @Override
        public Object getItem(int position)
        {
            return _items.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            MethodItem mi = _items.get(position);

            // A new row is inflated on every call and convertView is ignored. Passing parent with
            // attachToRoot false gives the row the parent's layout params without adding it to the
            // parent.
            convertView = _inflater.inflate(com.alleren.base.R.layout.list_view_select_method, parent, false);

            ImageView ivIcon = (ImageView)convertView.findViewById(com.alleren.base.R.id.ivIcon);
            TextView tvTitle = (TextView)convertView.findViewById(com.alleren.base.R.id.tvTitle);
            TextView tvSubtitle = (TextView)convertView.findViewById(com.alleren.base.R.id.tvSubtitle);

            ImageView ivDisclosureIndicator = (ImageView)convertView.findViewById(com.alleren.base.R.id.ivDisclosureIndicator);

            ivIcon.setImageResource(mi.icon);
            tvTitle.setText(mi._title);
            tvSubtitle.setText(mi._subtitle);
            // Only the purchase row sets showDisclosure, so it is the only row showing the arrow.
            ivDisclosureIndicator.setVisibility(mi.showDisclosure ? View.VISIBLE : View.GONE);

            return convertView;
        }



    /**
     * Plain holder for one row's icon resource, title, subtitle and arrow flag, filled by
     * loadItems.
     */
    public class MethodItem
    {
            public int icon;
            public String _title;
            public String _subtitle;
            public boolean showDisclosure;
        }
}
