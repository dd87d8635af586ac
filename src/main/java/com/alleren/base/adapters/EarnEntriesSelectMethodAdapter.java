/*
 * Builds the menu of ways to earn entries from flags and share texts passed to the constructor,
 * plus the current account's Twitter-follow state. loadItems runs in the constructor and again on
 * every notifyDataSetChanged, so the rows always reflect the current account when the list is
 * refreshed. No network request is made here, and the rows are ready as soon as the adapter is
 * built.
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
import com.alleren.base.models.server.Account;

import java.util.ArrayList;
import java.util.List;

public class EarnEntriesSelectMethodAdapter extends BaseAdapter
{
        // ---------------------------------------- //
        // ----- VARIABLES ----------------------- //
        // ---------------------------------------- //

        // ------------------------------------ //
        // ----- PRIVATE ---------------------- //
        // ------------------------------------ //

        private final LayoutInflater _inflater;

        private List<MethodItem> _items = new ArrayList<MethodItem>();

        private Context ctx;

        /**
         * Used as the subtitles of the SMS, email and social-share rows in place of string
         * resources.
         */
        private String _smsShareText, _emailShareText, _socialShareText;
        /**
         * Decide which optional rows appear. They are fixed for the adapter's lifetime.
         */
        private boolean _showSponsorpay, _showBuy, _showSMS, _showEmail;


        // ---------------------------------------- //
        // ----- CONSTRUCTOR --------------------- //
        // ---------------------------------------- //

        public EarnEntriesSelectMethodAdapter(Context _ctx, String smsShareText, String emailShareText, String socialShareText,
                                              boolean showSponsorpay, boolean showBuy, boolean showSMS, boolean showEmail)
        {
            ctx = _ctx;

            _inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // set the text
            _smsShareText = smsShareText;
            _emailShareText = emailShareText;
            _socialShareText = socialShareText;

            _showSponsorpay = showSponsorpay;
            _showBuy = showBuy;
            _showSMS = showSMS;
            _showEmail = showEmail;

            // Runs synchronously, so getCount is already correct when the adapter is attached.
            loadItems();
        }


        // ---------------------------------------- //
        // ----- DATA ---------------------------- //
        // ---------------------------------------- //

        public void loadItems()
        {
            // Cleared so that the rebuild triggered by every notifyDataSetChanged call does not
            // duplicate rows.
            _items.clear();

            // The account must not be null here, because its Twitter flag is read below.
            Account acc = AllerenApp.getAccount();

            // OFFERS FOR ENTRIES
            MethodItem miOffersForEntries = new MethodItem();
            miOffersForEntries._title = ctx.getString(R.string.entries_offers);
            miOffersForEntries._subtitle = ctx.getString(R.string.entries_offers_subtitle);
            miOffersForEntries.showDisclosure = false;
            miOffersForEntries._resourceId = R.drawable.pricetags;



            // PURCHASE
            MethodItem miPurchaseEntries = new MethodItem();
            miPurchaseEntries._title = ctx.getString(R.string.entries_purchase);
            miPurchaseEntries._subtitle = ctx.getString(R.string.entries_purchase_subtitle);
            miPurchaseEntries.showDisclosure = true;
            miPurchaseEntries._resourceId = R.drawable.shoppingcart;

            // SMS
            MethodItem miSMSEntries = new MethodItem();
            miSMSEntries._title = ctx.getString(R.string.entries_SMS);
            miSMSEntries._subtitle = _smsShareText;
            miSMSEntries.showDisclosure = true;
            miSMSEntries._resourceId = R.drawable.nav_compose_dark;

            // EMAIL
            MethodItem miEmailEntries = new MethodItem();
            miEmailEntries._title = ctx.getString(R.string.entries_Email);
            miEmailEntries._subtitle = _emailShareText;
            miEmailEntries.showDisclosure = true;
            miEmailEntries._resourceId = R.drawable.network_contacts;

            // SOCIAL SHARE
            MethodItem miShareEntries = new MethodItem();
            miShareEntries._title = ctx.getString(R.string.entries_social);
            miShareEntries._subtitle = _socialShareText;
            miShareEntries.showDisclosure = false;
            miShareEntries._resourceId = R.drawable.sharethis;

            // FOLLOW ON TWITTER?
            MethodItem miFollowTwitter = new MethodItem();
            miFollowTwitter._title =  ctx.getString(R.string.entries_follow_twitter);
            miFollowTwitter._subtitle = ctx.getString(R.string.entries_follow_twitter_subtitle);
            miFollowTwitter.showDisclosure = false;
            miFollowTwitter._resourceId = R.drawable.twitter_outline;

            // Rows are added in a fixed order: offers, purchase, SMS, email, share, Twitter. A row
            // that is turned off shifts the later positions up.
            if (_showSponsorpay)
                _items.add(miOffersForEntries);
            if (_showBuy)
                _items.add(miPurchaseEntries);
            if (_showSMS)
                _items.add(miSMSEntries);
            if (_showEmail)
                _items.add(miEmailEntries);

            // The share row has no flag and is always present, so the list has at least one row.
            // With all flags false and Twitter already followed, getCount is 1. With everything on
            // and Twitter not followed, it is 6.
            _items.add(miShareEntries);

            // This is read on every rebuild, so once the account records a Twitter follow, the
            // next notifyDataSetChanged drops this row.
            if (!acc.getFollowTwitter()) // user hasn't followed us on twitter.
                _items.add(miFollowTwitter);
        }


    /**
     * The items are rebuilt before super notifies the observers, so the list sees the new count
     * and rows. Notifying first would let it render from the stale list.
     */
    public void notifyDataSetChanged() {
        loadItems();

        super.notifyDataSetChanged();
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

            // A new row is inflated on every call and convertView is ignored, with parent used
            // only for layout params.
            convertView = _inflater.inflate(R.layout.list_view_select_method, parent, false);

            ImageView ivIcon = (ImageView)convertView.findViewById(R.id.ivIcon);
            TextView tvTitle = (TextView)convertView.findViewById(R.id.tvTitle);
            TextView tvSubtitle = (TextView)convertView.findViewById(R.id.tvSubtitle);

            ImageView ivDisclosureIndicator = (ImageView)convertView.findViewById(R.id.ivDisclosureIndicator);

            ivIcon.setImageResource(mi._resourceId);
            tvTitle.setText(mi._title);
            tvSubtitle.setText(mi._subtitle);
            // Only the purchase, SMS and email rows show the disclosure arrow.
            ivDisclosureIndicator.setVisibility(mi.showDisclosure ? View.VISIBLE : View.GONE);

            return convertView;
        }



        /**
         * Holder for one row's drawable id, title, subtitle and arrow flag, filled by loadItems.
         */
        public class MethodItem
        {
            public int _resourceId;
            public String _title;
            public String _subtitle;
            public boolean showDisclosure;
        }
}
