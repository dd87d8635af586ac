/*
 * Shows and edits one contact's detail screen: names, a list of number rows, a photo with a
 * blurred banner behind it, and delete and shared-media actions. init wires every control. The
 * right header button toggles edit mode; when it is already selected it validates the form, copies
 * names and numbers into the contact and calls finishSavingContact. Saving writes the contact to
 * the local database, then, if contact sync is on, either uploads a changed photo first or sends
 * the contact straight to the server. The upload path requests S3 tokens on a new thread, uploads,
 * then posts saveToServer to the main looper. Every outcome ends in a main-thread handler that
 * dismisses the shared progressDialog.
 */
package com.alleren.base.components;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.amazonaws.AmazonClientException;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.alleren.base.AllerenApp;
import com.alleren.base.ProgressDialogOverlayInterface;
import com.alleren.base.R;
import com.alleren.base.databaseTransaction.ContactsDBTransaction;
import com.alleren.base.fragments.AllerenFragment;
import com.alleren.base.fragments.Media.SharedMediaFragment;
import com.alleren.base.helpers.AllerenPicasso;
import com.alleren.base.helpers.LoggingHelper;
import com.alleren.base.helpers.http.HTTPHelper;
import com.alleren.base.helpers.http.SyncRestHelper;
import com.alleren.base.models.client.PhoneContact;
import com.alleren.base.models.server.AddressBookContact;
import com.alleren.base.models.server.AmazonS3Credentials;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Fills and reads fields inherited from ContactDetailView, such as contact, listener, isEditing,
 * didChangePicture and numbersContainer.
 */
public class PhoneContactDetailView extends ContactDetailView {

    /**
     * Created anew on each save and dismissed by whichever of showImageError, showSaveError or
     * showSaveSuccessful ends that save.
     */
    private ProgressDialog progressDialog;


    /**
     * Told when the photo frame is tapped during editing; while it is null such taps do nothing.
     */
    private OnAddAttachmentClickListener attachmentAddClickListener;
    /**
     * Written in this class only after a successful photo upload.
     */
    protected Boolean uploadCompleted;

    /**
     * Bitmap from the last successful setProfilePicture call; the upload compresses this in-memory
     * copy again rather than reading the file.
     */
    private Bitmap newProfilePicture;

    private ChangeImageView bannerImage;
    /**
     * Read once when the view is built; when false, saving stops after the local database write
     * and reports success.
     */
    private boolean shouldUpload = AllerenApp.instance.getSettings().isContactSyncEnabled();

    public PhoneContactDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PhoneContactDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhoneContactDetailView(Context context) {
        super(context);
    }

    public void setOnAddAttachmentClickListener(OnAddAttachmentClickListener attachmentAddClickListener) {
        this.attachmentAddClickListener = attachmentAddClickListener;
    }

