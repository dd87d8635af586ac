/*
 * Turns a cursor of history events into list rows of five kinds: incoming or outgoing SMS,
 * incoming or outgoing call, and voicemail. newView picks a layout from the event's type and
 * direction and stores its child views in a holder set as the view tag. bindView parses the event
 * again and fills that holder. SMS image attachments are downloaded once into the app working
 * directory and then shown from that file through the shared ImageLoader. Voicemails are
 * downloaded on tap and played through MediaPlayer instances kept in vmPlayers, and a background
 * Runnable moves each row's seek bar. The owning screen calls OnActivityPause so that pending
 * downloads do not start playback and players that are running are stopped.
 */
package com.alleren.base.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.widget.CursorAdapter;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crittercism.app.Crittercism;
import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.helpers.http.AsyncRestHelper;
import com.alleren.base.models.server.History;
import com.alleren.base.models.server.PhoneNumber;
import com.alleren.base.providers.DataProvider;
import com.alleren.base.queues.SMSQueue;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.holoeverywhere.widget.SeekBar;
import org.holoeverywhere.widget.Toast;

public class ConversationsContactAdapter extends CursorAdapter {

    /**
     * Supplied by the caller and shared by all voicemail rows. Every route button flips its
     * speakerphone flag, and every bind reads that flag to choose the route icon.
     */
    private final AudioManager _audioManager;
    /**
     * Shared loader used by bindSMSView for files already on disk and by DownloadImageTask after a
     * fresh download. Both paths report through animateFirstListener.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance(); // Get singleton instance
    private HashMap<String, MediaPlayer> vmPlayers;
    /**
     * Built once in the constructor. It is passed only when showing an image file that already
     * exists; the post-download display call in DownloadImageTask passes no options.
     */
    private DisplayImageOptions options;
    /**
     * One listener instance serves every row. It shows or hides the attachment layout that
     * newSMSView stored as the image view's tag.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private final Context _context;
    /**
     * Voicemail downloads that have not finished. Each task adds itself in its constructor and
     * removes itself in onPostExecute, and OnActivityPause walks this list to mark each task
     * canceled.
     */
    private List<DownloadVoicemailTask> activeTasks = new ArrayList<DownloadVoicemailTask>();
    private LayoutInflater _layoutInflater;

    public ConversationsContactAdapter(Context context, Cursor c, AudioManager am) {
        // Only the content-observer flag is passed, so changes reported on the cursor reach the
        // adapter's onContentChanged without auto-requery being requested.
        super(context, c, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        this._context = context;
        this._layoutInflater = LayoutInflater.from(context);
        this.vmPlayers = new HashMap<String, MediaPlayer>();
        this._audioManager = am;

        // Images are cached in memory and the view is cleared before loading, so a recycled row
        // never shows the previous picture while a file decodes. RGB_565 stores 2 bytes per pixel
        // instead of 4 for ARGB_8888, and IN_SAMPLE_INT decodes large files downsampled by an
        // integer factor.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory()
                .resetViewBeforeLoading()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new SimpleBitmapDisplayer())
                .build();
    }

    /**
     * Marks every pending voicemail download canceled first, so its onPostExecute only logs
     * instead of creating a player. Then every cached player is stopped. Players are neither
     * released nor removed here, so the map keeps them for later binds.
     */
    public void OnActivityPause() {
        for (DownloadVoicemailTask dvt : activeTasks) {
            dvt.setCanceled(true);
        }

        for (String currentKey : vmPlayers.keySet()) {
            MediaPlayer mp = vmPlayers.get(currentKey);
            if (mp != null) {
                // stop() throws IllegalStateException on a player whose state does not allow
                // stopping. Catching it lets the loop go on to the remaining players.
                try {
                    mp.stop();
                } catch (Exception err) {
                    // Not a big deal, no reason to crash at this
                }
            }
        }
    }

    /**
     * Maps an event to the ordinal of a TYPES constant, which is the view-type id the list uses to
     * hand recycled views only to rows of the same layout. Example: an outgoing SMS gives
     * SMS_OUTGOING, ordinal 1. A voicemail gives 4 whatever its direction. An SMS or call whose
     * direction is neither Incoming nor Outgoing, or an unmatched type, keeps -1, the value
     * AdapterView uses for an ignored view type.
     */
    private int getItemViewType(Cursor cursor) {
        final History event = DataProvider.parseEvent(cursor);
        final History.Direction direction = event.getDirection();

        int type = -1;
        switch (event.getType()) {
            case Sms:
                if(direction == History.Direction.Incoming) {
                    type = TYPES.SMS_INCOMING.ordinal();
                }
                if(direction == History.Direction.Outgoing) {
                    type = TYPES.SMS_OUTGOING.ordinal();
                }
                break;
            case Call:
                if(direction == History.Direction.Incoming) {
                    type = TYPES.CALL_INCOMING.ordinal();
                }
                if(direction == History.Direction.Outgoing) {
                    type = TYPES.CALL_OUTGOING.ordinal();
                }
                break;
            case VoiceMail:
                type = TYPES.VOICEMAIL_INCOMING.ordinal();
                break;
        }

        return type;
    }

