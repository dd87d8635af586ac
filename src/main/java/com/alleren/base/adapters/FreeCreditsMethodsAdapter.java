/*
 * Builds the list of free-credit methods from two asynchronous server checks that the constructor
 * starts. A successful checkSponsorpay adds the sponsor wall row at the top and refer-a-friend at
 * the end. A successful checkTapjoy puts the sponsor wall and video rows at the top, in that
 * order, and makes sure refer-a-friend is present. Both checks share _items, and each sets its
 * public flag only on success. Every handler refreshes the list, so if both checks fail it stays
 * empty. getView picks each icon by comparing the row text with the same string resources.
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

public class FreeCreditsMethodsAdapter extends BaseAdapter {
    private List<String> _items = new ArrayList<String>();
    private Context ctx;
    private final LayoutInflater _inflater;

    /**
     * These stay false until the matching check succeeds; callers reading them earlier see false.
     */
    public boolean isTapjoy = false;
    public boolean isSponsorpay = false;

    public FreeCreditsMethodsAdapter(Context context) {
        ctx = context;
        _inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        checkSponsorpay();
        checkTapjoy();
    }

    private void checkSponsorpay() {
        // Inside the anonymous handlers, this would mean the handler, so the adapter is captured
        // here for notifyDataSetChanged.
        final FreeCreditsMethodsAdapter adapter = this;

        final AsyncRestHelper.SuccessHandler successHandler = new AsyncRestHelper.SuccessHandler() {
            @Override
            public void onSuccess(final String result) {
                isSponsorpay = true;
                // Both checks run at once; rows already added by the other check are not added
                // again.
                if (!_items.contains(ctx.getResources().getString(R.string.freeCreditsMethod_sponsorWall)))
                    _items.add(0, ctx.getResources().getString(R.string.freeCreditsMethod_sponsorWall));
                if (!_items.contains(ctx.getResources().getString(R.string.freeCreditsMethod_referAFriend)))
                    _items.add(ctx.getResources().getString(R.string.freeCreditsMethod_referAFriend));
                adapter.notifyDataSetChanged();
            }
        };

        final AsyncRestHelper.ErrorHandler errorHandler = new AsyncRestHelper.ErrorHandler() {
            @Override
            public void onError(String s) {
                adapter.notifyDataSetChanged();
            }

        };

        // Unlike checkTapjoy, this request has no dialog, so it can finish before or after that
        // one.
        AllerenApp.startTask(new AsyncRestHelper(ctx)
                .from(AllerenApp.getApi() + "/sponsorpay/showinlist")
                .withMethod(AsyncRestHelper.Method.GET)
                .onSuccess(successHandler)
                .onError(errorHandler)
                .withCredentials());
    }

    private void checkTapjoy() {
        final FreeCreditsMethodsAdapter adapter = this;

        final AsyncRestHelper.SuccessHandler successHandler = new AsyncRestHelper.SuccessHandler() {
            @Override
            public void onSuccess(final String result) {
                // Removing and re-adding the sponsor wall keeps it first and video second
                // whichever reply comes first. For example, if sponsorpay succeeds first, [wall,
                // refer] becomes [refer], then [video, refer], then [wall, video, refer]. If
                // tapjoy succeeds first, the later sponsorpay success finds both rows and adds
                // nothing.
                _items.remove(ctx.getResources().getString(R.string.freeCreditsMethod_sponsorWall));
                _items.add(0, ctx.getResources().getString(R.string.freeCreditsMethod_video));
                _items.add(0, ctx.getResources().getString(R.string.freeCreditsMethod_sponsorWall));
                if (!_items.contains(ctx.getResources().getString(R.string.freeCreditsMethod_referAFriend)))
                    _items.add(ctx.getResources().getString(R.string.freeCreditsMethod_referAFriend));
                isTapjoy = true;
                adapter.notifyDataSetChanged();
            }
        };

        final AsyncRestHelper.ErrorHandler errorHandler = new AsyncRestHelper.ErrorHandler() {
            @Override
            public void onError(String s) {
                adapter.notifyDataSetChanged();
            }

        };

        AllerenApp.startTask(new AsyncRestHelper(ctx)
                .from(AllerenApp.getApi() + "/tapjoy/showinlist")
                .withMethod(AsyncRestHelper.Method.GET)
                .onSuccess(successHandler)
                .onError(errorHandler)
                .withDialog("Loading Methods", "Please wait while we load available methods.")
                .withCredentials());
    }

    @Override
    public int getCount() {
        return _items.size();
    }

    @Override
    public Object getItem(final int position) {
        return _items.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        // A new row is inflated on every call and the recycled view is ignored, so no icon carries
        // over from an earlier row.
        view = _inflater.inflate(R.layout.list_view_free_credits_item, parent, false);

        ImageView icon = (ImageView) view.findViewById(R.id.lvnliIcon);
        TextView tv_text = (TextView) view.findViewById(R.id.lvnliLblName);

        String cellText = _items.get(position);

        tv_text.setText(cellText);

        // Text matching none of the three strings keeps the layout's default icon.
        if(cellText.equalsIgnoreCase(ctx.getResources().getString(R.string.freeCreditsMethod_sponsorWall))){
            icon.setImageResource(R.drawable.black_coupon);
        }else if(cellText.equalsIgnoreCase(ctx.getResources().getString(R.string.freeCreditsMethod_referAFriend))){
            icon.setImageResource(R.drawable.ic_action_black_action_users);
        }else if(cellText.equalsIgnoreCase(ctx.getResources().getString(R.string.freeCreditsMethod_video))){
            icon.setImageResource(R.drawable.video);
        }

        return  view;
    }
}
