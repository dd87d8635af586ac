/*
 * Builds the rows of a side menu from the stored phone numbers and the signed-in account, and
 * draws each row with one of four layouts. reloadItems fills the flat _items list in display
 * order, with HEADER rows marking sections. getView then picks a builder by each row's TYPES
 * value, and the list recycles views per type because getItemViewType returns that value's
 * ordinal. Action rows carry only their label string, so their icons and the highlight of the
 * current screen come from comparing that label to the string resources and checking the context's
 * exact class. updateBalance edits the balance text of the stored header in place.
 */
package com.alleren.base.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.activities.Support;
import com.alleren.base.activities.contacts.ContactList;
import com.alleren.base.activities.h2h.H2HConversationsOverview;
import com.alleren.base.activities.interviews.InterviewsOverview;
import com.alleren.base.activities.numbers.NoNumber;
import com.alleren.base.activities.numbers.Settings.Settings;
import com.alleren.base.activities.packages.credits.CreditsSelectMethod;
import com.alleren.base.activities.packages.numbers.ChooseCountryCode;
import com.alleren.base.activities.packages.numbers.ExtendNumbers;
import com.alleren.base.helpers.TimeAgo;
import com.alleren.base.layouts.BaseActivity;
import com.alleren.base.models.server.Account;
import com.alleren.base.models.server.FreeNumber;
import com.alleren.base.models.server.PhoneNumber;
import com.alleren.base.providers.DataProvider;

import java.util.ArrayList;
import java.util.List;

public class SideMenuAdapter extends BaseAdapter
{
    /**
     * Row kinds; getItemViewType returns each constant's ordinal, so the constants are also the
     * list's view types and their count is getViewTypeCount.
     */
    public enum TYPES
    {
        HEADER,
        NUMBER,
        ACCOUNT,
        OTHERS
    }

    /**
     * One row: item holds a HeaderItem for HEADER, a FreeNumber or PhoneNumber for NUMBER, and a
     * label String for ACCOUNT and OTHERS; the builders cast by these pairs.
     */
    public class SideMenuItem
    {
        public TYPES type;
        public Object item;

        public SideMenuItem(Object _item, TYPES _type)
        {
            item = _item;
            type = _type;
        }
    }

    /**
     * Section title on the left with a second text on the right, such as the expiry column label
     * or the formatted balance.
     */
    private class HeaderItem
    {
        public HeaderItem(String l, String r) {
            leftText = l;
            rightText = r;
        }

        public String leftText;
        public String rightText;
    }

    /**
     * Each view holder caches an inflated row's child views in the row's tag, so recycled rows
     * skip findViewById.
     */
    private static class HeaderHolder
    {
        public TextView _tvLeft;
        public TextView _tvRight;
    }

    private static class NumberHolder
    {
        public ImageView ivIcon;
        public ImageView ivUnread;
        public TextView tvText;
        public TextView tvExpiry;
    }

    private static class AccountHolder
    {
        ImageView ivIcon;
        TextView tvText;
    }

    private static class OthersHolder
    {
        ImageView ivIcon;
        TextView tvText;
    }

    private final LayoutInflater _inflater;
    /**
     * Rebuilt by reloadItems; an index in this list is the row position on screen.
     */
    private List<SideMenuItem>   _items = new ArrayList<SideMenuItem>();
    /**
     * The builders also read this to mark the row of the screen being shown, so it is expected to
     * be the hosting activity.
     */
    private Context              ctx;

    public SideMenuAdapter(Context context)
    {
        this.ctx       = context;
        _inflater      = (LayoutInflater)this.ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The list is filled before the adapter is handed to any view, so getCount is valid at
        // once.
        reloadItems();
    }

    /**
     * Finds the "My Account" header by its left text and rewrites its right text from the current
     * account; a balance of 12.5 gives "$12.50", and no account gives an empty string. Only the
     * stored text changes, so rows already drawn keep the old amount until the list binds them
     * again, which this method does not request.
     */
    public void updateBalance() {
        for (int i = 0; i < _items.size(); i++) {
            final SideMenuItem item = _items.get(i);

            if (item.type == TYPES.HEADER) {
                HeaderItem hi = (HeaderItem)item.item;

                if (hi.leftText.equals("My Account")) {
                    final Account acc = AllerenApp.getAccount();
                    hi.rightText = acc == null ? "" : String.format("$%.2f", acc.getBalance());
                }
            }
        }
    }

