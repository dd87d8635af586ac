/*
 * Static helpers for Android screens: keyboard toggling, camera, gallery and settings prompts, SMS
 * length arithmetic, copying or inserting media into the shared gallery, fragment viewers and
 * system downloads. Camera and gallery methods only launch activities with fixed request codes, so
 * the calling activity must handle those codes in its result callback. The one piece of shared
 * state is latestTempUpload, which each temp-file helper overwrites with its new path. The
 * gallery-save path runs as showSaveDialog, then a storage check or permission request, then a
 * background thread, then a type-specific save method, which posts its toast back with
 * runOnUiThread.
 */
package com.alleren.base.helpers.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.TintContextWrapper;
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.components.imageslider.ImageViewerFragment;
import com.alleren.base.eventBus.PermissionRequestEvent;
import com.alleren.base.fragments.AllerenFragment;
import com.alleren.base.fragments.VideoViewerFragment;
import com.alleren.base.helpers.LoggingHelper;
import com.alleren.base.helpers.PermissionHelper;
import com.alleren.base.interfaces.PermissionStorageGrantedListener;
import com.alleren.base.models.server.Event;
import com.alleren.base.services.DownloadMediaService;
import com.alleren.base.videorecorder.VideoRecorder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class ViewUtil {

    /**
     * Absolute path of the most recent temp file from tempImageFile or tempVideoFile; each call
     * overwrites it, so only the last one is kept.
     */
    public static String latestTempUpload = "";

    /**
     * Shows or hides the soft keyboard for the view; a null view is ignored, and hiding works
     * through the view's window token.
     */
    public static void keyboardVisibilityUtil(View view, final boolean visible) {
        if(view == null) return;
        InputMethodManager imm = (InputMethodManager)getContextFromView(view).getSystemService(view.getContext().INPUT_METHOD_SERVICE);
        if(!visible)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        else
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Unwraps one TintContextWrapper layer so callers that cast the result to Activity get the
     * wrapped context rather than the wrapper.
     */
    @NonNull
    public static Context getContextFromView(View view) {
        Context context = view.getContext();
        if (context instanceof TintContextWrapper) {
            return ((TintContextWrapper) context).getBaseContext();
        }
        return context;
    }

    /**
     * Goes through getContextFromView so the inflater comes from the unwrapped context.
     */
    @NonNull
    public static LayoutInflater getInflaterFromView(View view) {
        return (LayoutInflater)getContextFromView(view).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Uses the application context; if no PowerManager is returned, this reports false.
     */
    public static boolean isBatterySaverOn() {
        PowerManager powerManager = (PowerManager) AllerenApp.getContext().getSystemService(Context.POWER_SERVICE);
        return powerManager != null && powerManager.isPowerSaveMode();
    }

    /**
     * Random UUID names keep temp files in the working directory from colliding, and the path is
     * recorded in latestTempUpload as a side effect.
     */
    public static File tempImageFile() {
        String tempFileName = UUID.randomUUID() + ".jpg";
        File tempImageFile = new File(AllerenApp.getWorkingDirectory(), tempFileName);
        latestTempUpload = tempImageFile.getAbsolutePath();
        return tempImageFile;
    }

    public static File tempVideoFile() {
        String tempFileName = UUID.randomUUID() + ".mp4";
        File tempVideoFile = new File(AllerenApp.getWorkingDirectory(), tempFileName);
        latestTempUpload = tempVideoFile.getAbsolutePath();
        return tempVideoFile;
    }

    /**
     * The camera app writes the full-size image to the FileProvider URI passed as EXTRA_OUTPUT,
     * and the same URI is returned so the caller can read the file when result code 56752 arrives.
     */
    public static Uri takePicture(@NonNull Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            // The authority string must match the provider declared for the app, or getUriForFile
            // throws and the method returns null.
            Uri imageUri = FileProvider.getUriForFile(AllerenApp.getContext(), "com.alleren.release.provider", tempImageFile());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            intent.putExtra("return-data", true);
            activity.startActivityForResult(intent, 56752);
            return imageUri;
        } catch (ActivityNotFoundException ignored) {
            LoggingHelper.logException(ignored);
        } catch (Exception e) {
            LoggingHelper.logException(e);
        }
        // Reached only when a catch block ran; the temp path has already been stored in
        // latestTempUpload even though no camera was started.
        return null;
    }

    /**
     * Starts the in-app VideoRecorder activity with an explicit intent; its result comes back
     * under request code 56753.
     */
    public static void takeVideo(@NonNull Activity activity) {
        Intent intent = new Intent(activity, VideoRecorder.class);
        try {
            activity.startActivityForResult(intent, 56753);
        } catch (ActivityNotFoundException ignored) {
            LoggingHelper.logException(ignored);
        }
    }

    /**
     * Callbacks receive the chosen item's text, not its index, so callers compare against string
     * resources.
     */
    public interface DialogItemClickListener {
        void onClick(DialogInterface dialog, String item);
    }

    /**
     * optionId must name a string array; the library entry is dropped when no activity handles
     * image picking, so it is never shown with nothing to open.
     */
    public static void showGalleryAwareOptionsDialog(final Activity activity, int titleId, int optionId, final DialogItemClickListener listener) {
        final Resources resources               = activity.getResources();
        final String galleryOption              = resources.getString(R.string.fromLibrary);
        String[] items                          = resources.getStringArray(optionId);
        final String[] options                  = isGalleryAvailable(activity) ? items : removeOption(items, galleryOption) ;

        new AlertDialog.Builder(activity)
                .setTitle(titleId)
                .setItems(options, ((dialog, which) -> {
                    // Library clicks are matched by comparing text with the fromLibrary resource,
                    // so the array entry must equal that string exactly.
                    if(options[which].equals(resources.getString(R.string.fromLibrary))) {
                        // Without storage access the gallery opens only after the permission
                        // callback reports a grant; a denial instead offers to open the app's
                        // settings page.
                        if (!PermissionHelper.hasStorageAccess(activity)) {
                            PermissionHelper.showStoragePermissionDialog(activity, new PermissionStorageGrantedListener() {
                                @Override
                                public void onStoragePermissionsGranted() {
                                    openGallery(activity);
                                }

                                @Override
                                public void onStoragePermissionsDenied() {
                                    String errorTitle   = activity.getResources().getString(R.string.permissionErrorTitle);
                                    String message      = activity.getResources().getString(R.string.permissionNoStorage);

                                    promptUserToChangeSettings(activity, errorTitle, message);
                                }
                            });
                            // Returning here stops the gallery from opening before permission is
                            // known.
                            return;
                        }
                        openGallery(activity);
                    } else {
                        // Every option other than the library goes to the listener, which may be
                        // null.
                        if(listener != null) listener.onClick(dialog, options[which]);
                    }

                }))
                .setNegativeButton(R.string.cancel, (dialog, which) -> {})
                .show();
    }

    /**
     * A single positive button hands the takePhoto string to the listener; cancel does nothing.
     */
    public static void showTakePhotoPrompt(final Activity activity, int titleId, final DialogItemClickListener listener) {
        final Resources resources    = activity.getResources();

        new AlertDialog.Builder(activity)
                .setTitle(titleId)
                .setPositiveButton(resources.getString(R.string.takePhoto), (dialog, which) -> {
                    if(listener != null) listener.onClick(dialog, resources.getString(R.string.takePhoto));
                })
                .setNegativeButton(resources.getString(R.string.cancel), (dialog, which) -> {})
                .show();
    }

    /**
     * The positive button opens this package's system app-details screen, where the user can
     * change permissions by hand.
     */
    public static void promptUserToChangeSettings(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(context.getResources().getString(R.string.change), (dialog, which) -> {
                    Intent intent = new Intent();
                    intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                    intent.setData(uri);
                    context.startActivity(intent);
                })
                .setNegativeButton(context.getResources().getString(R.string.cancel), null)
                .show();
    }

    /**
     * removeAll drops every copy of the option; for example {"A","B","A"} minus "A" gives {"B"},
     * and an absent option returns an unchanged copy.
     */
    public static String[] removeOption(@NonNull String[] options, @NonNull String option) {
        List<String> optionsList = new ArrayList<>(Arrays.asList(options));
        List<String> listToRemove = Collections.singletonList(option);
        optionsList.removeAll(listToRemove);
        return optionsList.toArray(new String[optionsList.size()]);
    }

    /**
     * If nothing can handle the pick intent, the method returns without feedback; results arrive
     * under request code 14341.
     */
    public static void openGallery(Activity activity) {
        Intent pickPhoto = new Intent(Intent.ACTION_PICK);
        pickPhoto.setType("image/*");

        if (pickPhoto.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(pickPhoto, 14341);
        }
    }

    public static boolean isGalleryAvailable(Context context) {
        Intent pickPhoto = new Intent(Intent.ACTION_PICK);
        pickPhoto.setType("image/*");
        return pickPhoto.resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * Up to 160 characters counts as one message; longer text is split into 153-character parts.
     * For 200, 200/153 is 1 with remainder 47, so the result is 2; for 306 the remainder is 0, so
     * the result stays 2.
     */
    public static int getNumberOfSMS(int length) {
        if(length <= 160) return 1;
        // length / 153 is integer division, so ceil gets an already-truncated value; the remainder
        // check below adds the partial part.
        int numberOfSMS = (int)Math.ceil(length / 153);
        int overflow = length % 153;
        return overflow > 0 ? numberOfSMS + 1 : numberOfSMS;
    }

    /**
     * For one message the room left is 160 minus length; otherwise it is the space left in the
     * counted parts, capped at 1530 (ten parts of 153). For example, length 200 in 2 parts gives
     * min(306-200, 1530-200) = 106.
     */
    public static int getRemainingChars(int length, int numberOfSMS) {
        if(numberOfSMS == 1) return 160 - length;
        return Math.min(numberOfSMS * 153 - length, 1530 - length);
    }

    /**
     * Runs off the main thread; it decodes the file, inserts the bitmap with a time-based "hu_"
     * title, and treats a null URL from insertImage as failure. Toasts are posted to the
     * activity's UI thread only when a view is given.
     */
    private static void saveImageToGallery(@NonNull final String imageLocation, @Nullable final View view) {
        try{
            Bitmap bitmap = BitmapFactory.decodeFile(imageLocation);
            final String imageName = "hu_" + System.currentTimeMillis();
            final String url = MediaStore.Images.Media.insertImage(AllerenApp.getContext().getContentResolver(), bitmap, imageName, "SMS Picture");
            if(view != null) {
                ((Activity)getContextFromView(view)).runOnUiThread(() -> Toast.makeText(AllerenApp.getContext(), AllerenApp.getContext().getString(url != null ? R.string.imageHasBeenSavedToGallery : R.string.failedToSaveToGallery), Toast.LENGTH_SHORT).show());
            }
        } catch (Exception e) {
            e.printStackTrace();
            LoggingHelper.logException(e);
            if(view != null) {
                ((Activity)getContextFromView(view)).runOnUiThread(() -> Toast.makeText(AllerenApp.getContext(), AllerenApp.getContext().getString(R.string.failedToSaveToGallery), Toast.LENGTH_SHORT).show());
            }
        }
    }

    /**
     * Copies the file into the public Music directory, registers the copy with MediaStore under
     * its absolute path, and broadcasts a scan request for the new URI. Any exception during these
     * steps shows the no-access toast instead of the success toast.
     */
    private static void saveAudioToGallery(@NonNull String fileLocation, @NonNull String mimeType, @Nullable View view) {
        try {


            File source = new File(fileLocation);
            File dest = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
            dest = exportFile( source, dest );

            Context context = view.getContext();
            long current = System.currentTimeMillis();

            // Four entries are put, matching the initial capacity.
            ContentValues values = new ContentValues(4);
            values.put(MediaStore.Audio.Media.TITLE, dest.getName());
            // DATE_ADDED is stored in seconds, hence the division of the millisecond clock by
            // 1000.
            values.put(MediaStore.Audio.Media.DATE_ADDED, (int) (current / 1000));
            values.put(MediaStore.Audio.Media.MIME_TYPE, mimeType);
            values.put(MediaStore.Audio.Media.DATA, dest.getAbsolutePath());
            Uri audioUri = context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
            context.sendBroadcast(new Intent( "android.intent.action.MEDIA_SCANNER_SCAN_FILE", audioUri));


            ((Activity)getContextFromView(view)).runOnUiThread(() -> Toast.makeText(view.getContext(), R.string.audioHasBeenSavedToGallery, Toast.LENGTH_LONG).show());
        } catch (Exception e) {
            ((Activity)getContextFromView(view)).runOnUiThread(() -> Toast.makeText(view.getContext(), R.string.couldNotSaveAudioNoAccess, Toast.LENGTH_LONG).show());
        }
    }

    /**
     * Same flow as the audio save, but the copy goes into the public Pictures directory with a
     * video MediaStore row and a description.
     */
    private static void saveVideoToGallery(@NonNull String fileLocation, @NonNull String mimeType, @Nullable View view) {
        try {


            File source = new File(fileLocation);
            File dest = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            dest = exportFile( source, dest );

            Context context = view.getContext();
            long current = System.currentTimeMillis();

            ContentValues values = new ContentValues(5);
            values.put(MediaStore.Video.Media.TITLE, dest.getName());
            values.put(MediaStore.Video.Media.DATE_ADDED, (int) (current / 1000));
            values.put(MediaStore.Video.Media.MIME_TYPE, mimeType);
            values.put(MediaStore.Video.Media.DATA, dest.getAbsolutePath());
            values.put(MediaStore.Video.Media.DESCRIPTION, "SMS Video");
            Uri videoUri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            context.sendBroadcast(new Intent( "android.intent.action.MEDIA_SCANNER_SCAN_FILE", videoUri));


            ((Activity)getContextFromView(view)).runOnUiThread(() -> Toast.makeText(view.getContext(), R.string.videoHasBeenSavedToGallery, Toast.LENGTH_LONG).show());
        } catch (Exception e) {
            ((Activity)getContextFromView(view)).runOnUiThread(() -> Toast.makeText(view.getContext(), R.string.couldNotSaveVideoNoAccess, Toast.LENGTH_LONG).show());
        }

    }

    /**
     * Creates the target folder if needed (returning null if mkdir fails), then copies src into it
     * under "hu_" plus the current millis plus the source extension; for example "clip.mp4" at
     * millis 12345 becomes "hu_12345.mp4". A source name with no dot makes substring(-1) throw.
     */
    private static File exportFile(File src, File dst) throws IOException {

        //if folder does not exist
        if (!dst.exists()) {
            if (!dst.mkdir()) {
                return null;
            }
        }

        long current = System.currentTimeMillis();
        String fileName = src.getName();
        File expFile = new File(dst.getPath() + File.separator + "hu_" + current + fileName.substring(fileName.lastIndexOf(".")));
        FileChannel inChannel = null;
        FileChannel outChannel = null;

        try {
            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(expFile).getChannel();
        } catch (FileNotFoundException fe) {
            fe.printStackTrace();
        }

        try
        {
            // transferTo copies the whole source channel in one call, from offset 0 to its size.
            inChannel.transferTo(0, inChannel.size(), outChannel);
        }
        finally
        {
            // Both channels are closed in finally, so the file handles are released even if the
            // copy throws.
            if (inChannel != null)
                inChannel.close();
            if (outChannel != null)
                outChannel.close();
        }

        return expFile;
    }

    /**
     * On OK, the save runs only after storage access is confirmed or granted; the media-type
     * checks pick which save method runs, and an event matching none of them does nothing.
     */
    public static void showSaveDialog(final Event event, @StringRes int title, @StringRes int permissionDenied, View view) {
        new AlertDialog.Builder(getContextFromView(view))
                .setTitle(AllerenApp.getContext().getString(title))
                .setNegativeButton(R.string.cancel, (dialog, which) -> {})
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // The save runs on a new thread so file decoding and copying stay off the main
                    // thread; the save methods post their own toasts back to the UI thread.
                    Runnable onPermissionGranted = () -> new Thread(() -> {
                        String localFile = event.getLocalFileLocation();
                        if(event.isMediaTypePhoto()) {
                            saveImageToGallery(localFile, view);
                        } else if(event.isMediaTypeAudio()) {
                            saveAudioToGallery(localFile, event.getMediaType(), view);
                        } else if(event.isMediaTypeVideo()) {
                            saveVideoToGallery(localFile, event.getMediaType(), view);
                        }
                    }).start();

                    Runnable onPermissionDenied = () -> Toast.makeText(AllerenApp.getContext(), AllerenApp.getContext().getString(permissionDenied), Toast.LENGTH_SHORT).show();

                    if(PermissionHelper.hasStorageAccess(getContextFromView(view))) {
                        // The Handler is created on the thread running the click callback, which
                        // defers starting the save thread until after this callback returns.
                        new Handler().post(onPermissionGranted);
                    } else{
                        // The view's unwrapped context must be an Activity here, or the cast
                        // throws.
                        PermissionHelper.requestStorageAccess((Activity) getContextFromView(view), onPermissionGranted, onPermissionDenied);
                    }
                })
                .show();
    }

    /**
     * Trims Unicode whitespace from both ends without converting to String; null returns null, and
     * an all-whitespace input gives an empty sequence. For example "  ab " gives "ab".
     */
    public static CharSequence trim(@Nullable CharSequence s) {
        if (s == null) return null;
        int start = 0;
        int end = s.length();

        while (start < end && Character.isWhitespace(s.charAt(start))) {
            start++;
        }

        while (start < end && Character.isWhitespace(s.charAt(end - 1))) {
            end--;
        }

        return s.subSequence(start, end);
    }

    /**
     * Looks up a string resource by its name in the app package; an empty or null name throws
     * NotFoundException before lookup.
     */
    public static String getStringResourceByName(@NonNull String aString)
            throws Resources.NotFoundException {
        String packageName  = AllerenApp.getContext().getPackageName();
        Resources resources = AllerenApp.getContext().getResources();

        if (TextUtils.isEmpty(aString)) {
            throw new Resources.NotFoundException("null or empty resource requested");
        }

        // An unknown name gives id 0, and getString on 0 throws NotFoundException itself, before
        // the null check below is reached.
        int resId = resources.getIdentifier(aString, "string", packageName);
        String result = resources.getString(resId);
        if (result == null) {
            throw new Resources.NotFoundException(aString + " was not able to be found");
        }
        return result;
    }

    /**
     * The int cast truncates; for example 10dp at density 2.625 gives 26.25, returned as 26.
     */
    public static int dp2px(int dp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Maps a number-group key to an icon; unknown keys fall back to the mobile icon, and a null
     * key makes the string switch throw.
     */
    public static int getNumberGroupIcon(@NonNull String numberGroupType) {
        switch (numberGroupType) {
            case "number_group_land_line_icon":
                return R.drawable.ic_mobile_phone_land_line;
            case "number_group_mobile_icon":
                return R.drawable.ic_mobile_phone;
            case "number_group_toll_free_icon":
                return R.drawable.ic_mobile_phone_toll_free;
            case "number_group_sms_icon":
                return R.drawable.ic_mobile_phone_sms_icon;
            default:
                return R.drawable.ic_mobile_phone;
        }
    }

    /**
     * Reads the EXIF orientation from the file at path image and rotates the bitmap to match; only
     * the three pure rotations are handled, so mirrored orientations, missing tags and normal
     * images come back unchanged.
     */
    public static Bitmap rotateImageIfRequired(Bitmap img, @NonNull String image) throws IOException {
        ExifInterface ei = new ExifInterface(image);
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        switch(orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return TransformationUtils.rotateImage(img, 90);
            case ExifInterface.ORIENTATION_ROTATE_180:
                return TransformationUtils.rotateImage(img, 180);
            case ExifInterface.ORIENTATION_ROTATE_270:
                return TransformationUtils.rotateImage(img, 270);
            default:
                return img;
        }
    }

    /**
     * Does nothing when there is no event or no local file; the context must be an
     * AppCompatActivity with a R.id.container view, or the cast or replace fails.
     */
    public static void showPicture(@NonNull Context context, Event event) {
        if(event == null || TextUtils.isEmpty(event.getLocalFileLocation())) return;

        FragmentTransaction fragmentTransaction = ((AppCompatActivity)context).getSupportFragmentManager().beginTransaction();
        AllerenFragment.setCustomAnimation(fragmentTransaction, R.animator.fade_in, R.animator.fade_out, R.animator.fade_in, R.animator.fade_out);
        fragmentTransaction.replace(R.id.container, ImageViewerFragment.newInstance(event, true))
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /**
     * An event without a local file starts a download and shows nothing; the viewer opens only
     * once a local file path exists. Unlike showPicture, a null event is not checked.
     */
    public static void showVideo(@NonNull Context context, Event event) {
        if(TextUtils.isEmpty(event.getLocalFileLocation())) {
            //Download media
            try {
                DownloadMediaService.StartDownloadService(event);
            } catch (IllegalStateException e) {
                LoggingHelper.logException(e);
            }
        } else {
            FragmentTransaction fragmentTransaction = ((AppCompatActivity)context).getSupportFragmentManager().beginTransaction();
            // Pop animations here slide rather than fade, unlike showPicture.
            AllerenFragment.setCustomAnimation(fragmentTransaction, R.animator.fade_in, R.animator.fade_out, R.animator.slide_in_left_reset_alpha, R.animator.slide_out_right);
            fragmentTransaction.replace(R.id.container, VideoViewerFragment.newInstance(event))
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Without storage access it posts a permission request on the default EventBus and returns
     * without downloading, so whoever handles that event must call this again after a grant.
     */
    public static void downloadFile(Context context, Event event) {
        // Request permissions
        if(!PermissionHelper.hasStorageAccess(context)) {
            EventBus.getDefault().post(new PermissionRequestEvent(PermissionRequestEvent.Type.STORAGE_PERMISSION));
            return;
        }

        // Download media
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(event.getUrl());
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);

        // Both Wi-Fi and mobile data are allowed, and the notification stays visible after
        // completion.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        request.setTitle(context.getString(R.string.download_in_progress));
        request.setVisibleInDownloadsUi(true);

        // The file name is the URL's last path segment; for events not marked outgoing, a dot and
        // the extension from FileUtil.fileType are appended, so "abc" becomes "abc." plus that
        // value.
        String fileName = downloadUri.getLastPathSegment();
        if (event.getDirection() != Event.Direction.Outgoing) {
            fileName = String.format("%s.%s", fileName, (FileUtil.fileType(event.getMediaType())));
        }
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

        // enqueue hands the download to the system service, so it keeps running after this method
        // returns; the toast only confirms that the request was queued.
        downloadManager.enqueue(request);
        Toast.makeText(context, context.getString(R.string.download_in_progress), Toast.LENGTH_SHORT).show();
    }
}
