package app.analytics3;

import androidx.recyclerview.widget.RecyclerView;

/**
 * closeAllItems does nothing here.
 */
public abstract class SwipeRecyclerAdapter extends RecyclerView.Adapter implements yf.b_2, yf.a_2 {

    public void closeAllItems() {
    }
}