    /**
     * Sends an authenticated DELETE to the API base plus "/events/" plus the event id through
     * AsyncRestHelper, started by AllerenApp.startTask. Both handlers only log, at error level,
     * and the local database is not touched here; the delete dialog removes the local row itself.
     */
    private void deleteEventOnServer(final History event)
    {
        final AsyncRestHelper.SuccessHandler successHandler = new AsyncRestHelper.SuccessHandler() {
            @Override
            public void onSuccess(String result) {
                Log.e(DataProvider.TAG, "Successfully deleted event on server");
            }
        };

        final AsyncRestHelper.ErrorHandler errorHandler = new AsyncRestHelper.ErrorHandler() {
            @Override
            public void onError(String result) {
                Log.e(DataProvider.TAG, "Failed to delete event on server");
            }
        };

        AsyncRestHelper task = new AsyncRestHelper(_context).from(AllerenApp.getApi() +
                "/events/" + event.getId())
                .withMethod(AsyncRestHelper.Method.DELETE)
                .withCredentials()
                .onSuccess(successHandler)
                .onError(errorHandler);

        AllerenApp.startTask(task, new Void[]{});
    }
    /**
     * Hands the saved file to whatever activity handles ACTION_VIEW for image/jpeg. A fixed MIME
     * type fits because bindSMSView always gives attachment files a name containing ".jpg".
     */
    private void viewPicture(File file, Context context)
    {
        Intent intent = new Intent();
        intent.setAction(android.content.Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "image/jpeg");
        context.startActivity(intent);
    }

    /**
     * Sends an authenticated DELETE to "/events/attachment/" plus the event id, with a progress
     * dialog while it runs. On success the event is written back locally through
     * DataProvider.Events.update. Because the caller has already set its URL to "", the stored row
     * loses its attachment. On error only a toast appears, and the in-memory URL stays cleared.
     */
    private void deletePicture(final History event, final Context context)
    {
        AsyncRestHelper.SuccessHandler successHandler = new AsyncRestHelper.SuccessHandler() {
            @Override
            public void onSuccess(String result) {
                Toast.makeText(context, "Deleted.", Toast.LENGTH_SHORT).show();
                DataProvider.Events.update(context, event, true);
            }
        };

        AsyncRestHelper.ErrorHandler errorHandler = new AsyncRestHelper.ErrorHandler() {
            @Override
            public void onError(String error) {
                Toast.makeText(context, "Could not delete.", Toast.LENGTH_SHORT).show();
            }
        };

        AsyncRestHelper task = new AsyncRestHelper(context)
                .from(AllerenApp.getApi() + "/events/attachment/" + event.getId())
                .withCredentials()
                .onError(errorHandler)
                .onSuccess(successHandler)
                .withMethod(AsyncRestHelper.Method.DELETE)
                .withDialog("Deleting", "Please wait while we delete");

        AllerenApp.startTask(task, new Void[]{});
    }

    /**
     * Inflates the incoming or outgoing bubble layout. Both layouts must contain the same view
     * ids, since one holder class reads them. newView calls this only with Incoming or Outgoing.
     */
    private View newSMSView(final Context context, Cursor cursor, ViewGroup parent, History.Direction direction)
    {
        View rowView = null;

        if(direction == History.Direction.Incoming) {
            rowView = _layoutInflater.inflate(R.layout.list_view_conversation_sms_incoming, parent, false);
        }
        else if(direction == History.Direction.Outgoing) {
            rowView = _layoutInflater.inflate(R.layout.list_view_conversation_sms_outgoing, parent, false);
        }


        ConversationsContactAdapter.SMSViewHolder holder = new SMSViewHolder();

        holder.llContent = (LinearLayout) rowView.findViewById(R.id.history_loHistory);
        holder.tvTimestamp = (TextView) rowView.findViewById(R.id.history_tvTimestamp);
        holder.tvText = (TextView) rowView.findViewById(R.id.history_tvText);
        holder.ivFailed = (ImageView) rowView.findViewById(R.id.history_ivFailed);
        holder.attachmentLayout = (RelativeLayout) rowView.findViewById(R.id.history_rlattachment);
        holder.ivAttachment = (ImageView) rowView.findViewById(R.id.history_ivAttachment);
        // AnimateFirstDisplayListener receives only the ImageView. Storing the enclosing
        // attachment layout as its tag lets the listener show or hide the whole attachment area.
        holder.ivAttachment.setTag(holder.attachmentLayout);
        rowView.setTag(holder);

        return rowView;
    }

