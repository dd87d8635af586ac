/*
 * Shows a list of available phone numbers. Every row uses the same number-type icon, which is
 * given to the constructor. A row click reports its AvailableNumber to the listener. The list is
 * replaced as a whole through setData. The listener is captured by each holder when the holder is
 * created, so setNumberSelectedListener must be called before the RecyclerView creates any rows.
 */
package com.alleren.base.purchases.numbers;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.util.IconResources;
import com.alleren.base.repository.http.entities.AvailableNumber;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.text.StringUtils;

public class AvailableNumbersAdapter extends RecyclerView.Adapter<AvailableNumbersAdapter.AvailableNumberViewHolder> {
    /**
     * The adapter owns this list: setData copies the items into it rather than keeping the
     * caller's list.
     */
    private List<AvailableNumber> data = new ArrayList<>();
    private NumberSelectedListener numberSelectedListener;
    private String numberTypeIcon;

    public static class AvailableNumberViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.availableNumbers_icNumber)
        ImageView icon;

        @BindView(R.id.availableNumbers_tvNumber)
        CustomFontTextView numberText;

        /**
         * Set on every bind, so a recycled holder reports the number it currently shows, not the
         * one it was created for.
         */
        private AvailableNumber availableNumber;

        private NumberSelectedListener listener;

        /**
         * The listener is fixed for the holder's lifetime. Changing the adapter's listener later
         * does not reach holders that already exist.
         */
        public AvailableNumberViewHolder(View itemView, @NonNull NumberSelectedListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.listener = listener;
        }

        private Drawable getImageDrawable(@NonNull String icon) {
            // The false flag is passed unchanged to the icon lookup. The resource id it returns is
            // then turned into a drawable through the application instance.
            int iconResId = IconResources.getNumberTypeIcon(icon, false);
            return AllerenApp.getInstance().getDrawable(iconResId);
        }

        public void init(AvailableNumber availableNumber, String numberTypeIcon) {
            this.availableNumber = availableNumber;
            // The number is passed through StringUtils.encode before display, not shown as the raw
            // string.
            numberText.setText(StringUtils.encode(availableNumber.getNumber()));
            icon.setImageDrawable(getImageDrawable(numberTypeIcon));
        }

        @OnClick
        public void numberRowClicked() {
            // No row reacts if the adapter had no listener when this holder was created.
            if (listener != null) {
                listener.onNumberSelected(availableNumber);
            }
        }
    }

    public AvailableNumbersAdapter(String numberTypeIcon) {
        this.numberTypeIcon = numberTypeIcon;
    }

    /**
     * Passing null empties the list, because the old items are cleared before the null check.
     */
    public void setData(List<AvailableNumber> data) {
        this.data.clear();
        if(data != null) {
            this.data.addAll(data);
        }
        // Refreshes every row, since no finer change information is kept.
        this.notifyDataSetChanged();
    }

    public void setNumberSelectedListener(NumberSelectedListener numberSelectedListener) {
        this.numberSelectedListener = numberSelectedListener;
    }

    @Override
    public void onBindViewHolder(@NonNull AvailableNumberViewHolder holder, int position) {
        holder.init(this.data.get(position), this.numberTypeIcon);
    }

    @Override
    public int getItemCount() {
        return this.data.size();
    }

    @Override
    @NonNull
    public AvailableNumberViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View inflatedView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_view_numbers_choices, viewGroup, false);
        // Passes the current listener into the holder, which is why the listener must already be
        // set at this point.
        return new AvailableNumberViewHolder(inflatedView, this.numberSelectedListener);
    }

    public interface NumberSelectedListener {
        void onNumberSelected(AvailableNumber availableNumber);
    }
}
