/*
 * Shows and drives one conversation between the user's own number (inherited getNumber) and
 * another number, with message entry, photo attachments, calling and picking a contact. onCreate
 * switches the audio mode, then binds views, reads the intent extras into the numbers, and sets up
 * listeners. If no other number is given, the user types one or picks a contact, and validate
 * formats it into _otherNumber before bindContact fills the header and starts
 * LoadContactHistoryTask. Sending splits the text with getSMSsForSend. With an attachment,
 * temporary history events are created first, then UploadAttachmentTask fetches session
 * credentials, uploads the image and queues the events, or marks them failed. _otherNumber,
 * _attachmentUri and _contacts are the state most methods share.
 */
package com.alleren.base.activities.numbers;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ScaleDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.crittercism.app.Crittercism;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.alleren.base.BitmapLoader;
import com.alleren.base.ContactsIdx;
import com.alleren.base.GoTo;
import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.TextDrawable;
import com.alleren.base.activities.contacts.ContactEditor;
import com.alleren.base.activities.contacts.ContactList;
import com.alleren.base.activities.packages.numbers.ChooseExtendPackage;
import com.alleren.base.adapters.ContactsAdapter;
import com.alleren.base.adapters.ConversationsContactAdapter;
import com.alleren.base.components.RoundedImageView;
import com.alleren.base.helpers.PhoneNumberValidator;
import com.alleren.base.helpers.http.SyncRestHelper;
import com.alleren.base.layouts.BaseActivity;
import com.alleren.base.listeners.TextWatcher;
import com.alleren.base.models.client.Contact;
import com.alleren.base.models.server.Account;
import com.alleren.base.models.server.History;
import com.alleren.base.models.server.PhoneNumber;
import com.alleren.base.providers.DataProvider;
import com.alleren.base.queues.SMSQueue;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.holoeverywhere.widget.AdapterView;
import org.holoeverywhere.widget.Button;
import org.holoeverywhere.widget.EditText;
import org.holoeverywhere.widget.ListView;
import org.holoeverywhere.widget.Spinner;
import org.holoeverywhere.widget.TextView;
import org.holoeverywhere.widget.Toast;

public class ConversationsContact extends BaseActivity {
	
	/**
	 * done() puts one of these codes in the result extra "XTRAS_ACTION"; onBackPressed passes
	 * NEXT_NONE.
	 */
	public static final int NEXT_NONE = 0;
	public static final int NEXT_EXTEND = 1;
	public static final int NEXT_CALL = 2;
	
	/**
	 * Request codes for onActivityResult; 0 and 1 are also used there, for the system contact
	 * editor and the in-app ContactEditor.
	 */
	private static final int RESULT_CODE_PICK_CONTACT  = 1818;
	private static final int RESULT_CODE_PICK_CONTACT_FROM_APP = 1919;
	private static int ATTACH_PICTURE=1711;
	private static int ATTACH_CAMERA_PICTURE=1712;
	/**
	 * Chunk size used by calcSMSs and getSMSsForSend when splitting message text.
	 */
	private static int SMS_LENGTH = 160;
	private static int SMS_LENGTH_ATTACHMENT = 120;
	/**
	 * Enforced by the length filter on the message field and checked again in
	 * updateSendButtonEnabled.
	 */
	private static int MAX_LENGTH = 999;
	
	/**
	 * Event count of the previous history load; a load that doesn't grow past it doesn't
	 * auto-scroll.
	 */
	private int oldEventsCount = 0;
	/**
	 * Stays false until the first onResume, so that first resume doesn't reload the history
	 * bindContact has already started loading.
	 */
	private boolean didCreate = false;
	/**
	 * When set, the next history load skips scrolling to the end, and the flag is then cleared.
	 */
	private boolean stopScroll = false;
	
	/**
	 * Created on the first history load that returns rows; later loads only swap its cursor.
	 */
	private ConversationsContactAdapter _conversationsContactAdapter;
	/**
	 * Formatted number of the other party, or null while it is unknown; layouts, listeners,
	 * sending and calling all branch on it.
	 */
	private String _otherNumber;
	
	/**
	 * Final so the spinner's ContactsAdapter keeps the same list that DialpadListener fills on
	 * every text change.
	 */
	private final ArrayList<Contact> _contacts = new ArrayList<Contact>();
	private DialpadListener _dialpadListener;
	
	private ImageLoader imageLoader = ImageLoader.getInstance();
	
	// UI Controls
	private View _loUnknownContact;
	private Spinner _sContacts;
	private EditText _etContact;
	private View _loKnownContact;
	private RoundedImageView _ivPhoto;
	private TextView _tvName;
	private TextView _tvNumber;
	private Button _btnAddUnknown;
	private ListView _lvConversation;
	private View _loMessage;
	private EditText _etMessage;
	private TextView _tvLength;
	private ImageButton _btnSend;
	private ProgressBar sendProgress;
	private android.widget.Button _btnCall;
	
	private ImageView _ivAttachment;
	private Button _btnViewAttachment, _btnReplaceAttachment, _btnRemoveAttachment;
	private RelativeLayout _rlAttachment;
	private Button _btnAttach;
	private Button _btnAddContact;
	
	/**
	 * Non-null means an attachment is pending: it adds 40 characters in calcSMSs, enables sending
	 * on its own, and routes sendSms through the upload path.
	 */
	private Uri _attachmentUri;

	private AudioManager _audioManager;
	/**
	 * Saved before the mode switch in onCreate; onPause restores oldAudioMode.
	 */
	private int oldAudioMode, oldRingerMode;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set audio mode.
        _audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        // Read the current modes before changing anything so they can be restored later.
        oldAudioMode = _audioManager.getMode();
        oldRingerMode = _audioManager.getRingerMode();

        // Communication mode with the speaker off, and the volume keys bound to the music stream,
        // which onKeyDown also adjusts directly.
        _audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
		_audioManager.setSpeakerphoneOn(false);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Initialize layout.
		setContentView(R.layout.activity_conversations_contact);
		setFooterView(R.layout.activity_conversations_contact_footer);

		// The order matters: bindData uses the views found by bindControls, and bindListeners
		// checks the _otherNumber that bindData sets.
		bindControls();
		bindData();
		bindListeners();
		
		useCustomActionBar();
		