    /**
     * The row may be a recycled view that last showed another event. The failed icon, the click
     * listener and the bubble visibility are therefore reset before this event's state is applied.
     */
    private void bindSMSView(View view, final Context context, final History event) {
        final SMSViewHolder holder = (SMSViewHolder) view.getTag();

        holder.tvText.setText(event.getText());
        holder.tvTimestamp.setText(event.getTimestampAsString());
        holder.ivFailed.setVisibility(View.GONE);
        holder.llContent.setOnClickListener(null);

        holder.llContent.setVisibility(View.VISIBLE);

        // Check status based on Twilio's API value
        if (event.getTwilioStatus() != null) {
            // Status values are compared ignoring case. "client_sending" replaces the timestamp
            // with a sending note. "client_failed" shows the failed icon and makes the bubble
            // tappable to resend. Any other value, or a null status, keeps the timestamp.
            if (event.getTwilioStatus().equalsIgnoreCase("client_sending")) {
                holder.tvTimestamp.setText("Sending...");
            }
            else if (event.getTwilioStatus().equalsIgnoreCase("client_failed")) {
                holder.tvTimestamp.setText("Failed. Click to resend.");
                holder.ivFailed.setVisibility(View.VISIBLE);
                holder.llContent.setOnClickListener(new FailedSMSClickListener(event));
            }
        }

        // A non-null URL means an attachment. If the text is null or empty, the text bubble is
        // hidden so an image-only message shows just the picture.
        if (event.getUrl() != null) {

            if(event.getText() == null) {
                holder.llContent.setVisibility(View.GONE);
            }
            else if(event.getText().length() == 0) {
                holder.llContent.setVisibility(View.GONE);
            }

            // A load starts only when the URL is non-empty and differs from what
            // holder.currentImage records. Rebinding a row that already shows this URL, for
            // example after notifyDataSetChanged, therefore does not reload the image. The other
            // branches reset currentImage to "" so that a later URL is loaded.
            if (!event.getUrl().equalsIgnoreCase("") && !holder.currentImage.equalsIgnoreCase(event.getUrl())) {
                Uri tmpUri = Uri.parse(event.getUrl());
                holder.currentImage = event.getUrl();
                holder.ivAttachment.setImageBitmap(null);
                holder.ivAttachment.setVisibility(View.VISIBLE);

                // The file name is the URL's last path segment, with characters that file systems
                // reject replaced by underscores. ".jpg" is appended unless the name already
                // contains it. Example: a segment "a:b" becomes "a_b.jpg", and "photo.jpg" stays
                // as it is. Two URLs with the same last segment therefore map to one file.
                String fileName = tmpUri.getLastPathSegment().replaceAll("[|?;=*<\":>+\\[\\]/']", "_");
                if (!fileName.contains(".jpg")) {
                    fileName = fileName + ".jpg";
                }

                // Does file exist?
                final File saveFile = new File(AllerenApp.getWorkingDirectory(), fileName);
                // The file name serves as the cache key. A file already saved is shown directly
                // through the loader with options. Otherwise a download task saves it under the
                // same name and displays it afterwards.
                if (saveFile.exists()) {
                    imageLoader.displayImage(Uri.fromFile(saveFile).toString(), holder.ivAttachment, options, animateFirstListener);
                } else {
                    DownloadImageTask dit;
                    Log.d(context.getClass().getName(), "Downloading image");

                    dit = new DownloadImageTask(holder.ivAttachment, holder.attachmentLayout, fileName);
                    // The holder and URL are set on the task after construction so that its
                    // onPostExecute can see whether this row has been rebound to a different image
                    // in the meantime and skip the display.
                    dit.holder = holder;
                    dit.imageUrl = event.getUrl();
                    // Download and save the image
                    AllerenApp.startTask(dit, new String[]{event.getUrl()});
                }

                // The dialog and the viewer use the context handed to this bind rather than the
                // one the adapter was constructed with.
                final Context activityContext = context;
                holder.ivAttachment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPicture(saveFile, activityContext);
                    }
                });

