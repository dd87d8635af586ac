/*
 * Binds a cursor of call, SMS and voicemail events to list rows. Each row shows the other party's
 * name and photo, their number, the time, an unread marker, and an icon for the event kind and
 * direction. newView builds a row once and keeps its views in a ViewHolder tag. bindView parses
 * the cursor row into a History and fills that holder. Contacts found in the shared contact index
 * are cached by the other party's number until clearKnownContacts empties the cache.
 */
package com.alleren.base.adapters;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleren.base.BitmapLoader;
import com.alleren.base.ContactsIdx;
import com.alleren.base.R;
import com.alleren.base.models.client.Contact;
import com.alleren.base.models.server.History;
import com.alleren.base.providers.DataProvider;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.HashMap;

public class ConversationsOverviewAdapter extends CursorAdapter {
  private LayoutInflater _layoutInflater;
  /**
   * Maps the other party's number to its contact, so each number is looked up in the contact index
   * only once until the cache is cleared.
   */
  private HashMap<String, Contact> _knownContacts;
  
  private Context _context;
  private ImageLoader imageLoader = ImageLoader.getInstance();
  /**
   * Images are cached in memory as two-byte RGB_565 bitmaps with sampled downscaling, and the
   * default avatar is shown for an empty URI or a failed load; resetViewBeforeLoading clears a
   * recycled row before its new photo arrives.
   */
  private DisplayImageOptions options;
  
  private ContactsIdx contacts;

  public ConversationsOverviewAdapter(Context context, Cursor cursor){
    super(context, cursor, FLAG_REGISTER_CONTENT_OBSERVER);

    _layoutInflater = LayoutInflater.from(context);
    _context = context;
    
    contacts = ContactsIdx.getInstance(_context);
    _knownContacts = new HashMap<String, Contact>();
    options = new DisplayImageOptions.Builder()
      .cacheInMemory()
      .bitmapConfig(Bitmap.Config.RGB_565)
      .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
      .showImageOnFail(R.drawable.default_avatar)
      .showImageForEmptyUri(R.drawable.default_avatar)
      .resetViewBeforeLoading()
      .displayer(new SimpleBitmapDisplayer())
      .build();
  }
  
  /**
   * After this, the next bind of each number looks it up in the contact index again.
   */
  public void clearKnownContacts(){
    if (_knownContacts != null)
      _knownContacts.clear();
  }

  /**
   * Moves the adapter's own cursor to the position and parses that row. Returns null when the
   * position is out of range, and leaves the cursor at the new position.
   */
  public History get(int position){
    Cursor cursor = getCursor();
    History h = null;
    if(cursor.moveToPosition(position)){
      h = DataProvider.parseEvent(cursor);
    }
    return h;
  }

  static public class ViewHolder {
    public ImageView ivPhoto, ivIndicator, ivUnread;
    public TextView tvName, tvText, tvNumber, tvTimestamp;
  }
  
  
  
  @Override
  public void bindView(View view, Context context, Cursor cursor) {
    final History event = DataProvider.parseEvent(cursor);
    final ViewHolder holder = (ViewHolder) view.getTag();
    // The unread state is queried from the provider on every bind, using both numbers of the
    // event.
    boolean hasUnread = DataProvider.Events.hasUnread(_context, event.getNumber(), event.getOtherNumber());
    holder.ivUnread.setVisibility(hasUnread ? View.VISIBLE : View.GONE);

    Contact contact = _knownContacts.get(event.getOtherNumber());
    if (contact == null){
      // The looked-up contact is cached and then used directly below, so findContact must return a
      // contact.
      contact = contacts.findContact(event.getOtherNumber());
      _knownContacts.put(event.getOtherNumber(), contact);
    }
    
    if (contact.hasPhoto()){
      String photoUri = contact.getPhoto().toString();
      // the tag remembers which photo is already shown, to skip reloading it
      if (!((String)holder.ivPhoto.getTag()).equalsIgnoreCase(photoUri)){
        holder.ivPhoto.setTag(photoUri);
        // A URI containing the numeric id of app_contact_icon is drawn from resources instead of
        // going through the image loader.
        if (photoUri.contains(String.valueOf(R.drawable.app_contact_icon)))
          holder.ivPhoto.setImageDrawable(_context.getResources().getDrawable(R.drawable.app_contact_icon));
        else
          imageLoader.displayImage(BitmapLoader.getImageLoaderProperContactPhotoURI(photoUri), holder.ivPhoto, options);
      }
    } else {
      // Resetting the tag means a later photo bound to this recycled row is not skipped.
      holder.ivPhoto.setTag("empty");
      holder.ivPhoto.setImageDrawable(_context.getResources().getDrawable(R.drawable.default_avatar));
    }
    
    holder.tvName.setText(contact.getName());
    holder.tvNumber.setText(event.getOtherNumber());
    holder.tvTimestamp.setText(event.getTimestampAsString());
 
    // Calls and voicemail hide the text line, and SMS shows the message text. Incoming calls get
    // the forward icon when forwarded, otherwise the incoming icon.
    switch (event.getType()) {
    case Call:
      holder.tvText.setVisibility(View.GONE);
      switch (event.getDirection()) {
      case Incoming:
        if (event.isForwarded())
          holder.ivIndicator
              .setImageResource(R.drawable.ic_action_black_action_phone_forward);
        else
          holder.ivIndicator
              .setImageResource(R.drawable.ic_action_black_action_phone_incoming);
        break;
      case Outgoing:
        holder.ivIndicator
            .setImageResource(R.drawable.ic_action_black_action_phone_outgoing);
        break;
      }
      break;
    case Sms:
      holder.tvText.setVisibility(View.VISIBLE);
      holder.tvText.setText(event.getText());
      switch (event.getDirection()) {
      case Incoming:
        holder.ivIndicator
            .setImageResource(R.drawable.ic_action_black_action_sms_incoming);
        break;
      case Outgoing:
        holder.ivIndicator
            .setImageResource(R.drawable.ic_action_black_action_sms_outgoing);
        break;
      }
      break;
    case VoiceMail:
      holder.tvText.setVisibility(View.GONE);
      holder.ivIndicator
          .setImageResource(R.drawable.ic_action_black_action_voicemail);
      break;
    }
    
  }

  @Override
  public View newView(Context context, Cursor cursor, ViewGroup parent) {
    // Inflated without a parent; the holder below saves bindView from repeating findViewById.
    View v = _layoutInflater.inflate(R.layout.list_view_history,
        null);

    ViewHolder holder = new ViewHolder();
    holder.ivPhoto = (ImageView) v.findViewById(R.id.history_ivIcon);
    holder.tvName = (TextView) v.findViewById(R.id.history_tvName);
    holder.tvText = (TextView) v.findViewById(R.id.history_tvText);
    holder.tvNumber = (TextView) v.findViewById(R.id.history_tvNumber);
    holder.tvTimestamp = (TextView) v.findViewById(R.id.history_tvTimestamp);
    holder.ivIndicator = (ImageView) v.findViewById(R.id.history_ivIndicator);
    holder.ivUnread = (ImageView)v.findViewById(R.id.history_ivUnread);
    // Seeds the photo tag with a string so the first bindView comparison has one to compare.
    holder.ivPhoto.setTag("empty");
    v.setTag(holder);
    return v;
  }

}
