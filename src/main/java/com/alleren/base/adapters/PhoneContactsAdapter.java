/*
 * Shows contacts from a cursor as rows with a name, a phone number or an email depending on the
 * mode, an avatar, and a checkmark for selected rows. Column indices are resolved once in the
 * constructor, so any cursor bound later must have the same column layout. Selection is a list of
 * cursor positions toggled by didSelectIndex and read back by callers. Fast-scroll sections come
 * from an AlphabetIndexer over the display-name column.
 */
package com.alleren.base.adapters;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AlphabetIndexer;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.alleren.base.ContactsIdx;
import com.alleren.base.R;
import com.alleren.base.activities.interviews.InterviewEarnEntries;

import java.util.Vector;

public class PhoneContactsAdapter extends CursorAdapter implements SectionIndexer {
    private final LayoutInflater _inflater;
    private AlphabetIndexer alphaIndexer;
    private Context _ctx;
    private int nameIdx;
    private int numberIdx;
    private int emailIdx;
    private int contactIdIdx;
    private int avatarIdx;
    /**
     * SMS mode shows and returns phone numbers; every other mode uses the email column instead.
     */
    private InterviewEarnEntries.Modes _mode;
    /**
     * Holds cursor positions, not contact ids, so a changed or re-sorted cursor makes the same
     * numbers refer to different contacts.
     */
    private Vector<Integer> selectedIndices;

    public PhoneContactsAdapter(Context ctx, Cursor cursor, int flags, InterviewEarnEntries.Modes mode) {
        super(ctx, cursor, flags);
        _mode = mode;
        _ctx = ctx;
        _inflater = (LayoutInflater) _ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        selectedIndices = new Vector<Integer>();

        // get the column indices
        contactIdIdx = cursor.getColumnIndex(ContactsContract.Contacts._ID);
        nameIdx = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
        numberIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
        emailIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA1);
        avatarIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI);

        // create the indexer
        alphaIndexer = new AlphabetIndexer(cursor, nameIdx, " ABCDEFGHIJKLMNOPQRSTUVWXYZ");
        alphaIndexer.setCursor(cursor);
    }

    /**
     * Takes an Integer so that remove(Object) deletes the value rather than the element at that
     * index, e.g. with [5, 2] selected, toggling 2 leaves [5]; toggling keeps each position in the
     * list at most once.
     */
    public void didSelectIndex(Integer index) {
        if (selectedIndices.contains(index))
            selectedIndices.remove(index);
        else
            selectedIndices.add(index);

        // Refreshes so that bindView redraws the checkmarks for the new selection.
        notifyDataSetChanged();
    }

    public Vector<Integer> getSelectedIndices() {
        return selectedIndices;
    }

    public void clearSelectedItems() {
        selectedIndices.clear();
        notifyDataSetChanged();
    }


    /**
     * Returns an empty string when the position cannot be reached, otherwise the email column's
     * value for that row, which may itself be null.
     */
    public String getEmail(int position){
        Cursor cursor = this.getCursor();
        String email ="";
        if (cursor.moveToPosition(position)) {
            email = cursor.getString(emailIdx);
        }



        return email;
    }

    /**
     * Reads the row after moving to the position; in SMS mode the result is {number, name},
     * otherwise {email, name}.
     */
    public String[] getContactInfo(int position){
        Cursor cursor = this.getCursor();
        if (cursor.moveToPosition(position)) {
        }

        String[] info;
        if(_mode == InterviewEarnEntries.Modes.SMS){
            String[] tmpinfo = {cursor.getString(numberIdx), cursor.getString(nameIdx)};
            info = tmpinfo;
        }else{
            String[] tmpinfo = {cursor.getString(emailIdx), cursor.getString(nameIdx)};
            info = tmpinfo;
        }
        return info;
    }

    @Override
    public Object[] getSections() {
        return alphaIndexer.getSections();
    }

    @Override
    public int getPositionForSection(int section) {
        return alphaIndexer.getPositionForSection(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        return alphaIndexer.getSectionForPosition(position);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        // Inflates with the parent but without attaching, so the parent's layout parameters are
        // applied to the row.
        View view = _inflater.inflate(R.layout.listview_phone_contacts, viewGroup, false);

        ViewHolder holder = new ViewHolder();
        holder.tvName = (TextView) view.findViewById(R.id.listview_phonecontacts_tvName);
        holder.tvData = (TextView) view.findViewById(R.id.listview_phonecontacts_tvNumber);
        holder.ivAvatar = (ImageView) view.findViewById(R.id.listview_phonecontacts_ivAvatar);
        holder.ivCheckmark = (ImageView) view.findViewById(R.id.listview_phonecontacts_ivCheckmark);

        // The holder stored in the tag is what bindView reads back; views not created by newView
        // would have no holder.
        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // get the ViewHolder
        ViewHolder holder = (ViewHolder) view.getTag();

        // get the items
        Long id = contactIdIdx == -1 ? null : cursor.getLong(contactIdIdx);
        String email = cursor.getString(emailIdx);
        String name = cursor.getString(nameIdx);
        String string = cursor.getString(numberIdx);
        String avatarUri = avatarIdx == -1 ? null : cursor.getString(avatarIdx);

        // set the fields
        holder.tvName.setText(name);
        // Non-SMS modes show the email column, matching what getContactInfo returns for the same
        // mode.
        holder.tvData.setText(_mode != InterviewEarnEntries.Modes.SMS ? email : string);
        if (avatarUri != null) {
            holder.ivAvatar.setImageURI(Uri.parse(avatarUri));
        } else {
            if (id != null) {
                String.valueOf(ContactsIdx.getPhotoUriById(_ctx, id));
            }
            // Rows without a thumbnail URI always fall back to the default avatar image.
            holder.ivAvatar.setImageResource(R.drawable.default_avatar);
        }

        // Visibility is set on every bind, so a recycled view never keeps a checkmark from the row
        // it showed before.
        holder.ivCheckmark.setVisibility(
                selectedIndices.contains(new Integer(cursor.getPosition()))
                        ? View.VISIBLE
                        : View.GONE
        );
    }

    /**
     * Caches the child views found once in newView so that bindView does not look them up again on
     * every bind.
     */
    private static class ViewHolder {
        public TextView tvName;
        public TextView tvData;
        public ImageView ivAvatar;
        public ImageView ivCheckmark;
    }
}
