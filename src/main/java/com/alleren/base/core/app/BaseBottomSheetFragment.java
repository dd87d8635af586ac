/*
 * A base bottom-sheet dialog fragment that sizes the sheet once its content has been laid out and
 * lets subclasses intercept the back button. In onStart the dialog goes to
 * onBottomSheetDialogReady, which posts to the fragment's view so that updateBottomSheetHeight
 * runs after layout, when measured heights are known. Subclasses adjust this by overriding
 * getBottomSheetTopOffset and onBackPressedHandled. The alreadyMeasured flag makes the offset get
 * subtracted only once per fragment instance, even when onStart runs again.
 */
package com.alleren.base.core.app;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.activity.ComponentDialog;
import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.alleren.release.R;

public class BaseBottomSheetFragment extends BottomSheetDialogFragment {

    private boolean alreadyMeasured = false;

    protected BottomSheetBehavior bottomSheetBehavior;

    private void updateBottomSheetHeight(View viewContainer, View bottomSheet) {
        // The behavior is read from the parent of the fragment's view, and that parent must carry
        // CoordinatorLayout.LayoutParams, or the cast throws ClassCastException.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ((View) getView().getParent()).getLayoutParams();
        BottomSheetBehavior sheetBehavior = (BottomSheetBehavior) layoutParams.getBehavior();

        int topOffset = getBottomSheetTopOffset();
        int height = viewContainer.getMeasuredHeight();

        if (topOffset != -1) {

            if (!alreadyMeasured) {
                // Example: a measured height of 1000 px and an offset of 200 give a sheet height
                // of 800 and a peek height of 800, so the sheet opens fully, 200 px below the top.
                // On later calls this step is skipped and the peek is the raw measured height.
                bottomSheet.getLayoutParams().height = viewContainer.getMeasuredHeight() - topOffset;
                height = (height - topOffset);

                alreadyMeasured = true;
            }
        }

        // A parent with no behavior leaves the peek height unset, even though the layout height
        // may already have changed.
        if (sheetBehavior != null) {
            sheetBehavior.setPeekHeight(height);
        }
    }

    // the offset from the top of the screen at which the bottom sheet will be
    protected int getBottomSheetTopOffset() {
        // -1 means no offset, so the sheet keeps its own layout height and only the peek height is
        // set.
        return -1;
    }

    @Override
    public int getTheme() {
        return R.style.BottomSheetDialogTheme;
    }

    // if this returns true then it blocks the sheet's dismissal behavior.
    protected boolean onBackPressedHandled() {
        return false;
    }

    // called when the dialog is ready
    protected void onBottomSheetDialogReady(Dialog dialog) {

        View bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);

        // invoke the callback only after the fragment's view has finished doing layout,
        // so that we can get its measured height
        final View viewContainer = getView();

        if (viewContainer != null) {
            viewContainer.post(() -> {
                updateBottomSheetHeight(viewContainer, bottomSheet);
            });
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog sheet = super.onCreateDialog(savedInstanceState);

        // Only a ComponentDialog has an OnBackPressedDispatcher; other dialogs get no interception
        // and handle back themselves.
        if (sheet instanceof ComponentDialog) {
            final ComponentDialog componentDialog = (ComponentDialog) sheet;
            componentDialog.getOnBackPressedDispatcher().addCallback(componentDialog,  new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    if (onBackPressedHandled()) {
                        return;
                    }

                    // Disabling first makes the re-dispatch skip this callback and reach the
                    // dialog's default handling, which dismisses the sheet; without it the call
                    // would come straight back here. Re-enabling lets the next back press be
                    // intercepted again.
                    this.setEnabled(false);
                    componentDialog.getOnBackPressedDispatcher().onBackPressed();
                    this.setEnabled(true);
                }
            });
        }

        return sheet;
    }

    @Override
    public void onStart() {
        super.onStart();

        final Dialog dialog = getDialog();

        // getDialog returns null when the fragment is shown embedded rather than as a dialog, and
        // then no sizing is done.
        if (dialog == null) {
            return;
        }

        onBottomSheetDialogReady(dialog);
    }

    protected void updateSheetHeight(View viewContainer) {

    }
}