    @Override
    protected void init(final Context context) {
        // The layout must be inflated into this view before any findViewById call below can find
        // its children.
        View.inflate(context, R.layout.phone_contact_detail_view, this);

        final View tmpLeftButton = findViewById(R.id.headerButtonLeft);
        tmpLeftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PhoneContactDetailView.this.listener != null) {
                    PhoneContactDetailView.this.listener.hideKeyboard();
                    PhoneContactDetailView.this.listener.exitContactDetail();
                }
            }
        });

        // The hosting context must implement ProgressDialogOverlayInterface, or this cast throws
        // ClassCastException during init.
        pbOverlay = (ProgressDialogOverlayInterface) context;

        headerButtonRight = (CustomFontButton) findViewById(R.id.headerButtonRight);
        headerButtonRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected means edit mode is on, so a tap saves; otherwise the tap only turns
                // edit mode on.
                if (headerButtonRight.isSelected()) {
                    //Saving..
                    final String firstName = firstNameText.getText().toString().trim();
                    final String lastName = lastNameText.getText().toString().trim();

                    // Only the first name is required; an empty last name is allowed.
                    if (firstName == null || firstName.length() == 0) {
                        new AlertDialog.Builder(context).setTitle(R.string.error).setMessage(R.string.contactsErrorNoName).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
                    } else if (!validateNumbers()) {
                        new AlertDialog.Builder(context).setTitle(R.string.error).setMessage(R.string.numberPhoneInvalidNumber).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
                    } else {
                        // Indeterminate and not cancelable, so it stays up until one of the show
                        // helpers dismisses it.
                        progressDialog = ProgressDialog.show(getContext(), getResources().getText(R.string.saving), null, true, false);

                        // Example: first name "Ann" and empty last name give "Ann ", which trims
                        // to "Ann".
                        final String fullName = (firstName + " " + lastName).trim();

                        // Numbers are rebuilt from the rows' current text in row order and replace
                        // the contact's stored list as a whole.
                        JSONArray numbersArray = new JSONArray();
                        for (int i = 0; i < numbersContainer.getChildCount(); i++) {
                            ContactDetailNumberView tmpContactView = (ContactDetailNumberView) numbersContainer.getChildAt(i);
                            String number = tmpContactView.getNumber();
                            numbersArray.add(number);
                        }

                        contact.setNumbers(numbersArray);
                        contact.setName(fullName);
                        contact.setAcc(AllerenApp.instance.getAccountId());

                        finishSavingContact();
                    }
                } else {
                    // isSelected is false on this branch, so this passes true and turns edit mode
                    // on.
                    setEditMode(!headerButtonRight.isSelected());
                }
            }
        });

        firstNameText = (EditText) findViewById(R.id.firstName);
        lastNameText = (EditText) findViewById(R.id.lastName);
        addProfileImage = findViewById(R.id.profileImageViewAdd);
        editProfileImage = findViewById(R.id.profileImageViewEdit);
        bannerImage = (ChangeImageView) findViewById(R.id.bannerImage);
        // Each banner image change redraws the blur overlay so it matches the new picture.
        bannerImage.setImageChangeListiner(new ChangeImageView.OnImageChangedListiner() {
            @Override
            public void imageChangedInView(ImageView imageView) {
                refreshBlurView();
            }
        });
        ivPhoto = (ImageView) findViewById(R.id.profileImageView);

        final View ivPhotoFrame = findViewById(R.id.profileImageFrame);
        ivPhotoFrame.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PhoneContactDetailView.this.isEditing && attachmentAddClickListener != null) {
                    attachmentAddClickListener.onAddAttachmentClick();
                }
            }
        });

        numbersContainer = (ViewGroup) findViewById(R.id.numberListContainer);

        addNumberView = findViewById(R.id.addPhoneToContact);

        final PhoneContactDetailView that = this;
        addNumberView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // New rows are flagged as new and labelled with the app name as their type; their
                // number comes from what the user types.
                final ContactDetailNumberView tmpNumberView = new ContactDetailNumberView(getContext());
                tmpNumberView.setParentDetailView(that);
                tmpNumberView.setIsNewNumber(true);
                tmpNumberView.setNumberType(getContext().getString(R.string.app_name));

                numbersContainer.addView(tmpNumberView);
            }
        });

        deleteContactView = findViewById(R.id.deleteContact);
        deleteContactView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(context).setTitle(R.string.contactDeleteContact).setMessage(R.string.deleteContactMessage).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The server delete is requested with a null callback, then the local
                        // record is removed and the screen closed without waiting for any result.
                        contact.deleteFromServer(context, null);

                        ContactsDBTransaction.delete(contact, true);

                        if (listener != null) {
                            listener.exitContactDetail();
                        }
                    }
                }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
            }
        });

        editOptions = findViewById(R.id.editOptions);
        sharedMedia = findViewById(R.id.sharedMedia);
        updateSharedMedia();
        sharedMedia.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // conversation comes from the parent class; without one there is no media to show,
                // so only a toast appears.
                if (conversation == null) {
                    Toast.makeText(getContext(), R.string.sharedMediaNoConversation, Toast.LENGTH_SHORT).show();
                } else {
                    // Assumes the context is an AppCompatActivity; commitAllowingStateLoss lets
                    // the transaction go through even after the activity has saved its state.
                    FragmentManager fragmentManager = ((AppCompatActivity) getContext()).getSupportFragmentManager();

                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    AllerenFragment.setCustomAnimation(fragmentTransaction, R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_in_left, R.animator.slide_out_right);
                    fragmentTransaction
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                            .replace(R.id.container, SharedMediaFragment.newInstance(conversation))
                            .addToBackStack(null)
                            .commitAllowingStateLoss();
                }
            }
        });
    }

    @Override
    protected void updateNumbers() {
        // Clears every row and adds one per stored number, in array order; a null array leaves the
        // list empty.
        numbersContainer.removeAllViews();
        final JSONArray numbersArray = contact.getNumbersArray();
        if (numbersArray != null) {
            for (int i = 0; i < numbersArray.size(); i++) {
                // Each element is turned into text with toString, whatever type the JSON array
                // holds.
                final String number = numbersArray.get(i).toString();
                final ContactDetailNumberView tmpNumberView = new ContactDetailNumberView(getContext());
                tmpNumberView.setNumber(number);
                tmpNumberView.setNumberType(getResources().getString(R.string.app_name));
                tmpNumberView.setParentDetailView(this);
                tmpNumberView.setIsNewNumber(false);

                numbersContainer.addView(tmpNumberView);
            }
        }
    }

    @UiThread
    private void finishSavingContact() {
        if (listener != null) {
            listener.hideKeyboard();
        }

        // The local save comes first and stays in place even if the upload or the server save
        // later fails.
        ContactsDBTransaction.save(contact, true);
        if (shouldUpload) {
            // A changed picture is uploaded before the server save so that the contact carries the
            // new photo URL when it is sent.
            if (didChangePicture) {
                HTTPHelper.SuccessHandler successHandler = new HTTPHelper.SuccessHandler() {
                    @WorkerThread
                    @Override
                    public void onSuccess(HTTPHelper.HTTPResponse response) {
                        // With no bitmap in memory, the upload is skipped and only the server save
                        // runs.
                        if (newProfilePicture == null) {
                            saveToServer.run();
                            return;
                        }

                        // The token response body is parsed into temporary S3 session credentials
                        // for the upload.
                        AmazonS3Credentials credentials = JSON.parseObject(response.readBody(), AmazonS3Credentials.class);

                        uploadAttachmentToS3(credentials.getSessionCredentials(), newProfilePicture, contact);

                    }

                };
                HTTPHelper.ErrorHandler errorHandler = new HTTPHelper.ErrorHandler() {
                    @UiThread
                    @Override
                    public void onError(HTTPHelper.HTTPResponse response) {
                        showImageError();
                    }
                };

                // The token request runs on a plain new thread; the success handler is marked to
                // run on a worker thread and the error handler on the UI thread.
                Runnable getTokens = new Runnable() {
                    @Override
                    public void run() {
                        final SyncRestHelper mCallTask = new SyncRestHelper();
                        mCallTask.from(AllerenApp.getTokenApi() + "/tokens/aws/s3").withMethod(HTTPHelper.Method.POST).withCredentials().onError(errorHandler).onSuccess(successHandler).execute();
                    }
                };
                new Thread(getTokens).start();
            } else {
                saveToServer.run();
            }
        } else {
            showSaveSuccessful();
        }

    }

    /**
     * Shared by both save paths; its success and error callbacks post their result back to the
     * main thread.
     */
    private Runnable saveToServer = new Runnable() {
        @UiThread
        @Override
        public void run() {
            contact.saveToServer(new Runnable() {
                @Override
                public void run() {
                    showSaveSuccessful();
                }
            }, new Runnable() {
                @Override
                public void run() {
                    showSaveError();
                }
            });
        }
    };

    /**
     * Builds an object key of account id, contact id and current millis, uploads the photo as a
     * public-read JPEG to the bucket named in a string resource, stores the resulting URL on the
     * contact and posts saveToServer. r.run() is a direct call, so all of this happens on the
     * calling worker thread.
     */
    @WorkerThread
    private void uploadAttachmentToS3(final BasicSessionCredentials credentials, final Bitmap bitmap, final AddressBookContact contact) {
        // Create a PutObject request

        Runnable r = new Runnable() {
            @Override
            public void run() {
                // Example: account 7, contact 42 and time 1000 give the key 7/42/1000.jpg.
                String bucketName = AllerenApp.instance.getAccountId() + "/" + contact.getId();
                String currentTime = System.currentTimeMillis() + "";
                String fileAQWSPath = bucketName + '/' + currentTime + ".jpg";
                String filePath = getContext().getString(R.string.S3BucketAllerenContactPhoto);
                ObjectMetadata objectMetadata = new ObjectMetadata();
                objectMetadata.setContentType("image/jpeg");

                if (bitmap == null) {
                    showImageError();
                } else {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // Quality 90 JPEG; the byte count is set as content length because the data is
                    // sent as a stream.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream);
                    byte[] byteArray = byteArrayOutputStream.toByteArray();

                    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArray);
                    objectMetadata.setContentLength(byteArray.length);

                    objectMetadata.setContentLength(byteArray.length);
                    // 259200 seconds lets clients cache the image for three days.
                    objectMetadata.setCacheControl("max-age=259200");

                    try {
                        AmazonS3Client s3Player = new AmazonS3Client(credentials);
                        PutObjectRequest por = new PutObjectRequest(filePath, fileAQWSPath, byteArrayInputStream, objectMetadata);
                        por.setCannedAcl(CannedAccessControlList.PublicRead);
                        s3Player.putObject(por);
                        // The public URL is assembled from the bucket and key rather than returned
                        // by the client.
                        String imageUrl = "https://s3.amazonaws.com/" + filePath + "/" + fileAQWSPath;

                        contact.setPhoto(imageUrl);
                        uploadCompleted = true;
                        // Clearing the flag keeps a later save from uploading the same picture
                        // again.
                        didChangePicture = false;
                        // The server save is posted to the main thread to match its UiThread
                        // annotation.
                        new Handler(Looper.getMainLooper()).post(saveToServer);

                    } catch (AmazonClientException ace) {
                        // On an upload failure the error is logged and a toast shown; the contact
                        // is not sent to the server.
                        LoggingHelper.logException(ace);
                        showImageError();
                    }
                }
            }
        };

        r.run();
    }

    /**
     * Posts to the main looper, so worker threads can call it; it dismisses the save dialog and
     * shows a long toast.
     */
    protected void showImageError() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @UiThread
            @Override
            public void run() {
                AllerenApp.dismissDialog(progressDialog);
                Toast.makeText(getContext(), R.string.errorUploadingImage, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Same main-thread posting as showImageError, with the server upload error message.
     */
    protected void showSaveError() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @UiThread
            @Override
            public void run() {
                AllerenApp.dismissDialog(progressDialog);
                Toast.makeText(getContext(), R.string.contactsUploadError, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * New contacts close the screen after a save. Existing ones stay open, and because the header
     * button is still selected, edit mode is turned off.
     */
    protected void showSaveSuccessful() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @UiThread
            @Override
            public void run() {
                if (isNewContact) {
                    listener.exitContactDetail();
                }
                setEditMode(!headerButtonRight.isSelected());

                AllerenApp.dismissDialog(progressDialog);
            }
        });
    }

    @Override
    public void blockedNumbersUpdated() {

    }

    /**
     * On the first image change this creates the blur overlay, adds it over the banner frame and
     * points it at bannerImage; later calls only invalidate it so it redraws. Any exception is
     * logged.
     */
    private void refreshBlurView() {
        try {
            if (blurView == null) {
                blurView = new BlurringView(getContext());
                blurView.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                ((ViewGroup) findViewById(R.id.bannerFrame)).addView(blurView);
                blurView.setOverlayColor(R.color.black);
                // Alpha 0.7 keeps the banner partly visible through the overlay.
                blurView.setAlpha(0.7f);
                blurView.setBlurRadius(5);
                blurView.setBlurredView(bannerImage);
            }

            blurView.invalidate();
        } catch (Exception e) {
            LoggingHelper.logException(e);
        }
    }

    private BlurringView blurView;

    @Override
    public void setProfilePicture(File file, Bitmap bitmap) {
        // A null file is ignored. Otherwise the bitmap is written to the file as JPEG, and the
        // views and flags change only if that write does not throw.
        if (file == null) {
            return;
        }
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            newProfilePicture = bitmap;
            // The file path is kept as the photo view's tag.
            ivPhoto.setTag(file.getAbsolutePath());
            ivPhoto.setImageBitmap(bitmap);
            bannerImage.setImageBitmap(bitmap);
            addProfileImage.setVisibility(View.INVISIBLE);
            // Marks the picture for upload on the next save.
            didChangePicture = true;
        } catch (Exception e) {
            LoggingHelper.logException(e);
        }
    }

    @Override
    protected void updateLayout() {

        if (lastNameText != null) {
            lastNameText.setVisibility(View.VISIBLE);
        }
        headerButtonRight.setVisibility(currentDatatype == 0 ? View.VISIBLE : View.INVISIBLE);
        deleteContactView.setVisibility(currentDatatype == 1 ? View.GONE : View.VISIBLE);

        if (isNewContact) {
            deleteContactView.setVisibility(View.GONE);
        }

        if (addNumberView != null) {
            addNumberView.setVisibility(currentDatatype == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setContact(com.alleren.base.models.server.AddressBookContact contact, int currentDatatype) {
        super.setContact(contact, currentDatatype);
        // The banner loads even when the URL is null and then shows its placeholder; the round
        // photo loads only for a non-null URL.
        AllerenPicasso.with(getContext(), contact.getAvatarPhotoUrlString()).placeholder(R.drawable.contact_detail_banner_default).into(bannerImage, null);

        String photoUrl = contact.getAvatarPhotoUrlString();
        if (photoUrl != null) {
            AllerenPicasso.with(getContext(), photoUrl).placeholder(R.drawable.default_avatar).fit().centerCrop().into(ivPhoto);
        }
    }

    @Override
    public void setContact(final PhoneContact contact, int currentDatatype) {

        super.setContact(contact, currentDatatype);

        firstNameText.setText(contact.getFirstName());
        lastNameText.setText(contact.getLastName());

        if (numbersContainer != null) {
            numbersContainer.removeAllViews();

            for (PhoneContact.PhoneContactNumber phoneContactNumber : contact.getNumberList()) {
                final ContactDetailNumberView tmpNumberView = new ContactDetailNumberView(getContext());
                tmpNumberView.setNumber(phoneContactNumber.getNumber());
                tmpNumberView.setNumberType(phoneContactNumber.getType());
                tmpNumberView.setParentDetailView(this);
                tmpNumberView.setIsNewNumber(false);

                numbersContainer.addView(tmpNumberView);
            }
        }

        // Tapping the photo opens this device contact by id in the system contacts viewer; if
        // starting the activity throws, nothing happens.
        ivPhoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contact.getContactId()));
                    getContext().startActivity(intent);
                } catch (Exception e) {

                }

            }
        });

        // The same photo URI feeds both the cropped avatar and the banner, each with its own
        // placeholder.
        AllerenPicasso.with(getContext(), contact.getPhotoUri()).placeholder(R.drawable.default_avatar).fit().centerCrop().into(ivPhoto);
        AllerenPicasso.with(getContext(), contact.getPhotoUri()).placeholder(R.drawable.contact_detail_banner_default).into(bannerImage, null);

    }
}