		// With a known number the keyboard stays hidden; with an unknown one bindData has already
		// asked for it to be visible.
		if(_otherNumber != null) {
			// Keep the keyboard hidden.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// Returns true for volume and back keys; every other key returns false without calling
		// super. The flag value 1 is AudioManager.FLAG_SHOW_UI, so the volume panel shows.
		boolean ret = true;
		
		switch(keyCode) {
			case KeyEvent.KEYCODE_VOLUME_UP:
				_audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 1);
				break;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				_audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 1);
				break;
			case KeyEvent.KEYCODE_BACK:
				onBackPressed();
				break;
			default:
				ret = false;
				break;
		}
		
		return ret;
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// The button sizes are only known once layout has run, so the icon bounds are set here
		// rather than in bindControls.
		super.onWindowFocusChanged(hasFocus);

        Drawable d = getResources().getDrawable( R.drawable.btn_add_contact);
        // The icon spans half the button's width and height, shifted one pixel left.
        d.setBounds(-1, 0, (int) _btnAddUnknown.getWidth() / 2, (int)_btnAddUnknown.getHeight() / 2);
        _btnAddUnknown.setCompoundDrawables(d, null, null, null);

        Drawable ad = getResources().getDrawable( R.drawable.contact_icon);
        // Low-density screens get a smaller offset (-2, 0) than the others (-4, 2).
        if(getApplicationContext().getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_LOW) {
            ad.setBounds(-2, 0, (int) _btnAddContact.getWidth() / 2, (int)_btnAddContact.getHeight() / 2);
        }
        else{
            ad.setBounds(-4, 2, (int) _btnAddContact.getWidth() / 2, (int)_btnAddContact.getHeight() / 2);
        }
        _btnAddContact.setCompoundDrawables(ad, null, null, null);
	}

	// Containers.
	
	private void bindControls() {
		_loUnknownContact = findViewById(R.id.conversationsContact_loUnknownContact);
		_sContacts = (Spinner) findViewById(R.id.conversationsContact_sContacts);
		_etContact = (EditText) findViewById(R.id.conversationsContact_etContact);
		
		_loKnownContact = findViewById(R.id.conversationsContact_loKnownContact);
		_ivPhoto = (RoundedImageView) findViewById(R.id.conversationsContact_ivPhoto);
		_tvName = (TextView) findViewById(R.id.conversationsContact_tvName);
		_tvNumber = (TextView) findViewById(R.id.conversationsContact_tvNumber);
		_btnAddUnknown = (Button) findViewById(R.id.conversationsContact_btnAddUnknown);
		
		_lvConversation = (ListView) findViewById(R.id.conversationsContact_lvConversation);
		// A transparent selector, so tapping a row doesn't highlight it.
		_lvConversation.setSelector(new ColorDrawable(0));
		_lvConversation.setItemsCanFocus(false);
		
		_lvConversation.setOverScrollMode(View.OVER_SCROLL_ALWAYS);

        // Stacking from the bottom with transcript mode 1 (normal) keeps the newest messages at
        // the bottom and follows new rows while the list is scrolled to the end.
        _lvConversation.setStackFromBottom(true);

        _lvConversation.setTranscriptMode(1);
		
		_loMessage = findViewById(R.id.conversationsContact_loMessage);
		_etMessage = (EditText) findViewById(R.id.conversationsContact_etMessage);
		_tvLength = (TextView) findViewById(R.id.conversationsContact_tvLength);
		
		_btnSend = (ImageButton) findViewById(R.id.conversationsContact_btnSend);
		// Stays disabled until there is text or an attachment; see updateSendButtonEnabled.
		_btnSend.setEnabled(false);
		
		sendProgress = (ProgressBar) findViewById(R.id.conversationsContact_sendProgress);
		
		_etMessage.setFilters(new InputFilter[] {
			new InputFilter.LengthFilter(MAX_LENGTH)		
		});
		
		_rlAttachment = (RelativeLayout) findViewById(R.id.conversationsContact_loAttachment);
		_ivAttachment = (ImageView) findViewById(R.id.conversationContact_ivAttachment);
		_btnViewAttachment = (Button) findViewById(R.id.attachment_view);
		_btnReplaceAttachment = (Button) findViewById(R.id.attachment_replace);
		_btnRemoveAttachment = (Button) findViewById(R.id.attachment_remove);
		
		_btnCall = (android.widget.Button) findViewById(R.id.conversationsContact_btnCall);

		Drawable phonedrawable = getResources().getDrawable(R.drawable.ic_action_white_action_phone_start);


        // The phone icon is cut to 80% of its intrinsic size and shifted left. For example, a
        // 48-pixel icon on a normal screen gets left -10, right (int)(48*0.8)-10 = 28, and height
        // 38 offset by 2.
        if(getApplicationContext().getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_LOW) {
            phonedrawable.setBounds(-5, 0, (int) ((int)phonedrawable.getIntrinsicWidth() * .8) - 5, (int)((int)phonedrawable.getIntrinsicHeight() * .8));
        }
        else{
            phonedrawable.setBounds(-10, 2, (int) ((int)phonedrawable.getIntrinsicWidth() * .8) - 10, (int)((int)phonedrawable.getIntrinsicHeight() * .8) + 2);
        }

		// getDrawable returns the wrapped phonedrawable itself, so the bounds set above are the
		// ones the button uses.
		ScaleDrawable phonesd = new ScaleDrawable(phonedrawable, 0, _btnCall.getHeight(), _btnCall.getHeight());

		_btnCall.setCompoundDrawables(phonesd.getDrawable(), null, null, null);

		_btnAttach = (Button)findViewById(R.id.conversationsContact_btnAttach);
		_btnAddContact = (Button)findViewById(R.id.conversationsContact_btnAddContact);

	}

	/**
	 * Opens the system insert-or-edit contact screen with the number prefilled; the result comes
	 * back under request code 0. If no app can handle it, the exception is only logged.
	 */
	private void addContactToPhone() {
		try {
			final Intent i = new Intent(Intent.ACTION_INSERT_OR_EDIT);
			
			i.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
			i.putExtra(ContactsContract.Intents.Insert.PHONE, _otherNumber);
			i.putExtra(ContactsContract.Intents.Insert.FINISH_ACTIVITY_ON_SAVE_COMPLETED, true);
			
			startActivityForResult(i, 0);
		}
		catch(ActivityNotFoundException anf) {
			Crittercism.logHandledException(anf);
		}
	}
	
	/**
	 * Opens the in-app ContactEditor as a modal; its result, request code 1, triggers bindContact
	 * whatever the result code.
	 */
	private void addContactToApp() {
		final Intent i = new Intent(this, ContactEditor.class);
		
		i.putExtra("XTRAS_OTHER_NUMBER", _otherNumber);
		i.putExtra("XTRAS_MODAL", true);
		
		startActivityForResult(i, 1);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
		// Dispatches on the request code. Every branch except request code 1 requires RESULT_OK.
		if (resultCode == RESULT_OK && requestCode == 0) {
			// Callback from opening up the contact manager.

			AllerenApp.indexContacts();
			
			// Now let's bind the contact.
			final Uri uri = returnedIntent.getData();
			
			if(uri != null) {
				Cursor cursor = null;
				
				try {
					// Reads the photo URI and display name of the returned contact by column
					// position, 0 and 1, in the order requested.
					cursor = getContentResolver().query(uri, new String[] {
						ContactsContract.PhoneLookup.PHOTO_URI,
						ContactsContract.PhoneLookup.DISPLAY_NAME
					}, null, null, null);

					cursor.moveToFirst();
					
					final String photo = cursor.getString(0);
					final String name = cursor.getString(1);
					
					if(photo != null) {
						final String photoUri = Uri.parse(photo).toString();
						
						// A photo URI that contains the resource id of the app contact icon is
						// shown from the local drawable instead of going through the image loader.
						if(photoUri.contains(String.valueOf(R.drawable.app_contact_icon))) {
							_ivPhoto.setImageDrawable(getResources().getDrawable(R.drawable.app_contact_icon));
						}
						else {
							loadPhotoForUri(photoUri);
						}					
					}
					
					_btnAddUnknown.setVisibility(View.GONE);
					_tvName.setText(name);

					// With the contact now saved, the add button is gone and the call button
					// aligns to the parent's right edge (-1 is RelativeLayout.TRUE).
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) _btnCall.getLayoutParams();
					params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
					_btnCall.setLayoutParams(params);
				}
				catch(Exception e) {
					Crittercism.logHandledException(e);
				}
				finally {
					if(cursor != null) {
						cursor.close();
					}
				}
			}
		}else if (requestCode == 1) {
			// Rebinds the header from ContactsIdx after the in-app editor closes, whether or not
			// it saved.
			bindContact();
		}
		else if(resultCode == RESULT_OK && requestCode == ATTACH_PICTURE){
			_attachmentUri = returnedIntent.getData();
			if(_attachmentUri != null){
				try{
					// getPath returns null when the content URI has no MediaStore file path; the
					// image is then loaded asynchronously as a stream.
					String imageFilePath=getPath(_attachmentUri);
					_ivAttachment.setImageBitmap(null);
					
				 	if(imageFilePath==null){
						// Now we're dealing with a stream.
						imageLoader.loadImage(_attachmentUri.toString(), new ImageLoadingListener() {
							
							@Override
							public void onLoadingStarted(String imageUri, View view) { }
							
							@Override
							public void onLoadingCancelled(String imageUri, View view) { }
							
							@Override
							public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
								// On failure the attachment is dropped and the panel hidden, so a
								// later send does not try to upload it.
								_attachmentUri = null;
								_rlAttachment.setVisibility(View.GONE);
								Toast.makeText(ConversationsContact.this, "Failed to load image.", Toast.LENGTH_SHORT).show();
							}
							
							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
								_ivAttachment.setImageBitmap(loadedImage);
							}
						});
				 		
				 	}
				 	else{
				 		// A real file path is decoded with the FileInputStream branch of
				 		// getResizedImage.
				 		_ivAttachment.setImageBitmap(getResizedImage(Uri.parse(imageFilePath), true));
				 	}
					
					// The panel is shown at once, even while the asynchronous load is still
					// running.
					_rlAttachment.setVisibility(View.VISIBLE);
					_ivAttachment.setVisibility(View.VISIBLE);
					updateSendButtonEnabled();
		    		updateSMSLimit();
				}
				catch(Exception e){
					Crittercism.logHandledException(e);
				}
			}
		}
		else if(resultCode == RESULT_OK && requestCode == ATTACH_CAMERA_PICTURE){
			// The camera wrote to the fixed temp file given in takePhoto; it is renamed to a
			// millisecond-timestamp name in the same directory, so the next capture or
			// deleteTempFile doesn't overwrite or remove it.
			File file = getTempFile(this);

			File newPath = new File(AllerenApp.getWorkingDirectory(),getPackageName());
			if (!newPath.exists())
				newPath.mkdir();
			File renamed = new File(newPath, String.valueOf(System.currentTimeMillis()) + ".jpg");
			file.renameTo(renamed);

			try{
				_attachmentUri=Uri.fromFile(renamed);
				_rlAttachment.setVisibility(View.VISIBLE);
				_ivAttachment.setVisibility(View.VISIBLE);
				_ivAttachment.setImageBitmap(getResizedImage(_attachmentUri, false));
				updateSMSLimit();
		        updateSendButtonEnabled();
			}
			catch(Exception e){
				Crittercism.logHandledException(e);
			}
		}
		else if (resultCode == RESULT_OK && requestCode == RESULT_CODE_PICK_CONTACT) {
			// Two lookups: first the picked contact's _ID, then the phone-data row for that id,
			// taking the NUMBER of its first row.
			final Uri contactData = returnedIntent.getData();
			Cursor c = null;
			
			try {
				c = getContentResolver().query(contactData, null, null, null, null);
				
				if (c.moveToFirst()) {
					final String id = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));

					Cursor pCur = null;
					
					try {
						pCur = getContentResolver().query(
								Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, id), 
								null, 
								null, 
								null, null);
						
						if (pCur.moveToFirst()) {
							final String number = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
							
							_etContact.setText(number);

                            // After 500 ms focus moves to the message field and the keyboard is
                            // forced open, once the picker has closed.
                            new Handler().postDelayed(new Runnable(){
                                public void run() {
                                    if (_etMessage.requestFocus()) {
                                        InputMethodManager imm = (InputMethodManager) getSystemService(
                                                Context.INPUT_METHOD_SERVICE);
                                        imm.showSoftInput(_etMessage,
                                                InputMethodManager.SHOW_FORCED);
                                    }
                                }
                            }, 500);

						}
					}
					catch(Exception e) {
						Crittercism.logHandledException(e);
					}
					finally {
						if(pCur != null) {
							pCur.close();
						}
					}
				}
			}
			catch(Exception e) {
				Crittercism.logHandledException(e);
			}
			finally {
				if(c != null) {
					c.close();
				}
			}
		}
		else if (resultCode == RESULT_OK && requestCode == RESULT_CODE_PICK_CONTACT_FROM_APP) {
			// The in-app picker returns the chosen number as the "XTRAS_NUMBER" extra.
			final Bundle bundle = returnedIntent.getExtras();

			if(bundle != null) {
				final String number = bundle.getString("XTRAS_NUMBER");
				if(number != null) {
					_etContact.setText(number);
                    new Handler().postDelayed(new Runnable(){
                        public void run() {
                            if (_etMessage.requestFocus()) {
                                InputMethodManager imm = (InputMethodManager) getSystemService(
                                        Context.INPUT_METHOD_SERVICE);
                                imm.showSoftInput(_etMessage,
                                        InputMethodManager.SHOW_FORCED);
                            }
                        }
                    }, 500);

				}
			}
		}
	}
	
	/**
	 * Splits text into the numSMSs parts given by calcSMSs. Each part takes up to SMS_LENGTH
	 * characters and the last takes the rest, so a part can be empty. Example: 350 characters with
	 * no attachment give 3 parts of 160, 160 and 30. 150 characters with an attachment count as
	 * 190, so 2 parts: all 150 characters, then "".
	 */
	private List<String> getSMSsForSend(String text, boolean hasAttachment){
		HashMap<String, Integer> calc = calcSMSs(text, hasAttachment);
		int numSMSs = calc.get("numSMSs");

		// Each SMS must be trimmed down appropriately.
		final List<String> SMSs = new ArrayList<String>();
		int textTrimmed = 0;
		for(int i = 0; i < numSMSs; i++) {
			int textLength;
			
			if(hasAttachment && i == (numSMSs - 1)) {
				textLength = SMS_LENGTH_ATTACHMENT;
			}else{
				textLength = SMS_LENGTH;
			}
			
			if(i == (numSMSs - 1)) {
				textLength = text.length() - textTrimmed;
			}
			
			if(textTrimmed > text.length()) {
				textLength = 0;
			}
			else if(textTrimmed + textLength > text.length()) {
				textLength = text.length() - textTrimmed;
			}
			
			if(textLength > 0) {
				String smsText = text.substring(textTrimmed, (textTrimmed + (textLength)));
				textTrimmed += textLength;
				
				SMSs.add(smsText);
			}
			else {
				SMSs.add("");
			}
		}
		
		return SMSs;
	}
	
	/**
	 * The count is length/160 + 1, so 0 characters give 1 and exactly 160 give 2. An attachment
	 * counts as 40 extra characters. remainingChars = 160 - (length % 160) - 1. Example: 100
	 * characters with an attachment gives 140, so 1 SMS with 19 remaining.
	 */
	private HashMap<String, Integer> calcSMSs(String text, boolean hasAttachment) {
		HashMap<String, Integer> calc = new HashMap<String, Integer>();
		int numSMSs;
		int lastSMSLength;
		int remainingChars;
		int textLength = text.length();
		
		if(hasAttachment) {
			textLength += 40;
		}
		
		numSMSs = (textLength / SMS_LENGTH) + 1;
		lastSMSLength = textLength % SMS_LENGTH; 
		remainingChars = SMS_LENGTH - lastSMSLength - 1;
		
		calc.put("numSMSs", numSMSs);
		calc.put("lastSMSLength", lastSMSLength);
		calc.put("remainingChars", remainingChars);
		
		return calc;
	}
	
	/**
	 * Returns the MediaStore DATA file path of the first row. It returns null when there is no
	 * row, the column is absent, or the query throws, which is logged.
	 */
	public String getPath(Uri uri)
    {
        String[] proj = { MediaStore.Images.Media.DATA };
        String res=null;
        Cursor cursor = null;   
        try{
           cursor = getContentResolver().query(uri, proj, null, null, null);        
           if(cursor.moveToFirst()){
              int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
              res = cursor.getString(column_index);
           }
        }
        catch (Exception ex) {
    		Crittercism.logHandledException(ex);
		}
        finally{
        	if(cursor!=null)
        		cursor.close();
        }
        return res;
    }
	
	/**
	 * Converts the URI with BitmapLoader and loads it asynchronously; the default avatar is shown
	 * on failure.
	 */
	private void loadPhotoForUri(final String uri) {
		final String photo = BitmapLoader.getImageLoaderProperContactPhotoURI(uri);
		
		imageLoader.loadImage(photo, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String s, View view) {
			}

			@Override
			public void onLoadingFailed(String s, View view, FailReason failReason) {
				_ivPhoto.setImageDrawable(getResources().getDrawable(R.drawable.default_avatar));
			}

			@Override
			public void onLoadingComplete(String s, View view, Bitmap bitmap) {
				_ivPhoto.setImageBitmap(bitmap);
			}

			@Override
			public void onLoadingCancelled(String s, View view) {
			}
		});
	}

	/**
	 * Fills the known-contact header and starts loading the history. It needs both a ContactsIdx
	 * match for _otherNumber and the user's number; otherwise it navigates home.
	 */
	private void bindContact() {
		final Contact contact = ContactsIdx.getInstance(this).findContact(_otherNumber);
		final PhoneNumber number = getNumber();
		
		if(contact == null || number == null) {
			GoTo.Home();
			return;
		}
		
		// Set image.
		if(contact.hasPhoto()) {
			final String photoUri = contact.getPhoto().toString();
			loadPhotoForUri(photoUri);
		}
		else {
			_ivPhoto.setImageDrawable(getResources().getDrawable(R.drawable.default_avatar));
		}

		// Set name.
		if(contact.getId() == null) {
			// button for "Add Contact"

			_btnAddUnknown.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) _btnCall.getLayoutParams();
			// Removing the right-align rule (0) lets the call button make room for the add button.
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
			_btnCall.setLayoutParams(params);

			_btnAddUnknown.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					final CharSequence choices[] = new CharSequence[] { "Phone Address Book", getResources().getString(R.string.numberSettings_tvAddressBook) };

		    		new AlertDialog.Builder(ConversationsContact.this)
		    		  .setTitle("Add Contact To")
		    		  .setItems(choices, new DialogInterface.OnClickListener() {
			    		  @Override
			    		  public void onClick(DialogInterface dialog, int which) {
			    			  // Choice 0 is the phone address book and choice 1 the in-app one,
			    			  // matching the order of the choices array.
			    			  if(which == 0) {
			    				  addContactToPhone();
			    			  }
			    			  else if(which == 1) {
			    				  addContactToApp();
			    			  }
			    		  }
		    		  }).show();
				}
			});
		}
		else {
			_btnAddUnknown.setVisibility(View.GONE);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) _btnCall.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
			_btnCall.setLayoutParams(params);
		}
		
		// Tapping the name or number offers a home-screen shortcut. The shortcut reopens this
		// activity with both numbers as String extras, which bindData accepts through its String
		// branch.
		final View.OnClickListener clicky = new View.OnClickListener() {
			@Override
			public void onClick(View view) {		
				new AlertDialog.Builder(ConversationsContact.this)
				.setTitle("Create a shortcut")
				.setMessage("Do you want to create a shortcut for this contact on your home-screen?")
				.setPositiveButton("Yes. Do it.", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) { 
						// Add a shortcut on user's request
						getApplicationContext().sendBroadcast(
						new Intent()
						
						.putExtra(Intent.EXTRA_SHORTCUT_INTENT, 
						        new Intent(getApplicationContext(), ConversationsContact.class)
						        .putExtra("XTRAS_NUMBER", number.getNumber())
						        .putExtra("XTRAS_OTHER_NUMBER", contact.getNumber())
						        
						        // Action to open this contact (ConversationsContact)
						        .setAction(Intent.ACTION_VIEW))
						
						.putExtra(Intent.EXTRA_SHORTCUT_NAME, contact.getName())
						.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(
								getApplicationContext(), R.drawable.app_icon))
						 
						// Action to install shortcut
						.setAction("com.android.launcher.action.INSTALL_SHORTCUT"));
					}
				})
				.setNegativeButton("Maybe later.", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) { 
				        // Do nothing. 
					}
				})
				.show();
			}
		};
		
		_tvName.setOnClickListener(clicky);
		_tvNumber.setOnClickListener(clicky);

		// Set name/number.
		_tvName.setText(contact.getName());
		_tvNumber.setText(contact.getNumber());

		// Load history.
		AllerenApp.startTask(new LoadContactHistoryTask(this, getNumber(), _otherNumber));

		_lvConversation.setFooterDividersEnabled(false);
	    _lvConversation.setHeaderDividersEnabled(false);
	    _lvConversation.setDividerHeight(0);
	}
	
	/**
	 * Shows nothing for empty text. For one SMS it shows the count only when 50 or fewer
	 * characters remain; otherwise "remaining / parts". Example: 300 characters give 2 parts and
	 * 160 - 140 - 1 = 19, so "19 / 2".
	 */
	private void updateSMSLimit(){
		int numSMSs;
		int remainingChars;

		if(_etMessage.getText().length() == 0){
			_tvLength.setText("");
		}
		else{
			HashMap<String, Integer> calc = calcSMSs(_etMessage.getText().toString(), _attachmentUri != null);
			numSMSs = calc.get("numSMSs");
			remainingChars = calc.get("remainingChars");
			
			if(numSMSs == 1) {
				if(remainingChars <= 50) {
					_tvLength.setText(remainingChars + "");
				} else {
					_tvLength.setText("");
				}
			} else {
				_tvLength.setText(String.format("%d / %d", remainingChars, numSMSs));
			}
			
		}
	}
	
	/**
	 * Reads "XTRAS_NUMBER", a PhoneNumber or a String, only when no number is set yet, and
	 * "XTRAS_OTHER_NUMBER". Without extras it reports an error and leaves every section hidden.
	 */
	public void bindData() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		
		if(bundle == null) {
			AllerenApp.handleError("XXX", "Phone-number not set.", this);
		}
		else {
			if(getNumber() == null) {
				Object number = bundle.get("XTRAS_NUMBER");
				
				if(number instanceof PhoneNumber) {
					setNumber((PhoneNumber) number);
				}
				else if(number instanceof String) {
					setNumber(bundle.getString("XTRAS_NUMBER"));
				}
				else {
					Log.e(this.getClass().getName(), "Could not set the number.");
					// Returning here leaves _otherNumber null, so bindListeners still attaches the
					// dialpad listener.
					return;
				}
			}
			
			final PhoneNumber number = getNumber();
			
			if(number == null) {
				GoTo.Home();
			}
			else {
				_otherNumber = bundle.getString("XTRAS_OTHER_NUMBER");

				if(_otherNumber == null) {
					// Unknown number: the spinner shows suggestions from _contacts, which
					// DialpadListener fills.
					_loUnknownContact.setVisibility(View.VISIBLE);
					_sContacts.setAdapter(new ContactsAdapter(this, _contacts));
				}
				else {
					_loKnownContact.setVisibility(View.VISIBLE);
					_sContacts.setVisibility(View.GONE);
					
					bindContact();
				}
				
				// Numbers that can't text hide the message area; inactive numbers hide call and
				// attach but keep the layout space (INVISIBLE).
				if(! number.isText()) {
					_loMessage.setVisibility(View.GONE);
				}
				
				if(! number.isActive()) {
					_btnCall.setVisibility(View.INVISIBLE);
					_btnAttach.setVisibility(View.INVISIBLE);
				}
				
				if(_otherNumber == null) {
					// We need to focus on contact edittext.
					_btnAddContact.setVisibility(View.VISIBLE);
					
					// Focus on the contact field opens the keyboard; onCreate only forces it
					// hidden when the other number is known.
					if(_etContact.requestFocus()) {
						getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
					}
				}
				
			}
		}
	}

	public String getOtherNumber() {
		return _otherNumber;
	}
	
	/**
	 * Enabled when the text has 1 to MAX_LENGTH characters or an attachment is pending.
	 */
	private void updateSendButtonEnabled(){
		_btnSend.setEnabled(
			(
				(_etMessage.getText().length() > 0 && _etMessage.getText().length() <= MAX_LENGTH)
				|| 
				(_attachmentUri != null)
			)
		);
	}

	public void bindListeners() {
		// The dialpad listener only matters while the other number is unknown, for typing or
		// choosing a contact.
		if(_otherNumber == null) {
			// We need to set up a listener for those who don't have another number.
			_dialpadListener = new DialpadListener();

			_etContact.addTextChangedListener(_dialpadListener);
			_sContacts.setOnItemSelectedListener(_dialpadListener);
		}
		
	    // Each edit recomputes the counter and the send state.
	    _etMessage.addTextChangedListener(new TextWatcher(){
	        @Override
	        public void onTextChanged(CharSequence currentInput, int start, int before, int count) {
	            updateSMSLimit();
	            updateSendButtonEnabled();
	        }
	    });
	    
		_btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
				sendSms();
            }
        });
		
		_btnCall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				final PhoneNumber n = getNumber();
				
				// An expired number only shows a toast; with no other number the click does
				// nothing.
				if(! n.isActive()) {
					Toast.makeText(ConversationsContact.this, "Cannot call as your number has expired.", Toast.LENGTH_LONG).show();
				}
				else if(_otherNumber != null) {
					ConversationsContact.this.makeCall(_otherNumber);
				}
			}
		});
		
		// Leaving the contact field runs validate, which may switch to the known-contact layout.
		_etContact.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if(! hasFocus) {
					validate();
				}
			}
		});
		
		_btnAttach.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// Skips the dialog when the activity is finishing.
				if(!isFinishing()){
				new AlertDialog.Builder(ConversationsContact.this)
				  .setTitle("Attach Picture From")
				  .setItems(new CharSequence[]{"Camera", "Picture Gallery"}, new DialogInterface.OnClickListener() { 
				      public void onClick(DialogInterface dialog, int which) {
				          // Choice 0 is the camera; any other choice opens the gallery.
				          if (which == 0){
							ConversationsContact.this.takePhoto();
				          }
				          else{
				        	  ConversationsContact.this.photoFromGallery();
				          }
				      }
				  })
				  .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				      public void onClick(DialogInterface dialog, int which) { }
				  }).show();
				}
			}
		});
		
		_btnViewAttachment.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(_attachmentUri != null){
					Intent intent = new Intent();
					intent.setAction(android.content.Intent.ACTION_VIEW);
					intent.setData(_attachmentUri);
					intent.setType("image/jpeg");
					startActivity(intent);
				}
			}
		});
		
		_btnRemoveAttachment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dropping the attachment also deletes the temp camera file and recomputes the
				// send state and the counter, which loses the 40-character allowance.
				_rlAttachment.setVisibility(View.GONE);
				_attachmentUri=null;
				deleteTempFile(ConversationsContact.this);
				updateSendButtonEnabled();
				updateSMSLimit();
			}
		});
		
		_btnReplaceAttachment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Replacing reuses the attach dialog; the new result overwrites _attachmentUri.
				_btnAttach.performClick();
			}
		});
		
		_btnAddContact.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Show contact picker dialog.
				new AlertDialog.Builder(ConversationsContact.this)
				  .setTitle("Select Contact From")
				  .setItems(new CharSequence[] { getResources().getString(R.string.callDialpad_appAddressBook), "Phone Address Book" }, new DialogInterface.OnClickListener() {
					    public void onClick(DialogInterface dialog, int which) {
							// Choice 0 opens the in-app ContactList in picker mode and returns
							// through RESULT_CODE_PICK_CONTACT_FROM_APP; choice 1 opens the system
							// picker limited to phone entries.
							if(which == 0) {
					    	  	// Show our app's AddressBook.
								final Intent i = new Intent(ConversationsContact.this, ContactList.class);
							
								i.putExtra("XTRAS_ACTION", "picker");
							
								i.putExtra("XTRAS_MODAL", true);
							
								startActivityForResult(i, RESULT_CODE_PICK_CONTACT_FROM_APP);
					      }
					      else if(which == 1) {
					    	  	// Show their phones AddressBook.
					    	  	try{
					    			final Intent picker = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI).setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
					    			startActivityForResult(picker, RESULT_CODE_PICK_CONTACT);
	
					    	  	}catch(Exception ex){
					    	  		Crittercism.logHandledException(ex);
					    	  	}
						  }
					    }
				  })
				  .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				      public void onClick(DialogInterface dialog, int which) { }
				  }).show();
			}
		});
	}

	/**
	 * The camera writes straight to the fixed temp file; onActivityResult renames it.
	 */
	private void takePhoto(){
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getTempFile(ConversationsContact.this)));
		startActivityForResult(intent, ATTACH_CAMERA_PICTURE);
	}
	
	private void photoFromGallery(){
		// Choose image from gallery.
		Intent intent = new Intent();

		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);

		startActivityForResult(Intent.createChooser(intent, "Select Picture"), ATTACH_PICTURE);
	}
	
	/**
	 * The file sits in a package-named folder under the app's working directory, created if
	 * missing. Its name is fixed, so each capture overwrites the last one until it is renamed.
	 */
	private File getTempFile(Context context){
		File path = new File(AllerenApp.getWorkingDirectory(), context.getPackageName());
		
		if(!path.exists()){
			path.mkdir();
		}
		
		return new File(path, "attachment_picture.jpg");
	}
	
	private void deleteTempFile(Context context){
		try{
			File f = getTempFile(context);

			if (f.exists()) f.delete();
		}
		catch(Exception ex){
			Crittercism.logHandledException(ex);
		}
	}
	
	/**
	 * Shows the progress spinner, then checks that the number is active and that the other number
	 * is known. Text is split into parts: with an attachment they go to the upload path, otherwise
	 * each is sent with sendText. The field is cleared only when sending went ahead. The final
	 * reset always leaves the send button disabled until the text changes.
	 */
	private void sendSms() {
	    sendButtonLoading();
	    
		final PhoneNumber n = getNumber();
		
		if(! n.isActive()) {
			Toast.makeText(this, "Cannot send SMS as your number has expired.", Toast.LENGTH_LONG).show();
		}
		else if(_otherNumber == null) {
			Toast.makeText(ConversationsContact.this, "Enter a number to send an SMS to!", Toast.LENGTH_LONG).show();
		} else {
		    List<String> SMSs = getSMSsForSend(_etMessage.getText().toString(), _attachmentUri != null);
			
			if(_attachmentUri != null){
				startAttachmentUpload(SMSs);
				_rlAttachment.setVisibility(View.GONE);
			} 
			else{
				for(final String smsText : SMSs) {
				    sendText(_otherNumber, smsText, null, null);
				}
			}
			clearSMSField();
		}
		sendButtonReset();
	}
	
	public void sendButtonLoading(){
		_btnSend.setEnabled(false);
	    sendProgress.setVisibility(View.VISIBLE);
		_btnSend.setVisibility(View.INVISIBLE);
	}
	
	public void clearSMSField() {
	    _etMessage.setText("");
	}
	
	public void sendButtonReset() {
	    sendProgress.setVisibility(View.GONE);
	    _btnSend.setVisibility(View.VISIBLE);
	    _btnSend.setEnabled(false);
	    updateSMSLimit();
	}
	
	/**
	 * isStream true means the URI holds a plain file path, opened with FileInputStream; otherwise
	 * readBitmap goes through the content resolver. Images are subsampled by 2, or by 8 when the
	 * max heap is 35 MB or less (maxMemory / 1,000,000). For example, 4000x3000 becomes 2000x1500,
	 * or 500x375.
	 */
	private Bitmap getResizedImage(Uri attachment, boolean isStream){
		Bitmap bitmap = null;
		
		if(!isStream){		
			bitmap = readBitmap(attachment);	
		}
		else{
			try{
				BitmapFactory.Options o = new BitmapFactory.Options();
				o.inJustDecodeBounds = false;
				o.inSampleSize = 2;
				
				if((Runtime.getRuntime().maxMemory() / (1000f * 1000f)) <= 35f){
					o.inSampleSize = 8;
				}
				
				o.inPurgeable = true;
				bitmap = BitmapFactory.decodeStream(new FileInputStream(attachment.getPath()), null, o);
			}
			catch (FileNotFoundException ex) {
				Crittercism.logHandledException(ex);
			}
        }
		
		return bitmap;
	}

	/**
	 * Builds the storage key as accountId/numberId/name. The name is the URI's last path segment
	 * with characters such as | ? ; = * < " : > + [ ] / ' turned into "_" and .jpg/.jpeg removed;
	 * for example "IMG:1.jpg" becomes "IMG_1". The public URL is known before upload, so temp
	 * events can carry it at once.
	 */
	private void startAttachmentUpload(List<String> SMSs){
		if(_attachmentUri != null){
			String filename = _attachmentUri.getLastPathSegment().replaceAll("[|?;=*<\":>+\\[\\]/\']", "_").replace(".jpeg", "").replace(".jpg", "");
			String objectKey = AllerenApp.getAccount().getId() + "/" + getNumber().getId() + "/" + filename;
			String bucketName = "hushedattachments";
			
			String uploadedAttachmentUrl = "https://s3.amazonaws.com/"+bucketName+"/" + objectKey + ".jpg";
			
			// Pre-save this loaded attachment for UI update purposes before actually uploading it to S3.
			Bitmap bitmap = getResizedImage(_attachmentUri, false);
			if(bitmap != null){
				// The pre-saved JPEG goes in the working directory under the same name plus
				// ".jpg", at quality 90.
				File file = new File(AllerenApp.getWorkingDirectory(), filename+".jpg");
				FileOutputStream out;
				try{
					out = new FileOutputStream(file);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				}
				catch (FileNotFoundException e) {
					Log.e(this.getClass().getName(), "Error Pre-saving : " + e.getMessage());
					Crittercism.logHandledException(e);
				}
			}
			
			// Add temporary events to Database.
			SMSQueue queue = SMSQueue.getInstance(this);
			final List<History> tempEvents = new ArrayList<History>();
			
			int counter = 0;
			for(String smsText : SMSs){
				// Only the last SMS carries the attachment URL.
				History tempEvent = queue.createTempEvent(getNumber().getNumber(), _otherNumber, smsText, (counter == (SMSs.size()-1)) ? uploadedAttachmentUrl : null);
				tempEvents.add(tempEvent);
				counter++;
			}
			
			// A local copy is needed because _attachmentUri is cleared below, before the delayed
			// runnable starts the upload.
			final Uri attachmentUri =_attachmentUri;
			new Handler().postDelayed(new Runnable() {
				public void run() {
					AllerenApp.startTask(new UploadAttachmentTask(ConversationsContact.this, tempEvents, attachmentUri));
				}
			}, 500);
			
			_attachmentUri = null;
			deleteTempFile(ConversationsContact.this);
			updateSMSLimit();
		}
	}
	
	/**
	 * Returns null for a null URI or when opening or decoding fails; the error is printed.
	 * Subsampling is the same as in getResizedImage: 2, or 8 on heaps of 35 MB or less.
	 */
	private Bitmap readBitmap(Uri selectedImage) 
	{
		Bitmap bm = null;
		if (selectedImage == null) {
			return null;
		} else {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 2;
			options.inPurgeable = true;
			
			if((Runtime.getRuntime().maxMemory() / (1000f * 1000f)) <= 35f){
				options.inSampleSize = 8;
			}
			
			try {				
				AssetFileDescriptor fileDescriptor = null;
				fileDescriptor = getContentResolver().openAssetFileDescriptor(selectedImage,"r");
				bm = BitmapFactory.decodeFileDescriptor(fileDescriptor.getFileDescriptor(), null, options);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bm;
	}
	
	/**
	 * Uses the same name rule as startAttachmentUpload. Since .jpg is always stripped, ".jpg" is
	 * always appended here, so the key matches the URL the temp events carry. The image is
	 * re-decoded, compressed to JPEG at 90 in memory, uploaded public-read, and only then are the
	 * events queued. Any exception, including an unreadable bitmap, marks all of them failed.
	 */
	private void uploadAttachmentToS3(BasicSessionCredentials credentials, List<History> tempEvents, Uri attachmentUri) {
		try{
			String filename = attachmentUri.getLastPathSegment().replaceAll("[|?;=*<\":>+\\[\\]/\']", "_").replace(".jpeg", "").replace(".jpg", "");
			
			if(!filename.contains(".jpg")){
				filename = filename + ".jpg";
			}
			
			
			String objectKey = AllerenApp.getAccount().getId() + "/" + getNumber().getId() + "/" +filename;
			String bucketName = "hushedattachments";

			ObjectMetadata meta = new ObjectMetadata();
			meta.setContentType("image/jpeg");
			
			Bitmap bitmap = readBitmap(attachmentUri);
			
			if(bitmap != null){
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
		        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
		        byte[] bitmapdata = bos.toByteArray();
		        ByteArrayInputStream bs = new ByteArrayInputStream(bitmapdata);
				// The JPEG bytes are already copied into the byte array, so the bitmap can be
				// released before the upload.
				bitmap.recycle();

				AmazonS3Client s3Client = new AmazonS3Client(credentials);
				PutObjectRequest objReq = new PutObjectRequest(bucketName, objectKey, bs, meta);
				
				objReq.setCannedAcl(CannedAccessControlList.PublicRead);
				s3Client.putObject(objReq);
			}
			else{
				throw new Exception("Could not read bitmap");
			}
			
			SMSQueue queue = SMSQueue.getInstance(ConversationsContact.this);
			for(History tempEvent : tempEvents){
				queue.queueSMS(tempEvent, ConversationsContact.this);
			}
		}catch(Exception ex){
			Crittercism.logHandledException(ex);
			markTempEventsFailed(tempEvents);
		}
	}
	
	/**
	 * Marks each event with the client-fail status and writes it back through DataProvider.
	 */
	private void markTempEventsFailed(List<History> tempEvents) {
		for(History tempEvent : tempEvents){
			tempEvent.setTwilioStatus(History.TWILIO_STATUS_CLIENT_FAIL);
			DataProvider.Events.update(ConversationsContact.this, tempEvent, true);
		}
	}
	
	/**
	 * Fetches temporary storage credentials from the API and then uploads. The request is a GET to
	 * phones/{numberId}/S3AccessToken with the user's credentials. On success,
	 * data.GetSessionTokenResult.Credentials becomes session credentials passed to
	 * uploadAttachmentToS3. On error the temp events are marked failed on the UI thread.
	 */
	private class UploadAttachmentTask extends AsyncTask{
		private Context _ctx;
		private List<History> _tempEvents;
		private Uri _attachmentUri;
		
		public UploadAttachmentTask(Context ctx, List<History> tempEvents, Uri attachmentUri){
			_ctx = ctx;
			_tempEvents = tempEvents;
			_attachmentUri = attachmentUri;
		}
		@Override
		protected Object doInBackground(Object... params) {
			final SyncRestHelper.SuccessHandler successHandler = new SyncRestHelper.SuccessHandler() {
				public void onSuccess(String result) {
					// Post-process.
					try {
						// A missing key along this path throws and is caught below, which marks
						// the events failed just as an upload failure would.
						final JSONObject robj = JSON.parseObject(result).getJSONObject("data").getJSONObject("GetSessionTokenResult").getJSONObject("Credentials");
						
						BasicSessionCredentials tmpCreds = new BasicSessionCredentials(robj.getString("AccessKeyId"), robj.getString("SecretAccessKey"), robj.getString("SessionToken"));
						uploadAttachmentToS3(tmpCreds, _tempEvents, _attachmentUri);
				    }
				    catch(Exception ex) {
				    	Crittercism.logHandledException(ex);
				    	markTempEventsFailed(_tempEvents);
				    }
				}
			};
			
			final SyncRestHelper.ErrorHandler errorHandler = new SyncRestHelper.ErrorHandler() {
				public void onError(String error) {
					runOnUiThread(new Runnable() {
						public void run() {
							markTempEventsFailed(_tempEvents);
						}
					});
				}
			};
            
			final String endpoint = String.format("%s/phones/%s/S3AccessToken", AllerenApp.getApi(), getNumber().getId());

			new SyncRestHelper(ConversationsContact.this)
			.from(endpoint)
			.withMethod(SyncRestHelper.Method.GET)
			.withCredentials()
			.onError(errorHandler)
			.onSuccess(successHandler)
			.execute();
			return null;
		}
		
	}
	
	/**
	 * Empty input returns false and leaves _otherNumber as it was. Invalid input clears it. Valid
	 * input stores the number formatted for the country of the user's own number.
	 */
	public boolean isValid() {
		boolean valid = false;
		
		final String tContacts = _etContact.getText().toString().trim();
		
		if(tContacts.length() != 0) {
			if(! PhoneNumberValidator.isValidPhoneNumber(tContacts, getNumber().getCountry())) {
				_otherNumber = null;
			}
			else {
				_otherNumber = PhoneNumberValidator.formatPhoneNumber(tContacts, getNumber().getCountry());
				valid = true;
			}
		}
		
		return valid;
	}

	/**
	 * On success it binds the contact and swaps the unknown-contact layout for the known one.
	 */
	public void validate() {
		boolean valid = isValid();
		
		if(valid) {
			bindContact();
			
			_loUnknownContact.setVisibility(View.GONE);
			_loKnownContact.setVisibility(View.VISIBLE);
			_sContacts.setVisibility(View.GONE);
		}
	}
	
	/**
	 * setBackground only exists from API 16, so older devices never show the empty-history text
	 * (size 30).
	 */
	private void displayNoNumberMessage(boolean display) {
		if(Build.VERSION.SDK_INT >= 16) {
			if(display) {
				_lvConversation.setBackground(new TextDrawable("You don't have any conversations, yet.", 30));
			} else {
				_lvConversation.setBackground(null);
			}
		}
	}
	
	@Override
	protected void onEventsChanged() {
		super.onEventsChanged();
		
		// Reloads only once both numbers and the list view exist; before a number is chosen there
		// is nothing to query.
		if(getNumber() != null && _otherNumber != null && _lvConversation != null) {
			AllerenApp.startTask(new LoadContactHistoryTask(this, getNumber(), _otherNumber));
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();

		// The adapter is told about the pause before the audio mode set in onCreate is restored.
		if(_conversationsContactAdapter != null){
			_conversationsContactAdapter.OnActivityPause();
		}

		_audioManager.setMode(oldAudioMode);
		this.setVolumeControlStream(Integer.MIN_VALUE);
	}
	
	/**
	 * Account items appear only when an account is loaded. Extend appears only for
	 * non-subscription numbers and is visible only while active; on click it checks status, then
	 * that expiry is still in the future, before opening the package chooser with request code
	 * 31017. Invite puts the invite text in the message field and records an analytics event.
	 */
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		super.onCreateOptionsMenu(menu);

		getSupportMenuInflater().inflate(R.menu.navigation, menu);
		
		final Account acc = getAccount();
				
		if(acc != null){
			MenuItem menuItem = menu.findItem(R.id.awnBtnAddCredit);
			menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
			menuItem.setVisible(true);
			menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener(){

				@Override
				public boolean onMenuItemClick(MenuItem item) {
					GoTo.CreditsSelectMethod();
					return false;
				}
			});

			final PhoneNumber number = getNumber();
			
			if(number != null && ! number.isSubscription()) {
				menuItem = menu.findItem(R.id.awnBtnExtend);
				menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
				menuItem.setVisible(number.isActive());
				menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener(){

					@Override
					public boolean onMenuItemClick(MenuItem item) {
						if(number != null){
							if(!number.getStatus()){
								Toast.makeText(ConversationsContact.this, "Number is no longer active.", Toast.LENGTH_SHORT).show();
							}else if(number.getExpiresAt()-System.currentTimeMillis()>0){
								startActivityForResult(new Intent(ConversationsContact.this, ChooseExtendPackage.class)
								.putExtra("XTRAS_NUMBER", number)
								.putExtra("XTRAS_MODAL", true), 31017);
							}else{
								Toast.makeText(ConversationsContact.this, "Number has already expired.", Toast.LENGTH_SHORT).show();
							}
						}
						return false;
					}
				});
			}

			menuItem = menu.findItem(R.id.awnBtnInvite);
			menuItem.setVisible(true);
			menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(MenuItem item) {
					_etMessage.setText(getResources().getString(R.string.invite_message));
					GoogleAnalytics.getInstance(ConversationsContact.this).getDefaultTracker().sendEvent("User Action", "Invite Friend", null, null);
					return false;
				}
			});
		}
		
		return true;
	}
	
	
	@Override
	public void onBackPressed() {
		// When started for a result, going back returns NEXT_NONE and the current other number
		// instead of the default behaviour.
		if(getCallingActivity() != null) {
			done(NEXT_NONE);
		}
		else {
			super.onBackPressed();
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(getCallingActivity() == null) {
			return super.onOptionsItemSelected(item);
		}
		else {
			// Hides the keyboard before leaving; failures, such as having no focused view, are
			// ignored.
			try {
				final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				
	    		if(imm.isAcceptingText()) {
	    			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	    		}
			}
			catch(Exception e) {
			}
			
			if(item.getItemId() == android.R.id.home) {
				onBackPressed();

				return true;
			}
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	// Internal methods.

	private void done(final int nextScreenCode) {
		final Intent data = new Intent();
		
		data.putExtra("XTRAS_ACTION", nextScreenCode);
		data.putExtra("XTRAS_OTHER_NUMBER", _otherNumber);

		setResult(RESULT_OK, data);
		finish();
	}
	
	/**
	 * The first resume only sets didCreate. Later resumes reload the history with stopScroll set,
	 * so returning to the screen doesn't jump the list.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		if(didCreate) {
			stopScroll = true;
			onEventsChanged();
		} else {
			didCreate = true;
		}

	}
	
	@Override
	protected void onDestroy(){
		// Removes the camera temp file; renamed captures are not touched.
		deleteTempFile(this);
		super.onDestroy();
		System.gc();
	}
	
	/**
	 * Loads the events between the two numbers off the UI thread and clears unread updates for the
	 * pair. On the UI thread it swaps the cursor into the adapter, creating the adapter on the
	 * first non-empty result, and decides whether to scroll to the newest row.
	 */
	private class LoadContactHistoryTask extends AsyncTask<String, Void, Cursor> {
		private Context _ctx;
		private PhoneNumber _number;
		private String _otherNumber;
		
		public LoadContactHistoryTask(final Context ctx, final PhoneNumber number, final String otherNumber) {
			_ctx = ctx;
			_number = number;
			_otherNumber = otherNumber;
		}
		
		@Override
		protected Cursor doInBackground(final String... params) {
			Cursor cursor = DataProvider.Events.findAll(_ctx, _number.getNumber(), _otherNumber);

            if (_number.hasUpdates(_otherNumber)) {
                _number.markRead(_otherNumber);
            }

            return cursor;
		}
		
		@Override
		protected void onPostExecute(final Cursor result) {
            // Empty result: show the empty message. Without an adapter the cursor is closed,
            // because nothing else owns it.
            if(result.getCount() == 0) {
				displayNoNumberMessage(true);
				if(_conversationsContactAdapter == null) {
					result.close();
				}
				else {
					_conversationsContactAdapter.changeCursor(result);
				}
			}
			else {
				displayNoNumberMessage(false);
				
				if(_conversationsContactAdapter == null) {
					_conversationsContactAdapter = new ConversationsContactAdapter(_ctx, result, _audioManager);
					_lvConversation.setAdapter(_conversationsContactAdapter);
				}
				else {
					_conversationsContactAdapter.changeCursor(result);
				}
				// Only growth scrolls. Going from 10 to 11 events scrolls to the end after 500 ms;
				// going from 11 to 11 doesn't, and the flag resets for the next load.
				if(result.getCount() <= oldEventsCount) {
					stopScroll = true;
				}
				oldEventsCount = result.getCount();

				if(!stopScroll){
					_lvConversation.postDelayed(new Runnable() {
					    public void run() {
			                _lvConversation.setSelection(_lvConversation.getCount());
					    }
					}, 500);
				}
				else{
					stopScroll=false;
				}
			}
		}
	}
	
	/**
	 * Suggests contacts while a number is typed. When matches exist, a virtual copy of the first
	 * is put at index 0. Selecting it is ignored, so the spinner's initial selection doesn't
	 * overwrite the typed text. The spinner shows only when a real match exists (size of 2 or
	 * more).
	 */
	private class DialpadListener extends TextWatcher implements AdapterView.OnItemSelectedListener {
		@Override
		public void onTextChanged(CharSequence currentInput, int start, int before, int count) {
			final String tContacts = currentInput.toString().trim();
			
			ContactsIdx.getInstance(ConversationsContact.this).findContacts(tContacts, _contacts);
			
			if(_contacts.size() > 0) {
				final Contact nContact = _contacts.get(0);
				
				_contacts.add(0, 
					new Contact()
					.setId(nContact.getId())
					.setName(nContact.getName())
					.setNumber(nContact.getNumber())
					.setPhoto(nContact.getPhoto())
					.setVirtual(true)
				);
			}
			
			final ContactsAdapter adapter = (ContactsAdapter) _sContacts.getAdapter();
			
			if(adapter != null) {
				adapter.notifyDataSetChanged();
			}

			_sContacts.setVisibility(_contacts.size() <= 1 ? View.INVISIBLE : View.VISIBLE);
		}

		@Override
		public void afterTextChanged(Editable currentInput) { }

		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
			// Uses the row id as the index into _contacts. A real contact fills the field and runs
			// validate.
			final Contact oContact = _contacts.get(new Long(id).intValue());
			
			if(oContact != null && ! oContact.isVirtual()) {
				_etContact.setText(oContact.getNumber());
				validate();
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) { }
	}
}
