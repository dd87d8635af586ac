/*
 * Click listener bound to one fixed position: onClick forwards that position and the clicked view
 * to the ClickCallback given at construction.
 */
package listeners2;

import android.view.View;

public final class ClickDispatcher implements View.OnClickListener {
    final ClickCallback callback;
    final int position;

    public ClickDispatcher(ClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        callback.onItemClick(position, view);
    }

    public interface ClickCallback {
        void onItemClick(int position, View row);
    }
}
