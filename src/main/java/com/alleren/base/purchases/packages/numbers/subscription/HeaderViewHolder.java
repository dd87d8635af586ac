/*
 * Holds the title and subtitle views of a header row in a RecyclerView list; the constructor binds
 * both views from the item layout, and bind then writes the two strings into them.
 */
package com.alleren.base.purchases.packages.numbers.subscription;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public class HeaderViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.header_subtitle)
    CustomFontTextView tvSubtitle;
    @BindView(R.id.header_title)
    CustomFontTextView tvTitle;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(String title, String subtitle) {
        tvTitle.setText(title);
        tvSubtitle.setText(subtitle);
    }
}
