/*
 * Camera capture goes through one fixed cache file: createImageUri hands the camera a content URI
 * for it, and addressDocumentFile gives the screen the same file to read. An event's media is
 * opened or shared through content URIs of the same provider authority, with read access granted
 * to the receiving app.
 */
package com.alleren.base.core.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.repository.database.entities.Event;
import com.alleren.release.R;

import java.io.File;
import java.util.List;

/**
 * Dialogs and intents around attachments: the progress and choice dialogs of the address-document
 * screen, the file the camera writes the document to, and opening or sharing a message's media.
 */
public final class AttachmentUtils {

    /**
     * One fixed name, so each new photo overwrites the previous document.
     */
    private static final String ADDRESS_DOCUMENT_FILE = "address_document.jpg";

    /** The choice of a list dialog: its position and text. */
    public interface ListSelection {
        void onSelected(DialogInterface dialog, int which, String text);
    }

    /** The option picked in the add-document dialog. */
    public interface OptionSelection {
        void onSelected(DialogInterface dialog, String option);
    }

    private AttachmentUtils() {
    }

    public static ProgressDialog showProgressDialog(String message, Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        // The user cannot cancel it, so the caller must dismiss the returned dialog.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public static AlertDialog showListDialog(Context context, List<String> items, ListSelection selection) {
        String[] texts = items.toArray(new String[0]);
        // The callback gets the text at the tapped index of this same array. The dialog is only
        // created, so the caller must show it.
        return new AlertDialog.Builder(context)
                .setItems(texts, (dialog, which) -> selection.onSelected(dialog, which, texts[which]))
                .create();
    }

    public static void showAddDocumentDialog(Activity activity, @StringRes int title, OptionSelection selection) {
        // There is only one option, and the callback receives its text, so a caller tells options
        // apart by comparing them with the string resource.
        String[] options = {activity.getString(R.string.takePhoto)};
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(options, (dialog, which) -> selection.onSelected(dialog, options[which]))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /** The file the camera writes the address document to, in the app's cache. */
    public static File addressDocumentFile(Context context) {
        return new File(context.getCacheDir(), ADDRESS_DOCUMENT_FILE);
    }

    /** A content URI the camera app may write the address document to. */
    public static Uri createImageUri() {
        Context context = AllerenApp.getAppContext();
        // Uses the application context. getUriForFile throws IllegalArgumentException if the file
        // lies outside the paths configured for that provider authority.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", addressDocumentFile(context));
    }

    /** Opens the downloaded media of the event in an app that shows its type. */
    public static void open(Context context, Event event) {
        Uri uri = localUri(context, event);
        if (uri == null) return;
        // The read grant lets the viewer open the content URI.
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, event.getMediaType())
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no app on the device shows this type
        }
    }

    /** Shares the downloaded media of the event through the system chooser. */
    public static void share(Context context, Event event) {
        Uri uri = localUri(context, event);
        if (uri == null) return;
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType(event.getMediaType())
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The new-task flag on the chooser lets a non-activity context start it.
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.shareWith))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private static Uri localUri(Context context, Event event) {
        // A null event or an empty or null path gives null, which open and share treat as nothing
        // to do.
        if (event == null || TextUtils.isEmpty(event.getLocalFileLocation())) return null;
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(event.getLocalFileLocation()));
    }
}
