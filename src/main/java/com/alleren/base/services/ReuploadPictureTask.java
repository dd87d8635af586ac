/*
 * Moves one pin number's profile photo from the legacy public bucket to the profiles/ prefix of
 * the current S3 bucket, on a background thread. doInBackground downloads the old image through
 * AllerenPicasso, re-encodes it as JPEG and uploads it with the given session credentials. It then
 * clears the old and new URLs from Picasso's cache, deletes the legacy object, and has Picasso
 * load the new URL into the supplied target on the main thread. Each path that returns calls the
 * CompleteHandler once: false only when the upload throws, true otherwise.
 */
package com.alleren.base.services;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.DeleteObjectRequest;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.alleren.base.SharedData;
import com.alleren.base.helpers.AllerenPicasso;
import com.alleren.base.helpers.LoggingHelper;
import com.alleren.base.interfaces.CompleteHandler;
import com.alleren.base.models.server.PhoneNumber;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * One instance handles one PhoneNumber; the owner counts the CompleteHandler calls across
 * instances.
 */
class ReuploadPictureTask extends AsyncTask {
    Context _ctx;
    final CompleteHandler completeHandler;
    /**
     * Target whose callbacks may do nothing; it only gives Picasso somewhere to load the new
     * photo.
     */
    final Target emptyTarget;
    final V3UpgradeService service;
    private PhoneNumber _number;
    /**
     * Temporary S3 credentials, possibly shared with other tasks, used for both the upload and the
     * legacy delete.
     */
    private BasicSessionCredentials _credentials;

    public ReuploadPictureTask(V3UpgradeService service, Context context, PhoneNumber number,
                               BasicSessionCredentials bsc, CompleteHandler completeHandler, Target target) {
        this.service = service;
        this.completeHandler = completeHandler;
        this.emptyTarget = target;
        _ctx = context;
        _number = number;
        _credentials = bsc;
    }

    @Override
    protected Object doInBackground(Object[] params) {

        Bitmap bm = null;
        // The legacy object key is the number plus "/photo"; number "123" gives "123/photo", and
        // the same key is later deleted from the legacy bucket.
        String key = _number.getNumber() + "/photo";
        String downloadUrl = "https://s3.amazonaws.com/hushedcontactphotos/" + key;
        try {
            // get() loads synchronously, which is allowed here only because doInBackground runs
            // off the main thread; an IOException is swallowed and leaves bm null.
            bm = AllerenPicasso.with(_ctx, downloadUrl).get();
        } catch (IOException e) {
        }

        // A number with no legacy photo counts as a success, so the owner's counter can still
        // reach zero.
        if (bm == null) {
            completeHandler.onComplete(true);
            return null;
        }


        String bucketName = SharedData.getInstance().getS3BucketName();
        String photoKey = "profiles/" + _number.getNumber() + "/photo";
        // Used only to evict the cache entry and to preload the new photo after the upload.
        String photoPath = _number.getPinPhotoUrl();

        ObjectMetadata omd = new ObjectMetadata();
        omd.setContentType("image/jpeg");

        // Create byte array to upload
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Quality 100 keeps as much detail as JPEG allows, and the format matches the image/jpeg
        // content type set above.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        byte[] bitmapdata = bos.toByteArray();

        // The bytes are already copied out, so the bitmap can be recycled before the upload
        // without affecting the stream.
        ByteArrayInputStream imageStream = new ByteArrayInputStream(bitmapdata);

        // Remove from memory
        bm.recycle();


        // Set length of stream
        omd.setContentLength(bitmapdata.length);
        // 259200 seconds is 3 days of client caching.
        omd.setCacheControl("max-age=259200");

        // Make an AmazonS3Client and set credentials, call putobject
        AmazonS3Client client = new AmazonS3Client(_credentials);
        PutObjectRequest por = new PutObjectRequest(bucketName, photoKey, imageStream, omd);
        // Public read lets the photo URL be fetched without credentials.
        por.setCannedAcl(CannedAccessControlList.PublicRead);
        try {
            // On failure the method returns early, so the cache is not evicted, the legacy object
            // is not deleted and no preload happens.
            client.putObject(por);
        } catch (Exception ex) {
            LoggingHelper.logException(ex);
            completeHandler.onComplete(false);
            return null;
        }

        // Evicts stale copies so later loads of either URL go to the network.
        Picasso.with(_ctx).invalidate(downloadUrl);
        Picasso.with(_ctx).invalidate(photoPath);


        // DELETE LEGACY BUCKET
        DeleteObjectRequest dLeg = new DeleteObjectRequest("hushedcontactphotos", key);
        try {
            // A failed legacy delete is only logged; the task still reports success because the
            // new copy exists.
            client.deleteObject(dLeg);
        } catch (Exception ex) {
            LoggingHelper.logException(ex);
        }


        (new Handler(Looper.getMainLooper())).post(new Runnable() {
            @Override
            public void run() {
                // Picasso's into() must be called on the main thread, hence the post to the main
                // looper.
                AllerenPicasso.with(_ctx, photoPath).into(ReuploadPictureTask.this.emptyTarget);
            }
        });


        completeHandler.onComplete(true);
        return null;
    }
}