                // Events whose id starts with "TMPSMS_" are refused with a toast. Any other id
                // gets a confirmation dialog. Returning true consumes the long press, so no click
                // follows it.
                holder.ivAttachment.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (event.getId().startsWith("TMPSMS_")) {
                            Toast.makeText(_context, "Cannot delete, wait a few moments", Toast.LENGTH_SHORT).show();
                        }
                        else {
                            final History updatedEvent = null;
                            AlertDialog.Builder builder = new AlertDialog.Builder(activityContext);
                            builder.setTitle("Delete Picture Forever?").setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The URL is cleared in memory before deletePicture runs, so
                                    // its success handler stores the event without an attachment.
                                    // If the message has no text left, the whole event is deleted
                                    // locally. It is also deleted on the server unless its id
                                    // starts with "tmp".
                                    event.setUrl("");
                                    deletePicture(event, activityContext);

                                    if (event.getText() == null || event.getText().length() == 0) {
                                        if (!event.getId().startsWith("tmp")) {
                                            deleteEventOnServer(event);

                                        }
                                        DataProvider.Events.delete(_context, event, true);
                                    }

                                    if (updatedEvent != null) {
                                        updatedEvent.setUrl("");
                                        deletePicture(updatedEvent, activityContext);

                                        if (updatedEvent.getText().length() == 0) {
                                            deleteEventOnServer(updatedEvent);
                                            DataProvider.Events.delete(_context, updatedEvent, true);
                                        }
                                    }
                                }
                            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).show();
                        }

                        return true;
                    }
                });

            }
            else if (!event.getUrl().equalsIgnoreCase("")) {
                holder.ivAttachment.setVisibility(View.VISIBLE);
                holder.attachmentLayout.setVisibility(View.VISIBLE);
            }
            else {
                holder.ivAttachment.setImageBitmap(null);
                holder.attachmentLayout.setVisibility(View.GONE);
                holder.currentImage = "";
            }
        }
        else {
            holder.ivAttachment.setImageBitmap(null);
            holder.attachmentLayout.setVisibility(View.GONE);
            holder.currentImage = "";
        }

    }

    /**
     * Same pattern as newSMSView. One of two call layouts is inflated and its views are cached in
     * a CallViewHolder stored as the tag. newView calls this only with Incoming or Outgoing.
     */
    private View newCallView(Context context, Cursor cursor, ViewGroup parent, History.Direction direction)
    {
        View rowView = null;

        if(direction == History.Direction.Incoming) {
            rowView = _layoutInflater.inflate(R.layout.list_view_conversation_call_incoming, parent, false);
        }
        else if(direction == History.Direction.Outgoing) {
            rowView = _layoutInflater.inflate(R.layout.list_view_conversation_call_outgoing, parent, false);
        }

        CallViewHolder holder = new CallViewHolder();
        holder.tvTimestamp = (TextView) rowView.findViewById(R.id.history_tvTimestamp);
        holder.tvDuration = (TextView) rowView.findViewById(R.id.history_tvDuration);
        holder.ivFailed = (ImageView) rowView.findViewById(R.id.history_ivFailed);
        holder.ivIndicator = (ImageView) rowView.findViewById(R.id.history_ivIndicator);

        rowView.setTag(holder);

        return rowView;
    }

    private void bindCallView(View view, Context context, History event) {
        CallViewHolder holder = (CallViewHolder) view.getTag();

        holder.tvTimestamp.setText(event.getTimestampAsString());

        // The duration is taken as an absolute value and shown as minutes and seconds, with no
        // hour part. Example: 3725 becomes 62 minutes and 5 seconds, shown as "Duration: 62:05".
        int duration = Math.abs(event.getDuration());

        int minutes = (duration) / 60;
        int seconds = (duration) % 60;
        holder.tvDuration.setText(Html.fromHtml(String.format("Duration: %02d:%02d", minutes, seconds)));


        // Incoming calls show a forward icon when the event is marked forwarded and an incoming
        // icon otherwise. Outgoing calls show the outgoing icon.
        History.Direction direction = event.getDirection();
        switch (direction) {
            case Incoming:
                if(event.isForwarded()) {
                    holder.ivIndicator.setImageResource(R.drawable.ic_action_black_action_phone_forward);
                }
                else {
                    holder.ivIndicator.setImageResource(R.drawable.ic_action_black_action_phone_incoming);
                }
                break;
            case Outgoing:
                holder.ivIndicator.setImageResource(R.drawable.ic_action_black_action_phone_outgoing);
                break;
        }
    }

    /**
     * Voicemail has a single layout. The route button is wired once here because its action does
     * not depend on the event.
     */
    private View newVoicemailView(Context context, Cursor cursor, ViewGroup parent)
    {
        View rowView = _layoutInflater.inflate(R.layout.list_view_conversation_voicemail, parent, false);

        final VoicemailViewHolder holder = new VoicemailViewHolder();
        holder.vmTimestamp = (TextView) rowView.findViewById(R.id.history_vmTimestamp);
        holder.vmDuration = (TextView) rowView.findViewById(R.id.history_vmDuration);
        holder.vmPlayButton = (Button) rowView.findViewById(R.id.history_vmPlayButton);
        holder.vmPauseButton = (Button) rowView.findViewById(R.id.history_vmPauseButton);
        holder.vmAudioRouteButton = (Button) rowView.findViewById(R.id.history_vmAudioRoute);
        holder.voicemailProgressBar = (ProgressBar) rowView.findViewById(R.id.history_vmProgressBar);
        holder.voicemailSeekbar = (SeekBar) rowView.findViewById(R.id.history_vmSeekbar);

        rowView.setTag(holder);

        holder.vmAudioRouteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Speakerphone is a device-wide AudioManager setting, not a per-row one.
                // notifyDataSetChanged rebinds every visible row, so each route icon matches the
                // new state.
                _audioManager.setSpeakerphoneOn(! _audioManager.isSpeakerphoneOn());
                notifyDataSetChanged();

            }
        });
        return rowView;
    }

    /**
     * The row is first put into its idle state: seek bar disabled, spinner hidden, play shown and
     * pause hidden. A cached player found below may change this.
     */
    private void bindVoicemailView(View view, Context context, final History event) {
        VoicemailViewHolder holder = (VoicemailViewHolder) view.getTag();
        holder.voicemailSeekbar.setEnabled(false);
        final SeekBar seekBar = holder.voicemailSeekbar;
        final Button playButton = holder.vmPlayButton;
        final Button pauseButton = holder.vmPauseButton;
        final ProgressBar progressBar = holder.voicemailProgressBar;
        final TextView tvTime = holder.vmDuration;
        progressBar.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
        pauseButton.setVisibility(View.GONE);

        // With speakerphone on, the button shows the headphones icon; with it off, the volume
        // icon. Each icon shows the route a tap would switch to.
        if (this._audioManager.isSpeakerphoneOn()) {
            holder.vmAudioRouteButton.setBackgroundResource(R.drawable.ic_action_black_action_headphones);
        }
        else {
            holder.vmAudioRouteButton.setBackgroundResource(R.drawable.ic_action_black_action_volume_up);
        }

        holder.vmTimestamp.setText(event.getTimestampAsString());
        // The event duration is formatted as seconds through timeFormated. During playback the
        // updater writes the position, in milliseconds divided by 1000, into this same view.
        holder.vmDuration.setText(timeFormated(event.getDuration()));

        // If a player is cached under this event's local file URI, the row resumes showing its
        // state. A finished player is rewound to 0 so that a replay starts from the beginning. Any
        // exception drops the cached entry and the row falls back to its idle state.
        final String vmKey = event.getUrl() == null ? null : "file:///" + new File(AllerenApp.getWorkingDirectory(), Uri.parse(event.getUrl()).getLastPathSegment() + ".mp3").getAbsolutePath();
        // The lookup finds nothing when vmKey is null, because playVoicemail only stores non-null
        // keys.
        if (vmPlayers.containsKey(vmKey)) {
            try {

                MediaPlayer cachedMp = vmPlayers.get(vmKey);
                // A player at or past its end is rewound to 0, and the row stays idle with play
                // shown. A playing player is wired to this row's views again by
                // setupVoicemailCell, which also starts another updater thread. A paused player
                // only gets its seek bar position restored.
                if (cachedMp.getCurrentPosition() >= cachedMp.getDuration()) {
                    cachedMp.seekTo(0);
                }
                else if (cachedMp.isPlaying()) {
                    setupVoicemailCell(cachedMp, seekBar, playButton, pauseButton, tvTime);

                    playButton.setVisibility(View.GONE);
                    pauseButton.setVisibility(View.VISIBLE);
                }
                // Both the seek bar's maximum and its progress are in milliseconds, taken straight
                // from the player.
                seekBar.setMax(cachedMp.getDuration());
                seekBar.setProgress(cachedMp.getCurrentPosition());
            }
            catch (Exception cachedError) {
                vmPlayers.remove(vmKey);
            }
        }

        // The tap shows the spinner and hides play, then starts a download task. The task's
        // onPostExecute either starts playback or restores the play button. Any exception while
        // setting up is printed and otherwise ignored.
        holder.vmPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    DownloadVoicemailTask dvt;
                    progressBar.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.GONE);

                    Uri tmpUri = Uri.parse(event.getUrl());
                    // The last path segment plus ".mp3" is the name the task saves under. The same
                    // name makes up the vmKey built in bindVoicemailView.
                    String fileName = tmpUri.getLastPathSegment() + ".mp3";
                    // Does file exist?
                    File saveFile = new File(AllerenApp.getWorkingDirectory(), fileName);
                    if (saveFile.exists()) {
                    }

                    dvt = new DownloadVoicemailTask(playButton, pauseButton, seekBar, progressBar, fileName, tvTime);
                    // Download, save, and play voicemail
                    AllerenApp.startTask(dvt, new String[]{event.getUrl()});
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A new player is created on every call. Any previous player under the same key is replaced in
     * the map and released, so only the newest player stays registered for a voicemail. prepare()
     * is synchronous, so setupVoicemailCell can read the duration. Starting playback and hiding
     * the spinner are left to the prepared listener. Any failure is logged only.
     */
    private void playVoicemail(String fileUrl, SeekBar seekBar, Button playButton, Button pauseButton, final ProgressBar progressBar, TextView tvTime) {

        try {
            final MediaPlayer mp = new MediaPlayer();
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mp.setDataSource(_context, Uri.parse(fileUrl));
            MediaPlayer previousMp = vmPlayers.put(fileUrl, mp);
            if (previousMp != null) {
                previousMp.release();
            }
            mp.prepare();

            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    progressBar.setVisibility(View.GONE);
                }
            });

            setupVoicemailCell(mp, seekBar, playButton, pauseButton, tvTime);
        }
        catch (Exception playError) {
            Log.e(DataProvider.TAG, "Error playing voicemail");
        }
    }

    /**
     * Converts seconds into "mm:ss", or into "hh:mm:ss" when there is at least one hour. Examples:
     * 75 becomes "01:15" and 3725 becomes "01:02:05". Minutes wrap at 60 because hours take the
     * overflow.
     */
    private String timeFormated(int time) {
        int seconds = time % 60;
        int minutes = (time / 60) % 60;
        int hour = time / 3600;
        if (hour > 0) {
            return String.format("%02d:%02d:%02d", hour, minutes, seconds);
        }
        else {
            return String.format("%02d:%02d", minutes, seconds);
        }
    }

    /**
     * Switches the row to its playing layout, with pause shown and play hidden, and sets the seek
     * maximum to the duration in milliseconds. It then wires the seek bar, the pause button and
     * completion to this player. Every call starts a new updater thread.
     */
    private void setupVoicemailCell(final MediaPlayer mp, final SeekBar seekBar, final Button playButton, final Button pauseButton, final TextView tvTime) {
        pauseButton.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.GONE);

        seekBar.setMax(mp.getDuration());


        // Touching the bar pauses the player and remembers whether it was playing. Dragging seeks
        // only for user changes, so the updater's own setProgress calls never seek. Releasing
        // resumes only if the player was playing. Exceptions are ignored because the player may
        // already be released.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            private boolean playingWhenTouchdown = false;
            @Override
            public void onProgressChanged(org.holoeverywhere.widget.SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    try {
                        mp.seekTo(progress);
                    }
                    catch (Exception e) {}
                }
            }

            @Override
            public void onStartTrackingTouch(org.holoeverywhere.widget.SeekBar seekBar) {
                try {
                    playingWhenTouchdown = mp.isPlaying();
                    mp.pause();
                }
                catch (Exception e) {}
            }

            @Override
            public void onStopTrackingTouch(org.holoeverywhere.widget.SeekBar seekBar) {
                try {
                    if (playingWhenTouchdown) {
                        mp.start();
                    }
                }
                catch (Exception e) {}
            }
        });

        // The updater is created before the listeners so that the pause button and completion can
        // control its loop. It is started only after they are wired.
        final VoicemailUpdater updater = new VoicemailUpdater(mp, seekBar, playButton, pauseButton, tvTime);
        Thread updateThread = new Thread(updater);

        // A single button toggles both ways. Pausing changes its background to the play drawable
        // and blocks the updater. Resuming seeks to the current position, starts the player, wakes
        // the updater and restores the pause drawable. The separate play button stays hidden
        // throughout.
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(DataProvider.TAG, "PAUSE PRESSED");

                try {
                    if (mp.isPlaying()) {
                        mp.pause();
                        updater.onPause();
                        pauseButton.setBackgroundResource(R.drawable.button_voicemail_play);
                    }
                    else {
                        mp.seekTo(mp.getCurrentPosition());
                        mp.start();
                        updater.onResume();
                        pauseButton.setBackgroundResource(R.drawable.button_voicemail_pause);
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // When playback ends, the idle buttons come back, progress returns to 0 and the updater's
        // loop is told to stop. The updater's final UI post applies the same reset again.
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                pauseButton.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
                seekBar.setProgress(0);
                updater.onComplete();
            }
        });

        updateThread.start();
    }

    /**
     * Runs on its own thread and polls the player every 500 ms, posting seek bar and time updates
     * through runOnUiThread. It therefore needs the adapter's context to be an Activity for the
     * cast. It stops when mFinished is set, then posts a reset to the idle state.
     */
    private class VoicemailUpdater implements Runnable {
        private MediaPlayer mp;
        private SeekBar seekBar;
        private Button playButton;
        private Button pauseButton;
        private TextView tvTime;
        /**
         * Lock object guarding mPaused. onPause and onResume change the flag under it, and the run
         * loop waits on it.
         */
        private Object mPauseLock;
        private boolean mPaused;
        private boolean mFinished;
        /**
         * Duration in milliseconds, read once when the updater is built. run compares the live
         * position against it.
         */
        private int duration;

        public VoicemailUpdater(MediaPlayer _mp, SeekBar _seekBar, Button _playButton, Button _pauseButton, TextView _tvTime) {
            this.mp = _mp;
            this.seekBar = _seekBar;
            this.playButton = _playButton;
            this.pauseButton = _pauseButton;
            this.tvTime = _tvTime;
            mPauseLock = new Object();
            mPaused = false;
            mFinished = false;
            duration = _mp.getDuration();
        }

        /**
         * Only sets the flag. The loop blocks at the end of its current iteration, after its
         * sleep.
         */
        public void onPause() {
            synchronized (mPauseLock) {
                mPaused = true;
            }
        }

        /**
         * Clears the flag and wakes the loop's wait on the lock.
         */
        public void onResume() {
            synchronized (mPauseLock) {
                mPaused = false;
                mPauseLock.notifyAll();
            }
        }

        /**
         * Ends the loop after its current pass. If the updater is paused at that moment, it stays
         * in its wait until onResume is called.
         */
        public void onComplete() {
            mFinished = true;
        }

        @Override
        public void run() {

            // Each pass handles four cases. Playing and within the duration posts an update.
            // Playing past the duration ends the loop. Stopped at or past the end ends the loop.
            // Stopped earlier just keeps polling. Any exception, such as one from a released
            // player, also ends the loop.
            while (!mFinished) {
                Log.d(DataProvider.TAG, "RUNNING SEEKBAR UPDATE");
                try {
                    if (mp.isPlaying()) {
                        if (mp.getCurrentPosition() <= duration) {
                            ((Activity) _context).runOnUiThread(new Runnable() {
                                public void run() {
                                    try {
                                        seekBar.setEnabled(true);
                                        seekBar.setProgress(mp.getCurrentPosition());
                                        // The position is converted from milliseconds to seconds
                                        // before formatting. Example: 83500 ms becomes 83 seconds,
                                        // shown as "01:23".
                                        tvTime.setText(timeFormated(mp.getCurrentPosition() / 1000));
                                    }
                                    catch (Exception e) {
                                        Log.d(DataProvider.TAG, "CRASH WHEN GETTING POSITION");
                                        mFinished = true;
                                    }
                                }
                            });
                        }
                        else {
                            mFinished = true;
                        }
                    }
                    else {
                        if (mp.getCurrentPosition() >= duration) {
                            mFinished = true;
                        }
                    }
                }
                catch (Exception e) {
                    mFinished = true;
                }
                try {
                    // The 500 ms sleep sets how often the seek bar moves. An interruption is only
                    // printed, and the loop goes on.
                    Thread.sleep(500);
                }
                catch (InterruptedException e1) {
                    e1.printStackTrace();
                }


                // While paused, the thread waits on the lock instead of polling. Interrupts are
                // ignored, and only onResume clearing mPaused lets it continue.
                synchronized (mPauseLock) {
                    while (mPaused) {
                        try {
                            mPauseLock.wait();
                        }
                        catch (InterruptedException e) {
                        }
                    }
                }
            }

            Log.d(DataProvider.TAG, "FINISHED SEEKBAR UPDATE");
            ((Activity) _context).runOnUiThread(new Runnable() {
                public void run() {
                    seekBar.setEnabled(false);
                    seekBar.setProgress(0);
                    tvTime.setText(timeFormated(duration/1000));
                    pauseButton.setVisibility(View.GONE);
                    playButton.setVisibility(View.VISIBLE);
                }
            });


        }
    }

    /**
     * Chooses a layout builder from the view type computed for the row the cursor is positioned
     * on. The type decides which holder class the later bind casts the tag to.
     */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {

        final int type = getItemViewType(cursor);
        View rowView = null;

        if(type == TYPES.VOICEMAIL_INCOMING.ordinal()) {
            rowView = newVoicemailView(context, cursor, parent);
        }
        else if(type == TYPES.SMS_INCOMING.ordinal()) {
            rowView = newSMSView(context, cursor, parent, History.Direction.Incoming);
        }
        else if(type == TYPES.SMS_OUTGOING.ordinal()) {
            rowView = newSMSView(context, cursor, parent, History.Direction.Outgoing);
        }
        else if(type == TYPES.CALL_INCOMING.ordinal()) {
            rowView = newCallView(context, cursor, parent, History.Direction.Incoming);
        }
        else if(type == TYPES.CALL_OUTGOING.ordinal()) {
            rowView = newCallView(context, cursor, parent, History.Direction.Outgoing);
        }

        return rowView;
    }

    @Override
    public int getItemViewType(final int position)
    {
        // CursorAdapter.getItem moves the shared cursor to the position and returns it, so the
        // event parsed next is the row at that position.
        Cursor cursor = (Cursor) getItem(position);
        return getItemViewType(cursor);
    }

    @Override
    public int getViewTypeCount()
    {
        // Five constants give five view types, ids 0 to 4, which match the ordinals
        // getItemViewType returns.
        return TYPES.values().length;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        // Binding dispatches on type only, because direction already chose the layout in newView.
        // The list hands a recycled view only to a row with the same view type, so the holder cast
        // in each bind method matches.
        History event = DataProvider.parseEvent(cursor);
        if(event.getType() ==  History.Type.VoiceMail) {
            bindVoicemailView(view, context, event);
        }
        else if(event.getType() ==  History.Type.Sms) {
            bindSMSView(view, context, event);
        }
        else if(event.getType() ==  History.Type.Call) {
            bindCallView(view, context, event);
        }


    }

    /**
     * Downloads a voicemail file and then plays it. The task registers itself in activeTasks when
     * it is constructed. The background step follows redirects by hand and saves the file.
     * onPostExecute starts playback unless OnActivityPause has canceled the task.
     */
    private class DownloadVoicemailTask extends AsyncTask<String, Void, String> {
        private Button playButton;
        private Button pauseButton;
        private SeekBar seekBar;
        private ProgressBar progressBar;
        private String fileName;
        private TextView tvTime;
        private boolean canceled = false;

        public DownloadVoicemailTask(Button _playButton, Button _pauseButton, SeekBar _seekBar, ProgressBar _progressBar, String _fileName, TextView _tvTime)
        {
            this.playButton = _playButton;
            this.pauseButton = _pauseButton;
            this.seekBar = _seekBar;
            this.progressBar = _progressBar;
            this.fileName = _fileName;
            this.tvTime = _tvTime;

            activeTasks.add(this);
        }

        /**
         * Synchronized setter for the cancel flag. onPostExecute reads the flag on the UI thread
         * and skips playback when it is set.
         */
        public synchronized void setCanceled(boolean c) {
            this.canceled = c;
        }

        @Override
        protected String doInBackground(String... urls) {
            String urldisplay = urls[0];
            String tmp = null;

            try {

                // Follow redirects
                String url = urldisplay;
                HttpURLConnection httpURLConnection;
                int responseCode;
                // Automatic redirects are off, so each response from 300 to 309 is followed by
                // requesting its Location header. The loop continues for as long as such responses
                // arrive. A missing Location makes new URL throw, which the outer catch turns into
                // a null result.
                do {
                    httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
                    httpURLConnection.setInstanceFollowRedirects(false);
                    httpURLConnection.connect();
                    responseCode = httpURLConnection.getResponseCode();
                    if (responseCode >= 300 && responseCode < 310) {

                        Log.e("com.alleren", "following redirect " + url);

                        String location = httpURLConnection.getHeaderField("Location");
                        url = location;
                        Log.e("com.alleren", "following redirect " + url);
                    }
                } while (responseCode >= 300 && responseCode < 310);

                // Any final status outside 200 to 299 throws. The outer catch logs and reports it,
                // and the task returns null.
                if (responseCode < 200 || responseCode > 299) {
                    throw new Exception("Could not download voicemail.");
                }

                InputStream in = httpURLConnection.getInputStream();
                if (in == null) {
                    return null;
                }

                try {
                    // Create working directory
                    new File(AllerenApp.getWorkingDirectory()).mkdirs();
                    File saveFile = new File(AllerenApp.getWorkingDirectory(), fileName);
                    FileOutputStream out = new FileOutputStream(saveFile);
                    try {
                        // Copies in 1024-byte chunks. tmp is set only after the whole stream has
                        // been copied and flushed, so an interrupted copy returns null.
                        byte[] buffer = new byte[1024];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                        out.flush();
                        // This string has the same form as vmKey in bindVoicemailView, so the
                        // player stored under it can be found again when the row is rebound.
                        tmp = "file:///" + saveFile.getAbsolutePath();
                    } finally {
                        out.close();
                    }
                }
                catch (Exception subError) {
                    Log.d(DataProvider.TAG, "Error while saving file " + subError.getMessage());
                    Crittercism.logHandledException(subError);
                }
            } catch (Exception errError) {
                Log.d(DataProvider.TAG, "Error while reading voicemail " + errError.getMessage());
                Crittercism.logHandledException(errError);
            }

            // Returns null if the connection, status check, file creation or download failed.
            return tmp;
        }

        @Override
        protected void onPostExecute(String result) {
            // There are three outcomes: play the file, restore the idle buttons after a failed
            // download, or only log when canceled. In every case the task then removes itself from
            // activeTasks.
            if (result != null && !this.canceled) {
                playVoicemail(result, seekBar, playButton, pauseButton, progressBar, tvTime);
            }
            else if (!this.canceled) {
                Log.e(this.getClass().getName(), "Could not get voicemail from URL");
                progressBar.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
            }
            else {
                Log.e(this.getClass().getName(), "Play Voicemail was canceled");
            }

            activeTasks.remove(this);
        }
    }

    /**
     * Caches the voicemail row's child views so that bindVoicemailView avoids repeated
     * findViewById calls.
     */
    private static class VoicemailViewHolder {
        public TextView vmTimestamp;
        public TextView vmDuration;
        public Button vmPlayButton;
        public Button vmPauseButton;
        public Button vmAudioRouteButton;
        public ProgressBar voicemailProgressBar;
        public SeekBar voicemailSeekbar;
    }

    /**
     * Caches the call row's child views. bindCallView fills the timestamp, duration and direction
     * icon.
     */
    private static class CallViewHolder {
        public TextView tvTimestamp;
        public TextView tvDuration;
        public ImageView ivFailed;
        public ImageView ivIndicator;
    }

    /**
     * Caches the SMS row's child views and records which image URL the row currently shows.
     */
    private static class SMSViewHolder {
        public LinearLayout llContent;
        public TextView tvTimestamp;
        public TextView tvText;
        public ImageView ivFailed;
        /**
         * URL of the image this row currently shows, or "" for none. It is compared ignoring case,
         * both when binding and in DownloadImageTask.onPostExecute.
         */
        public String currentImage = "";
        public RelativeLayout attachmentLayout;
        public ImageView ivAttachment;
    }

    /**
     * Resends a failed SMS. The number, other party, text and URL are copied from the event before
     * the local row is deleted. After a 500 ms delay on a Handler for the clicking thread, the
     * message is queued again with SMSQueue.
     */
    private class FailedSMSClickListener implements View.OnClickListener {

        private History _event;

        public FailedSMSClickListener(History h) {
           this._event = h;
        }

        @Override
        public void onClick(View v) {
            // Resolves the event's own number to a stored PhoneNumber before the event row is
            // deleted.
            final PhoneNumber number = DataProvider.Numbers.find(_context, _event.getNumber());
            final String otherNumber = _event.getOtherNumber();
            final String url = _event.getUrl();
            final String text = _event.getText();
            DataProvider.Events.delete(_context, _event, true);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SMSQueue _queue = SMSQueue.getInstance(_context);
                    _queue.queueSMS(number, otherNumber, text, url);
                }
            }, 500);
        }
    }

    /**
     * Handles load results for attachment images. It relies on newSMSView having stored the
     * attachment layout as the image view's tag. A loaded bitmap makes both views visible and
     * fades the image in over 250 ms. A null bitmap or a failed load hides both.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            ImageView imageView = (ImageView) view;
            if (loadedImage != null && imageView != null) {
                ((RelativeLayout) imageView.getTag()).setVisibility(View.VISIBLE);
                imageView.setVisibility(View.VISIBLE);
                FadeInBitmapDisplayer.animate(imageView, 250);
            }
            else if (imageView != null) {
                imageView.setVisibility(View.GONE);
                ((RelativeLayout) imageView.getTag()).setVisibility(View.GONE);
            }
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            ImageView imageView = (ImageView) view;
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
                ((RelativeLayout) imageView.getTag()).setVisibility(View.GONE);
            }
        }
    }


    /**
     * Same redirect-and-save steps as DownloadVoicemailTask. Unlike that task, it deletes the file
     * when the copy did not finish, so the exists check in bindSMSView never treats a partial file
     * as cached.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, String> {
        private ImageView bmImage;
        private String fileName;
        private RelativeLayout attachementLayout;
        private SMSViewHolder holder;
        private String imageUrl;

        public DownloadImageTask(ImageView bmImage, RelativeLayout attachementLayout, String fileName) {
            this.bmImage = bmImage;
            this.fileName = fileName;
            this.attachementLayout = attachementLayout;
        }

        @Override
        protected String doInBackground(String... urls) {
            String urldisplay = urls[0];
            String tmp = null;
            try {
                // Follow redirects
                String url = urldisplay;
                HttpURLConnection httpURLConnection;
                int responseCode;
                do {
                    httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
                    httpURLConnection.setInstanceFollowRedirects(false);
                    httpURLConnection.connect();
                    responseCode = httpURLConnection.getResponseCode();
                    if (responseCode >= 300 && responseCode < 310) {

                        Log.e("com.alleren", "following redirect " + url);

                        String location = httpURLConnection.getHeaderField("Location");
                        url = location;
                        Log.e("com.alleren", "following redirect " + url);
                    }
                } while (responseCode >= 300 && responseCode < 310);

                if (responseCode < 200 || responseCode > 299) {
                    throw new Exception("Could not download image.");
                }

                Log.e("com.alleren", "downloading image " + url);
                InputStream in = httpURLConnection.getInputStream();
                if (in == null) {
                    return null;
                }

                try {
                    // Create working directory
                    new File(AllerenApp.getWorkingDirectory()).mkdirs();
                    File saveFile = new File(AllerenApp.getWorkingDirectory(), fileName);
                    FileOutputStream out = new FileOutputStream(saveFile);
                    try {
                        byte[] buffer = new byte[1024];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                        out.flush();
                        tmp = "file:///" + saveFile.getAbsolutePath();
                    } finally {
                        out.close();
                        // tmp is still null here only if the copy threw. Deleting the file means
                        // the next bind downloads it again.
                        if (tmp == null) {
                            saveFile.delete();
                        }
                    }
                } catch (Exception subError) {
                    Log.d(DataProvider.TAG, "Error while saving file " + subError.getMessage());
                    Crittercism.logHandledException(subError);
                }
            } catch (Exception errError) {
                Log.d(DataProvider.TAG, "Error while reading image " + errError.getMessage());
                Crittercism.logHandledException(errError);
            }

            return tmp;
        }

        @Override
        protected void onPostExecute(String result) {
            // If the row has been rebound to another URL, or cleared to "", the result is not
            // shown. The saved file stays on disk for any later bind of this URL.
            if (holder != null && !holder.currentImage.equalsIgnoreCase(imageUrl)) {
                return;
            }
            if (result != null) {
                // No options are passed here, so the loader's defaults apply instead of the
                // adapter's options.
                imageLoader.displayImage(result, bmImage, animateFirstListener);
            }
            else {
                Log.e(this.getClass().getName(), "Could not get image from URL");
                // On failure only the attachment layout is hidden. holder.currentImage still holds
                // this URL, so the same row bound again to it takes the already-loaded branch
                // rather than downloading again.
                attachementLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The ordinals serve as the list's view-type ids, so the declaration order fixes the values 0
     * to 4. getViewTypeCount returns the number of constants, so adding one raises the count.
     */
    private enum TYPES
    {
        SMS_INCOMING,
        SMS_OUTGOING,
        CALL_INCOMING,
        CALL_OUTGOING,
        VOICEMAIL_INCOMING
    }
}
