/*
 * Shows an alert dialog with the given title and message and a single OK button, placed in the
 * negative-button slot, that dismisses it. The class holds no state and has an injectable
 * no-argument constructor.
 */
package com.alleren.base;

import android.app.AlertDialog;
import android.content.Context;

import androidx.annotation.NonNull;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ErrorDialogPresenter {

    @Inject
    public ErrorDialogPresenter(){}

    public void showErrorDialog(Context context, @NonNull String title, @NonNull String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                })
                .show();
    }
}
