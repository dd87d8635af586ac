/*
 * Sectioned RecyclerView adapter with swipe-item support. Every swipe method forwards unchanged to
 * one itemManger, created with this adapter. Subclasses get open and close handling without
 * keeping that state themselves.
 */
package app.analytics3;

import com.daimajia.swipe.SwipeLayout;

import java.util.List;

public abstract class SwipeableSectionAdapter extends io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter
        implements com.daimajia.swipe.interfaces.SwipeItemMangerInterface, com.daimajia.swipe.interfaces.SwipeAdapterInterface {

    /**
     * Created during field initialisation, so the manager receives this adapter before any
     * subclass constructor body has run.
     */
    public final swipe.SwipeItemManager itemManger = new swipe.SwipeItemManager(this);

    public void closeAllExcept(SwipeLayout layout) {
        itemManger.closeAllExcept(layout);
    }

    public void closeAllItems() {
        itemManger.closeAllItems();
    }

    /**
     * Positions are passed on as given, with no conversion between section positions and adapter
     * positions.
     */
    public void closeItem(int position) {
        itemManger.closeItem(position);
    }

    public com.daimajia.swipe.util.Attributes.Mode getMode() {
        return itemManger.getMode();
    }

    public List<Integer> getOpenItems() {
        return itemManger.getOpenItems();
    }

    public List<SwipeLayout> getOpenLayouts() {
        return itemManger.getOpenLayouts();
    }

    public boolean isOpen(int position) {
        return itemManger.isOpen(position);
    }

    public void openItem(int position) {
        itemManger.openItem(position);
    }

    public void removeShownLayouts(SwipeLayout layout) {
        itemManger.removeShownLayouts(layout);
    }

    public void setMode(com.daimajia.swipe.util.Attributes.Mode mode) {
        itemManger.setMode(mode);
    }
}