    public void reloadItems()
    {
        // Clearing first keeps rows from piling up when the menu is reloaded.
        _items.clear();
        _items.add(new SideMenuItem(new HeaderItem("My Numbers", "Expiry"), TYPES.HEADER));

        // This cursor and the one from findActiveNumbers are closed once they have been read.
        Cursor c = DataProvider.Numbers.findAll(ctx);

        //Add free number
        if (NoNumber._freeNumber != null) {
            // When set, the free number offer is the first number row, ahead of all stored
            // numbers.
            _items.add(new SideMenuItem(NoNumber._freeNumber, TYPES.NUMBER));
        }

        // Stored numbers follow in the cursor's order, each parsed into a PhoneNumber.
        while (c.moveToNext()) {
            PhoneNumber n = DataProvider.parseNumber(c);
            _items.add(new SideMenuItem(n, TYPES.NUMBER));
        }
        c.close();

        // Without a signed-in account the menu stops after the number rows, with no account or
        // action sections.
        Account acc = AllerenApp.getAccount();
        if (acc != null) {
            // Interviews are added when the account's test "3" is set to 1
            if (AllerenApp.isAllerenApp() && AllerenApp._settings.getBoolean("interviews", true)
                    && acc.getTests() != null && acc.getTests().containsKey("3") && acc.getTests().getInteger("3") == 1) {
                _items.add(new SideMenuItem(new HeaderItem("My Events", ""), TYPES.HEADER));
                _items.add(new SideMenuItem(ctx.getResources().getString(R.string.drawer_interviews), TYPES.OTHERS));
            }

            // This balance uses the same format as updateBalance, and updateBalance finds the
            // header by this left text, so the two must change together.
            _items.add(new SideMenuItem(new HeaderItem("My Account", acc == null ? "" : String.format("$%.2f", acc.getBalance())), TYPES.HEADER));
            _items.add(new SideMenuItem(ctx.getResources().getString(R.string.drawer_addNumber), TYPES.ACCOUNT));

            // The extend row appears only when the active-numbers query returns at least one row.
            Cursor cActive = DataProvider.Numbers.findActiveNumbers(ctx);
            if (cActive.getCount() > 0)
                _items.add(new SideMenuItem(ctx.getResources().getString(R.string.drawer_extendNumber), TYPES.ACCOUNT));
            cActive.close();

            _items.add(new SideMenuItem(ctx.getResources().getString(R.string.drawer_credits), TYPES.ACCOUNT));
            _items.add(new SideMenuItem(ctx.getResources().getString(R.string.drawer_addressBook), TYPES.ACCOUNT));
            _items.add(new SideMenuItem(ctx.getResources().getString(R.string.drawer_settings), TYPES.OTHERS));
            // The version is folded into the label, so buildOthersSectionView must rebuild the
            // same string to recognise this row.
            _items.add(new SideMenuItem(ctx.getResources().getString(R.string.drawer_support, String.format(" (v%s)", AllerenApp.getVersionName())), TYPES.OTHERS));
            _items.add(new SideMenuItem(ctx.getResources().getString(R.string.drawer_signout), TYPES.OTHERS));
        }
    }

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

    /**
     * Every row reports id 0, so rows can't be told apart by id.
     */
    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    /**
     * Recycled views are only handed back for rows of the same type, which keeps the holder casts
     * in the builders matching the tag.
     */
    @Override
    public int getItemViewType(int position)
    {
        SideMenuItem item = _items.get(position);

        return item.type.ordinal();
    }

    /**
     * Counts all constants, so a new TYPES value fits the view type range without a change here
     * but needs its own case in getView.
     */
    @Override
    public int getViewTypeCount()
    {
        return TYPES.values().length;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        SideMenuItem item = _items.get(position);

        switch (item.type) {
            case HEADER:
                view = buildHeaderView(item, position, view, parent);
                break;
            case NUMBER:
                view = buildNumberSectionView(item, position, view, parent);
                break;
            case ACCOUNT:
                view = buildAccountSectionView(item, position, view, parent);
                break;
            case OTHERS:
                view = buildOthersSectionView(item, position, view, parent);
                break;
            // Not reached for the four known types; if it were, the recycled view would be
            // returned unchanged.
            default:
                break;
        }

        return view;
    }

    private View buildHeaderView(SideMenuItem item, int position, View view, ViewGroup parent)
    {
        HeaderHolder holder;

        if (view == null) {
            view = _inflater.inflate(R.layout.list_view_drawer_header, parent, false);

            holder = new HeaderHolder();
            holder._tvLeft = (TextView) view.findViewById(R.id.drawerheader_tvLeft);
            holder._tvRight = (TextView) view.findViewById(R.id.drawerheader_tvRight);

            view.setTag(holder);
        } else {
            holder = (HeaderHolder) view.getTag();
        }

        // If the item is not a HeaderItem, the texts left from the view's earlier use stay on
        // screen.
        if (item.item.getClass() == HeaderItem.class) {
            HeaderItem hi = (HeaderItem) item.item;
            holder._tvLeft.setText(hi.leftText);
            holder._tvRight.setText(hi.rightText);
        }

        return view;
    }

