/*
 * Custom-font EditText that lets a soft keyboard insert rich content. onCreateInputConnection
 * advertises PNG, JPEG and GIF and wraps the connection so that committed content reaches
 * onCommitContent. That method drops the read permission of the previous item and refuses
 * unsupported types. It requests read permission when the keyboard grants it, reports the URI and
 * first image type to the listener, and keeps the item as current.
 */
package com.alleren.base.widgets.customFont;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

/**
 * Custom-font EditText that accepts PNG, JPEG and GIF images committed by the keyboard and hands
 * their URI and type to a listener.
 */
public class ImageSupportedEditText extends CustomFontEditText {

    public interface KeyboardImageSelectedListener {
        void onImage(Uri uri, String mimeType);
    }

    private static final String TAG = "ImageSupportedEditText";
    /**
     * The same list is advertised to the keyboard and checked again on each commit.
     */
    private static final String[] SUPPORTED_MIME_TYPES = {"image/png", "image/jpeg", "image/gif"};

    /**
     * The last accepted item; its permission is released when the next item arrives.
     */
    private InputContentInfoCompat currentContentInfo;
    private KeyboardImageSelectedListener imageSelectedListener;

    public ImageSupportedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageSupportedEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setKeyboardImageSelectedListener(KeyboardImageSelectedListener listener) {
        imageSelectedListener = listener;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        InputConnection inputConnection = super.onCreateInputConnection(editorInfo);
        // Without a base connection there is nothing to wrap, and no content types are advertised.
        if (inputConnection == null) {
            return null;
        }
        // Tells the keyboard which types are taken; others are refused in onCommitContent.
        EditorInfoCompat.setContentMimeTypes(editorInfo, SUPPORTED_MIME_TYPES);
        return InputConnectionCompat.createWrapper(inputConnection, editorInfo,
                (info, flags, opts) -> onCommitContent(info, flags));
    }

    private boolean onCommitContent(InputContentInfoCompat info, int flags) {
        // Only the latest item keeps its read permission.
        if (currentContentInfo != null) {
            try {
                currentContentInfo.releasePermission();
            } catch (Exception e) {
                Log.e(TAG, "releasePermission() failed", e);
            }
            // Cleared even when releasing fails, so the same item is not released twice.
            currentContentInfo = null;
        }

        boolean supported = false;
        for (String mimeType : SUPPORTED_MIME_TYPES) {
            if (info.getDescription().hasMimeType(mimeType)) {
                supported = true;
                break;
            }
        }
        if (!supported) {
            // Returning false tells the keyboard the content was not taken; by now the previous
            // item is already released.
            return false;
        }

        if ((flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                info.requestPermission();
            } catch (Exception e) {
                Log.e(TAG, "requestPermission() failed", e);
                // A failed permission request refuses the content and leaves no current item.
                return false;
            }
        }

        String[] mimeTypes = info.getDescription().filterMimeTypes("image/*");
        if (imageSelectedListener != null && mimeTypes != null && mimeTypes.length > 0) {
            imageSelectedListener.onImage(info.getContentUri(), mimeTypes[0]);
        }
        currentContentInfo = info;
        return true;
    }
}
