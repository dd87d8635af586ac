/*
 * Holds a section header row and fills its title and subtitle. The views are bound once in the
 * constructor, so bind can be called on every reuse of the holder.
 */
package com.alleren.base.purchases.packages.numbers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alleren.base.R;
import com.alleren.base.components.CustomFontTextView;

class HeaderViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.header_title)
    CustomFontTextView tvTitle;

    @BindView(R.id.header_subtitle)
    CustomFontTextView tvSubtitle;


    public HeaderViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    public void bind(String title, String subtitle) {
        tvTitle.setText(title);
        tvSubtitle.setText(subtitle);
    }

}
