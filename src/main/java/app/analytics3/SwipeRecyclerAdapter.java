/*
 * RecyclerView adapter base for swipe items, where closeAllItems does nothing.
 */
package app.analytics3;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SwipeRecyclerAdapter extends RecyclerView.Adapter implements com.daimajia.swipe.interfaces.SwipeAdapterInterface {

    public void closeAllItems() {
    }
}
