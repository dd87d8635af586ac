/*
 * Lists selectable sounds for one phone number, either ringtones or text tones depending on the
 * type string. Items are sound URIs in a fixed order: a silent entry, a bundled default for the
 * type, then the system sounds of the matching RingtoneManager type. A row's radio button is
 * checked when its URI string equals the number's stored ring or text tone. System Ringtone
 * objects are kept in a map keyed by URI so their titles can be shown.
 */
package com.alleren.base.adapters;

import android.content.Context;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.models.server.PhoneNumber;

import java.util.ArrayList;
import java.util.HashMap;

import org.holoeverywhere.widget.RadioButton;

public class RingtonesAdapter extends BaseAdapter {
    private static String TAG = NumberPackagesAdapter.class.getName();
    private final Context _context;
    /**
     * Expected to be "ringtone" or "texttone"; any other value leaves the manager's type unset,
     * adds no bundled default and checks no radio button.
     */
    private final String _type;
    private final LayoutInflater _layoutInflater;
    private final PhoneNumber _number;
    private final RingtoneManager _manager;
    private final ArrayList<Uri> _ringtoneUris = new ArrayList<>();
    /**
     * Only system sounds get entries here; the silent and bundled URIs have none, which is why
     * getView titles those by URI instead.
     */
    private final HashMap<Uri, Ringtone> _ringtones = new HashMap<>();

    public RingtonesAdapter(Context context, String type, PhoneNumber number) {
        _context = context;
        _type = type;
        _layoutInflater = LayoutInflater.from(_context);
        _number = number;

        _manager = new RingtoneManager(_context);
        if (_type.equals("ringtone")) {
            _manager.setType(RingtoneManager.TYPE_RINGTONE);
        } else if (_type.equals("texttone")) {
            _manager.setType(RingtoneManager.TYPE_NOTIFICATION);
        }

        loadRingtones();
    }

    /**
     * Builds the order silent at 0, bundled default at 1, then system sounds; _ringtoneUris is not
     * cleared here, and it starts empty because this runs once from the constructor.
     */
    private void loadRingtones() {
        _ringtones.clear();

        // get the cursor and iterate through it
        Cursor ringtones = _manager.getCursor();

        // load silent
        Uri silentUri = Uri.parse("android.resource://" + AllerenApp.getContext().getPackageName() + "/" + R.raw.silent);
        _ringtoneUris.add(silentUri);

        // load the default for this type
        if (_type.equals("ringtone")) {
            Uri allerenUrl = Uri.parse("android.resource://" + AllerenApp.getContext().getPackageName() + "/" + R.raw.outgoing);
            _ringtoneUris.add(allerenUrl);
        } else if (_type.equals("texttone")) {
            Uri allerenUrl = Uri.parse("android.resource://" + AllerenApp.getContext().getPackageName() + "/" + R.raw.notification);
            _ringtoneUris.add(allerenUrl);
        }

        // load the rest
        while (ringtones.moveToNext()) {
            // The cursor position is the index the manager uses to return that row's URI and
            // Ringtone.
            int currentPosition = ringtones.getPosition();
            Uri ringtoneUri = _manager.getRingtoneUri(currentPosition);
            _ringtoneUris.add(ringtoneUri);
            _ringtones.put(ringtoneUri, _manager.getRingtone(currentPosition));
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return _ringtoneUris.size();
    }

    @Override
    public Object getItem(int position) {
        return _ringtoneUris.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        // get the current Uri and Ringtone
        Uri ringtoneUri = _ringtoneUris.get(position);
        // Null for the silent and bundled entries, since only system sounds were put into the map.
        Ringtone ringtone = _ringtones.get(ringtoneUri);

        // if there is no view yet, have the inflator inflate one and attach the ViewHolder
        ViewHolder holder;
        if (v == null) {
            v = _layoutInflater.inflate(R.layout.listview_item_radiobutton, null);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) v.findViewById(R.id.tvTitle);
            holder.rdioSelected = (RadioButton) v.findViewById(R.id.radio_btn);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        // set the radio button selection, set the title based on the type
        if (_type.equals("ringtone")) {
            // The stored tone is compared with the full URI string, so a match needs exactly the
            // same URI form that this adapter builds.
            if (_number.getRingTone().equals(ringtoneUri.toString())) {
                holder.rdioSelected.setChecked(true);
            } else {
                holder.rdioSelected.setChecked(false);
            }
        } else if (_type.equals("texttone")) {
            if (_number.getTextTone().equals(ringtoneUri.toString())) {
                holder.rdioSelected.setChecked(true);
            } else {
                holder.rdioSelected.setChecked(false);
            }
        }

        // The bundled and silent URIs must be matched before the last branch, because their
        // ringtone is null and getTitle would fail on them.
        if (ringtoneUri.toString().equals("android.resource://" + AllerenApp.getContext().getPackageName() + "/" + R.raw.notification)
                || ringtoneUri.toString().equals("android.resource://" + AllerenApp.getContext().getPackageName() + "/" + R.raw.outgoing)) {
            holder.tvTitle.setText("Alleren (Default)");
        } else if (ringtoneUri.toString().equals("android.resource://" + AllerenApp.getContext().getPackageName() + "/" + R.raw.silent)) {
            holder.tvTitle.setText("None");
        } else {
            holder.tvTitle.setText(ringtone.getTitle(_context));
        }

        // return the view
        return v;
    }

    /**
     * Holds the title and radio button found when a row is first inflated, so recycled rows reuse
     * them from the tag.
     */
    private static class ViewHolder {
        public TextView tvTitle;
        public RadioButton rdioSelected;
    }
}
