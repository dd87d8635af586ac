/*
 * Binds the auto-reply rules screen: it stores the rule list, delete footer and buttons on the
 * fragment and routes four debounced button taps to fragment handlers for delete all, delete
 * selected, and the right and left header buttons. Each clickable view is also kept on the binding
 * so unbind can remove its listener. unbind works once; a second call throws.
 */
package com.alleren.base.number.settings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.release.R;

public final class NumberAutoReplyFragment_ViewBinding implements Unbinder {
    private NumberAutoReplyFragment target;


    /**
     * One reference per clickable view, each released in unbind after its listener is removed.
     */
    private View deleteAllView;
    private View deleteView;
    private View editView;
    private View leftHeaderView;

    public NumberAutoReplyFragment_ViewBinding(final NumberAutoReplyFragment fragment, View source) {
        this.target = fragment;

        fragment.rvRules = Utils.findRequiredViewAsType(source, R.id.rvRules, "field 'rvRules'", RecyclerView.class);
        // The footer is stored only as a plain View; its visibility is left to the fragment.
        fragment.deleteFooter = Utils.findRequiredView(source, R.id.deleteFooter, "field 'deleteFooter'");

        // btnDeleteAll is stored as a plain View with no cast, so any view type with this id is
        // accepted.
        View view = Utils.findRequiredView(source, R.id.btnDeleteAll, "field 'btnDeleteAll' and method 'onDeleteAllClicked'");
        fragment.btnDeleteAll = view;
        this.deleteAllView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onDeleteAllClicked();
            }
        });

        // The local variable is reused for each button; the distinct binding fields keep each view
        // for unbind.
        view = Utils.findRequiredView(source, R.id.btnDelete, "field 'btnDelete' and method 'onDeleteSelectedClicked'");
        fragment.btnDelete = view;
        this.deleteView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onDeleteSelectedClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.headerButtonRight, "method 'onRightHeaderButtonPressed'");
        // The right header button is stored on the fragment as btnEdit even though the lookup
        // message names only the click method.
        fragment.btnEdit = view;
        this.editView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onRightHeaderButtonPressed();
            }
        });

        view = Utils.findRequiredView(source, R.id.headerButtonLeft, "method 'onLeftHeaderButtonPressed'");
        // The left header button gets a listener but no fragment field, so only the binding holds
        // it.
        this.leftHeaderView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onLeftHeaderButtonPressed();
            }
        });
    }

    @Override
    public void unbind() {
        NumberAutoReplyFragment fragment = this.target;
        if (fragment == null)
            throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first so a repeated unbind fails at the guard rather than touching
        // nulled views.
        this.target = null;
        fragment.rvRules = null;
        fragment.deleteFooter = null;
        fragment.btnDeleteAll = null;
        fragment.btnDelete = null;
        fragment.btnEdit = null;
        // Each listener is removed before its reference is dropped; the views themselves may still
        // be held by the layout.
        this.deleteAllView.setOnClickListener(null);
        this.deleteAllView = null;
        this.deleteView.setOnClickListener(null);
        this.deleteView = null;
        this.editView.setOnClickListener(null);
        this.editView = null;
        this.leftHeaderView.setOnClickListener(null);
        this.leftHeaderView = null;
    }
}
