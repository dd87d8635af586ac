/*
 * Lists the area codes of one country in a RecyclerView. Each row shows the region name, its
 * prefix in parentheses and the flag of the adapter's country. A tap on a row passes that row's
 * AllerenAreaCode to the RegionSelectedListener given at construction. setData replaces the whole
 * list and redraws every row. Each view holder remembers the item it was last bound to, so a click
 * reports the item currently on screen.
 */
package com.alleren.base.purchases.region;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.util.ViewUtils;
import com.alleren.base.repository.http.entities.AllerenAreaCode;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

import java.util.ArrayList;
import java.util.List;

public class SelectRegionAdapter extends RecyclerView.Adapter<SelectRegionAdapter.SelectRegionViewHolder> {

  public interface RegionSelectedListener {

    void onRegionSelected(AllerenAreaCode allerenAreaCode);
  }

  /**
   * This list object is never replaced; setData clears and refills it, so getData and getItemCount
   * always see the current contents.
   */
  private List<AllerenAreaCode> data = new ArrayList<>();
  private RegionSelectedListener regionSelectedListener;
  private String countryCode;

  public SelectRegionAdapter(@NonNull RegionSelectedListener regionSelectedListener,
      @NonNull String countryCode) {
    this.regionSelectedListener = regionSelectedListener;
    this.countryCode = countryCode;
  }

  /**
   * Returns the adapter's own list, which is the one the fast-scroller reads by position.
   */
  public List<AllerenAreaCode> getData() {
    return data;
  }

  @Override
  public int getItemCount() {
    return data.size();
  }

  /**
   * A null argument leaves the adapter empty, with zero items, instead of failing.
   */
  public void setData(List<AllerenAreaCode> data) {
    this.data.clear();
    if (data != null) {
      this.data.addAll(data);
    }
    notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(@NonNull SelectRegionViewHolder holder, int position) {
    holder.init(countryCode, data.get(position));
  }

  @Override
  @NonNull
  public SelectRegionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
    // Inflated with a null parent, so the row's root layout params are not resolved against the
    // RecyclerView.
    View view = ViewUtils.getInflater(viewGroup).inflate(R.layout.list_item_select_region, null);
    return new SelectRegionViewHolder(view, regionSelectedListener);
  }

  /**
   * Rows are built with the adapter's listener, so every row reports to the same receiver.
   */
  public static class SelectRegionViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.selectRegion_ivIcon)
    ImageView icon;
    @BindView(R.id.selectRegion_tvName)
    CustomFontTextView regionName;
    @BindView(R.id.selectRegion_tvAreaCode)
    CustomFontTextView areaCode;
    private RegionSelectedListener listener;
    private final View rootView;
    private AllerenAreaCode allerenAreaCode;

    public SelectRegionViewHolder(View itemView, @NonNull RegionSelectedListener listener) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      this.listener = listener;
      rootView = itemView;
    }

    /**
     * Runs on every bind; the stored area code is what a later click reports, so a recycled row
     * reports its new item.
     */
    public void init(@NonNull String countryCode, @NonNull AllerenAreaCode allerenAreaCode) {
      this.allerenAreaCode = allerenAreaCode;

      regionName.setText(allerenAreaCode.getName());
      // A prefix of "212" shows as "(212)".
      areaCode.setText(String.format("(%s)", allerenAreaCode.getPrefix()));
      // The flag depends only on the country code, not on the region: "US" looks up the drawable
      // "flags_us", and getIdentifier returns 0 when no drawable has that name.
      int resId =
          AllerenApp.instance.getResources().getIdentifier("flags_" + countryCode.toLowerCase(), "drawable",
              ViewUtils.getContext(rootView).getPackageName());
      icon.setImageResource(resId);
    }

    @OnClick(R.id.selectRegion_listItemWrapper)
    public void onRegionSelected() {
      // Guards against a missing listener, though the constructor takes a non-null one.
      if (listener != null) {
        listener.onRegionSelected(allerenAreaCode);
      }
    }
  }
}