    private View buildNumberSectionView(SideMenuItem item, int position, View view, ViewGroup parent)
    {
        NumberHolder holder;

        if (view == null) {
            view = _inflater.inflate(R.layout.list_view_drawer_number, parent, false);

            holder = new NumberHolder();
            holder.ivIcon = (ImageView) view.findViewById(R.id.drawer_number_image);
            holder.ivUnread = (ImageView) view.findViewById(R.id.drawer_number_unread);
            holder.tvText = (TextView) view.findViewById(R.id.drawer_number_text);
            holder.tvExpiry = (TextView) view.findViewById(R.id.drawer_number_expiry);

            view.setTag(holder);
        } else {
            holder = (NumberHolder) view.getTag();
        }

        // The default background is set on every bind because a recycled row may still carry the
        // selected color from another number.
        view.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.side_menu_item));

        // The free number offer row has a fixed label, no unread marker and a blank expiry.
        if (item.item.getClass() == FreeNumber.class) {
            holder.tvText.setText("Get A Free Number!");
            holder.ivIcon.setImageResource(R.drawable.ionicon_phone_white);
            holder.ivUnread.setVisibility(View.GONE);
            holder.tvExpiry.setText("");
        }
        else {
            PhoneNumber phone = (PhoneNumber) item.item;
            holder.tvText.setText(phone.getName() + "\n" + phone.getNumber());

            // With all four prefixes and suffixes blank, timeUntil gives only the span itself.
            TimeAgo timeAgo = new TimeAgo();

            timeAgo.setPrefixFromNow("");
            timeAgo.setSuffixFromNow("");
            timeAgo.setPrefixAgo("");
            timeAgo.setSuffixAgo("");

            String remainingString = timeAgo.timeUntil(phone.getExpiresAt());

            // Shortens the span for the narrow expiry column, so "5 hours" becomes "5h" and "a
            // day" becomes "1 day".
            remainingString = remainingString.replace("a day", "1 day").replace(" hours", "h");

            holder.tvExpiry.setText(remainingString);

            // Only a BaseActivity can report its current number; the row is highlighted when that
            // number matches this one, ignoring case.
            if (BaseActivity.class.isInstance(ctx)) {
                PhoneNumber currentActNumber = ((BaseActivity)ctx).getNumber();

                if (currentActNumber != null && currentActNumber.getNumber().equalsIgnoreCase(phone.getNumber()))
                    view.setBackgroundColor(ctx.getResources().getColor(R.color.sidemenu_list_selected));
            }

            // A live number is colored by time left: up to 86,400,000 ms (one day) red, up to
            // 259,200,000 ms (three days) yellow, else green. For example, 30 hours left is
            // 108,000,000 ms, so it is yellow; both limits fit in an int.
            if (phone.getExpiresAt() - System.currentTimeMillis() > 0 && phone.getStatus()) {
                if (phone.getExpiresAt() - System.currentTimeMillis() <= 24 * 60 * 60 * 1000) {
                    holder.tvExpiry.setTextColor(ctx.getResources().getColor(R.color.sidemenu_number_red));
                } else if (phone.getExpiresAt() - System.currentTimeMillis() <= 3 * 24 * 60 * 60 * 1000) {
                    holder.tvExpiry.setTextColor(ctx.getResources().getColor(R.color.sidemenu_number_yellow));
                } else {
                    holder.tvExpiry.setTextColor(ctx.getResources().getColor(R.color.sidemenu_number_green));
                }
            }
            else {
                // Past the expiry time, or with a false status, the span text is replaced by
                // "Expired" in the header color.
                holder.tvExpiry.setTextColor(ctx.getResources().getColor(R.color.sidemenu_header_text));
                holder.tvExpiry.setText("Expired");
            }


            if (phone.isSubscription()) {
                holder.ivIcon.setImageResource(R.drawable.ionicon_subscription_white);
            } else {
                holder.ivIcon.setImageResource(R.drawable.ionicon_phone_white);
            }

            // Set on every bind so a recycled row does not keep another number's unread marker.
            holder.ivUnread.setVisibility(phone.hasUpdates() ? View.VISIBLE : View.GONE);
        }

        return view;
    }

    private View buildAccountSectionView(SideMenuItem item, int position, View view, ViewGroup parent)
    {
        AccountHolder holder;

        if (view == null) {
            view = _inflater.inflate(R.layout.list_view_drawer_account, parent, false);

            holder = new AccountHolder();
            holder.ivIcon = (ImageView) view.findViewById(R.id.drawer_account_image);
            holder.tvText = (TextView) view.findViewById(R.id.drawer_account_text);

            view.setTag(holder);
        } else {
            holder = (AccountHolder) view.getTag();
        }

        // ACCOUNT items are always label strings, as added in reloadItems.
        String cellText = (String)item.item;
        holder.tvText.setText(cellText);

        view.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.side_menu_item));

        // Each label is matched against its string resource to pick the icon, and a label that
        // matches none keeps the icon from the view's earlier use. The highlight compares the
        // context's exact class, so a subclass of a target screen is not highlighted.
        if (cellText.equals(ctx.getResources().getString(R.string.drawer_addNumber))) {
            holder.ivIcon.setImageResource(R.drawable.ionicon_hashtag_white);

            if (ctx.getClass() == ChooseCountryCode.class)
                view.setBackgroundColor(ctx.getResources().getColor(R.color.sidemenu_list_selected));
        } else if (cellText.equals(ctx.getResources().getString(R.string.drawer_credits))) {
            holder.ivIcon.setImageResource(R.drawable.ionicon_creditcard_white);

            if (ctx.getClass() == CreditsSelectMethod.class)
                view.setBackgroundColor(ctx.getResources().getColor(R.color.sidemenu_list_selected));
        } else if (cellText.equals(ctx.getResources().getString(R.string.drawer_addressBook))) {
            holder.ivIcon.setImageResource(R.drawable.ionicon_address_book_white);

            if (ctx.getClass() == ContactList.class)
                view.setBackgroundColor(ctx.getResources().getColor(R.color.sidemenu_list_selected));
        } else if (cellText.equals(ctx.getResources().getString(R.string.drawer_extendNumber))) {
            holder.ivIcon.setImageResource(R.drawable.ionicon_clock_white);

            if (ctx.getClass() == ExtendNumbers.class)
                view.setBackgroundColor(ctx.getResources().getColor(R.color.sidemenu_list_selected));
        }

        return view;
    }

    private View buildOthersSectionView(SideMenuItem item, int position, View view, ViewGroup parent)
    {
        OthersHolder holder;

        if (view == null) {
            view = _inflater.inflate(R.layout.list_view_drawer_other, parent, false);

            holder = new OthersHolder();
            holder.ivIcon = (ImageView) view.findViewById(R.id.drawer_other_image);
            holder.tvText = (TextView) view.findViewById(R.id.drawer_other_text);

            view.setTag(holder);
        } else {
            holder = (OthersHolder) view.getTag();
        }

        // OTHERS items are label strings too, matched against their resources in the same way as
        // the account rows.
        String cellText = (String)item.item;
        holder.tvText.setText(cellText);

        // The support label is rebuilt with the current version name in the same format as in
        // reloadItems; if the two differ, this row gets no icon.
        if (cellText.equals(ctx.getResources().getString(R.string.drawer_support, String.format(" (v%s)", AllerenApp.getVersionName())))) {
            holder.ivIcon.setImageResource(R.drawable.ionicon_support_white);

            // The Support screen counts as selected only when it is not showing news.
            if (ctx.getClass() == Support.class && !((Support) ctx).isNews)
                view.setBackgroundColor(ctx.getResources().getColor(R.color.sidemenu_list_selected));
        } else if (cellText.equals(ctx.getResources().getString(R.string.drawer_signout))) {
            // Sign out is given an icon but is never highlighted.
            holder.ivIcon.setImageResource(R.drawable.ionicon_signout_white);
        } else if (cellText.equals(ctx.getResources().getString(R.string.drawer_settings))) {
            holder.ivIcon.setImageResource(R.drawable.ionicon_settings);

            if (ctx.getClass() == Settings.class)
                view.setBackgroundColor(ctx.getResources().getColor(R.color.sidemenu_list_selected));
        } else if (cellText.equals(ctx.getResources().getString(R.string.drawer_interviews))) {
            holder.ivIcon.setImageResource(R.drawable.ionicon_film_marker_white);

            if (ctx.getClass() == InterviewsOverview.class)
                view.setBackgroundColor(ctx.getResources().getColor(R.color.sidemenu_list_selected));
        } else if (cellText.equals(ctx.getResources().getString(R.string.drawer_h2h))) {
            if (ctx.getClass() == H2HConversationsOverview.class)
                view.setBackgroundColor(ctx.getResources().getColor(R.color.sidemenu_list_selected));
        }

        return view;
    }
}
