/*
 * Supplies a ListView with a fixed four-row account settings menu. The constructor fills the item
 * list once through loadItems. getView then inflates or recycles a row, keeps the row's child
 * views in an ItemHolder stored as its tag, and writes the item's title, disclosure arrow and font
 * into it.
 */
package com.alleren.base.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.components.CustomFontTextView;
import com.alleren.base.helpers.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class AccountSettingsRootAdapter extends BaseAdapter {

    /**
     * Backing list read by getCount, getItem and getView; only loadItems changes it.
     */
    private List<AccountSettingsListItem> items = new ArrayList<>();

    public AccountSettingsRootAdapter() {
        loadItems();
    }

    /**
     * Clears first so a repeat call rebuilds the same four rows rather than appending a second
     * set. Every row shows the disclosure arrow, and the first row's font string comes from a
     * different resource than the other three.
     */
    private void loadItems() {
        items.clear();

        items.add(new AccountSettingsListItem(AllerenApp.fetchString(R.string.allerenSupportSettingsTitle), true, AllerenApp.fetchString(R.string.Museo500)));
        items.add(new AccountSettingsListItem(AllerenApp.fetchString(R.string.accountSettingsMyAccountTitle), true, AllerenApp.fetchString(R.string.Museo300)));
        items.add(new AccountSettingsListItem(AllerenApp.fetchString(R.string.notificationSettingsScreenTitle), true, AllerenApp.fetchString(R.string.Museo300)));
        items.add(new AccountSettingsListItem(AllerenApp.fetchString(R.string.accountSettingsAppSettingsTitle), true, AllerenApp.fetchString(R.string.Museo300)));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id stays tied to a row only while the list keeps
        // its order.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        AccountSettingsListItem item = (AccountSettingsListItem) getItem(i);
        ItemHolder holder;
        // A null view means there is nothing to recycle: inflate a new row and look up its
        // children once, keeping them in the tag so later binds skip findViewById.
        if (view == null) {
            view = LayoutInflater.from(ViewUtil.getContextFromView(viewGroup)).inflate(R.layout.list_view_account_settings_item, viewGroup, false);
            holder = new ItemHolder();
            holder.tvText = (CustomFontTextView) view.findViewById(R.id.tvItemText);
            holder.ivDisclosure = (ImageView) view.findViewById(R.id.ivDisclosureIndicator);
            holder.ivDropbox = (ImageView) view.findViewById(R.id.ivDropbox);
            holder.ivSlack = (ImageView) view.findViewById(R.id.ivSlack);

            view.setTag(holder);
        } else {
            holder = (ItemHolder) view.getTag();
        }
        holder.tvText.setText(item.itemTitle);
        // INVISIBLE rather than GONE keeps the arrow's space, so titles stay aligned whether or
        // not it shows.
        holder.ivDisclosure.setVisibility(item.showDisclosure ? View.VISIBLE : View.INVISIBLE);
        holder.tvText.setTextColor(AllerenApp.getContext().getResources().getColor(R.color.labelFontColor));
        // Both icons are hidden on every bind, because a recycled row may come from any earlier
        // position.
        holder.ivDropbox.setVisibility(View.GONE);
        holder.ivSlack.setVisibility(View.GONE);

        // With a null font the row keeps whatever font its recycled view last had.
        if (item.titleFont != null) {
            holder.tvText.setFontName(item.titleFont);
        }

        return view;
    }

    public class AccountSettingsListItem {
        public String itemTitle = "";
        public boolean showDisclosure;
        public String titleFont;

        public AccountSettingsListItem(String itemTitle, boolean showDisclosure, String font) {
            this.itemTitle = itemTitle;
            this.showDisclosure = showDisclosure;
            this.titleFont = font;
        }
    }

    private static class ItemHolder {
        public CustomFontTextView tvText;
        public ImageView ivDisclosure;
        public ImageView ivDropbox;
        public ImageView ivSlack;
    }
}
