/*
 * An edit text that accepts PNG, JPEG and GIF images committed by the keyboard and hands each
 * one's content URI and image MIME type to a listener. onCreateInputConnection advertises the
 * types and wraps the input connection so commits reach onCommitContent, which drops any
 * previously held content and checks the type; onCommitContentInternal then requests read
 * permission, notifies the listener and keeps the content so its permission lasts until the next
 * commit.
 */
package com.alleren.base.components;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.annotation.Nullable;
import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

public class ImageSupportedEditText extends CustomFontEditText {

    public interface OnKeyboardImageSelectedListener{
        void onImage(Uri uri, String mimeType);
    }

    private final static String TAG = "ImageSupportedEditText";

    private final static String[] supportedMimeTypes = {"image/png", "image/jpeg", "image/gif"};

    /**
     * The last accepted content; its URI permission is released when the next commit arrives.
     */
    private InputContentInfoCompat mCurrentInputContentInfo;

    private OnKeyboardImageSelectedListener imageSelectedListener;

    public ImageSupportedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImageSupportedEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init(){


    }

    public void setKeyboardImageSelectedListener(OnKeyboardImageSelectedListener listener){
        imageSelectedListener = listener;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo editorInfo) {

        final InputConnection inputConnection = super.onCreateInputConnection(editorInfo);

        // Declares to the keyboard which content types this field accepts.
        EditorInfoCompat.setContentMimeTypes(editorInfo, supportedMimeTypes);

        final InputConnectionCompat.OnCommitContentListener callback =
                (inputContentInfo, flags, opts) ->
                        onCommitContent(inputContentInfo, flags, opts, supportedMimeTypes);

        return InputConnectionCompat.createWrapper(inputConnection, editorInfo, callback);
    }

    private boolean onCommitContent(final InputContentInfoCompat inputContentInfo, final int flags, @Nullable Bundle opts, String[] supportedMimeTypes) {

        try{
            // The previous grant is released before anything else, even when the new content is
            // then rejected; the finally clears the field even if release throws.
            if (mCurrentInputContentInfo != null) {
                mCurrentInputContentInfo.releasePermission();
            }
        }catch (Exception e){
            Log.e(TAG, "InputContentInfoCompat#releasePermission() failed.", e);
        }finally{
            mCurrentInputContentInfo = null;
        }

        boolean supported = false;
        for (final String mimeType : supportedMimeTypes){
            if (inputContentInfo.getDescription().hasMimeType(mimeType)){
                supported = true;
                break;
            }
        }

        if (!supported){
            // Returning false tells the keyboard the content was not accepted.
            return false;
        }

        return onCommitContentInternal(inputContentInfo, flags);
    }

    private boolean onCommitContentInternal(final InputContentInfoCompat inputContentInfo, final int flags) {

        // Permission is only requested when the keyboard passes the grant flag; a failed request
        // rejects the content.
        if ((flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try{
                inputContentInfo.requestPermission();
            }catch (Exception e){
                Log.e(TAG, "InputContentInfoCompat#requestPermission() failed.", e);
                return false;
            }
        }

        Uri linkUri = inputContentInfo.getContentUri();
        String[] mimeTypes =  inputContentInfo.getDescription().filterMimeTypes("image/*");

        if (imageSelectedListener != null){
            // Passes the first image type the content description lists.
            imageSelectedListener.onImage(linkUri, mimeTypes[0]);
        }

        mCurrentInputContentInfo = inputContentInfo;

        return true;
    }
}
