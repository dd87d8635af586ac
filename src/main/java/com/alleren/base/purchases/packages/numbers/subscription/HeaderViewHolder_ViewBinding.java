/*
 * Looks up the header holder's title and subtitle views by id when constructed and writes them
 * into the holder's fields; unbind releases those references and the holder, and may succeed only
 * once.
 */
package com.alleren.base.purchases.packages.numbers.subscription;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleren.release.R;
import com.alleren.base.widgets.customFont.CustomFontTextView;

public class HeaderViewHolder_ViewBinding implements Unbinder {
    private HeaderViewHolder target;

    public HeaderViewHolder_ViewBinding(HeaderViewHolder target, View source) {
        this.target = target;
        // Both ids must resolve to views in the inflated item, or findRequiredViewAsType throws.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tvTitle'", CustomFontTextView.class);
        target.tvSubtitle = Utils.findRequiredViewAsType(source, com.alleren.release.R.id.header_subtitle, "field 'tvSubtitle'", CustomFontTextView.class);
    }

    @Override
    public void unbind() {
        // Clearing target first makes a second unbind call fall through to the
        // IllegalStateException instead of clearing again.
        HeaderViewHolder target = this.target;
        if (target != null) {
            this.target = null;
            target.tvTitle = null;
            target.tvSubtitle = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
