package app.analytics3;

import com.daimajia.swipe.SwipeLayout;

import java.util.List;

/**
 * Hands every swipe open and close call to itemManger, which keeps the swipe state for this
 * adapter.
 */
public abstract class SwipeableSectionAdapter extends io.github.luizgrp.sectionedrecyclerviewadapter.d_2
        implements yf.b_2, yf.a_2 {

    public final xf.b_2 itemManger = new xf.b_2(this);

    public void closeAllExcept(SwipeLayout layout) {
        itemManger.b(layout);
    }

    public void closeAllItems() {
        itemManger.c();
    }

    public void closeItem(int position) {
        itemManger.d(position);
    }

    public zf.a_2 getMode() {
        return itemManger.e();
    }

    public List<Integer> getOpenItems() {
        return itemManger.f();
    }

    public List<SwipeLayout> getOpenLayouts() {
        return itemManger.g();
    }

    public boolean isOpen(int position) {
        return itemManger.i(position);
    }

    public void openItem(int position) {
        itemManger.j(position);
    }

    public void removeShownLayouts(SwipeLayout layout) {
        itemManger.k(layout);
    }

    public void setMode(zf.a_2 mode) {
        itemManger.l(mode);
    }
}
