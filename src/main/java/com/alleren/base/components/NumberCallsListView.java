package com.alleren.base.components;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.alleren.base.ContactsManager;
import com.alleren.base.AllerenApp;
import com.alleren.base.ProgressDialogOverlayInterface;
import com.alleren.base.R;
import com.alleren.base.SharedData;
import com.alleren.base.activities.MainActivity;
import com.alleren.base.adapters.NumberCallsRecyclerAdapter;
import com.alleren.base.adapters.NumberVoicemailsRecyclerAdapter;
import com.alleren.base.databaseTransaction.BlockedNumbersDBTransaction;
import com.alleren.base.databaseTransaction.EventsDBTransaction;
import com.alleren.base.di.Dagger;
import com.alleren.base.helpers.PhoneNumberValidator;
import com.alleren.base.helpers.http.AsyncRestHelper;
import com.alleren.base.helpers.http.HTTPHelper;
import com.alleren.base.helpers.util.CallUtil;
import com.alleren.base.interfaces.CompleteHandler;
import com.alleren.base.models.client.Contact;
import com.alleren.base.models.server.Event;
import com.alleren.base.models.server.PhoneNumber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * The NumberCallsListView displays the list of calls related to a specific
 *  phone number. The view is also used for the list of voicemails of a
 *  specific phone number.
 */
public class NumberCallsListView extends LinearLayout implements NumberCallsRecyclerAdapter.CallsRecyclerInterface,
        NumberVoicemailsRecyclerAdapter.VoicemailRecyclerInterface {

    private static final String TAG = NumberCallsListView.class.getName();

    /**
     * Values of the dataSource selector; CALL_HISTORY is also the default read from the layout
     * attribute.
     */
    public final static int CALL_HISTORY = 1;
    public final static int VOICEMAILS = 2;
    public final static int PIN_CALL_HISTORY = 3;

    @Inject
    protected CallUtil callUtil;

    @BindView(R.id.rvCallsList)
    RecyclerView rvCallsList;

    @BindView(R.id.emptyView)
    View emptyView;

    @BindView(R.id.emptyViewTitle)
    CustomFontTextView emptyViewTitle;

    @BindView(R.id.emptyViewBody)
    CustomFontTextView emptyViewBody;

    @BindView(R.id.emptyViewButton)
    Button emptyViewButton;

    @BindString(R.string.unblock)
    String unblock;

    @BindString(R.string.block)
    String block;

    @BindString(R.string.delete)
    String delete;

    @BindString(R.string.pickerWhatToDoTitle)
    String pickerWhatToDoTitle;

    @BindString(R.string.cancel)
    String cancel;

    private NumberCallsRecyclerAdapter callsAdapter;

    private int dataSource;
    private PhoneNumber number;
    private boolean initialize = false;

    private NumberVoicemailsRecyclerAdapter voicemailListAdapter;

    public NumberCallsListView(Context context) {
        super(context);
    }

    public NumberCallsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the first attribute of the ContactListView styleable, falling back to CALL_HISTORY
        // when the layout gives no value.
        dataSource = context.obtainStyledAttributes(attrs, R.styleable.ContactListView).getInt(0, CALL_HISTORY);
    }

    public NumberCallsListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dataSource = context.obtainStyledAttributes(attrs, R.styleable.ContactListView).getInt(0, CALL_HISTORY);
    }

    /**
     * Inflates the layout, binds the views and initializes the call list.
     */
    private synchronized void init() {

        // Inflation must come before ButterKnife.bind, because the bound views only exist once
        // number_call_list_view is attached to this view. A repeated init replaces the views of the
        // previous one.
        removeAllViews();
        inflate(getContext(), R.layout.number_call_list_view, this);
        // Injects callUtil; makeCall depends on it, so a call before init would hit a null field.
        Dagger.stab(this);
        setOrientation(VERTICAL);
        ButterKnife.bind(this);

        rvCallsList.setLayoutManager(new LinearLayoutManager(this.getContext()));

        // The number is taken from SharedData once per init and not re-read later, so a change of
        // the current number needs a fresh init to take effect.
        number = SharedData.getInstance().getNumber();

        // Built only for a current number; with none, showCalls shows the empty state.
        if (number != null) {
            callsAdapter = new NumberCallsRecyclerAdapter(
                    EventsDBTransaction.findByNumberAndType(number.getNumber(), Event.Type.Call));
            callsAdapter.setListener(this);
        }

        // init shows the source setDataSource asked for.
        if (dataSource != VOICEMAILS) {
            showCalls();
        } else {
            showVoicemails();
        }
        // Set last, so a failure partway through leaves initialize false and the next
        // setDataSource retries init.
        initialize = true;
    }

    /**
     * When view is detached, remove the call recycler handle.
     */
    @Override
    protected void onDetachedFromWindow() {

        super.onDetachedFromWindow();

        // Clearing initialize makes the next setDataSource call run init again, which re-inflates
        // the layout and binds a new rvCallsList.
        initialize = false;
        // After this, showCalls or showVoicemails would fail on rvCallsList until init has run
        // again.
        rvCallsList = null;
    }

    /**
     * The method displays the alert dialog to block or unblock a specific number.
     * @param event the event whose other number is blocked or unblocked
     * @param remove true to unblock the number, false to block it
     * @return always true
     */
    private boolean showBlockDlg(final Event event, boolean remove) {
        String title = event.getOtherNumber();
        Contact contact = ContactsManager.getInstance().findContact(event.getOtherNumber());
        // ContactsManager is expected to return a Contact even for unknown numbers; only its name
        // is checked for emptiness, and the raw number is the fallback title.
        if (!TextUtils.isEmpty(contact.getName())) {
            title = contact.getName();
        }

        new AlertDialog.Builder(getContext())
                .setTitle(remove ? R.string.unblockNumberTitle : R.string.block)
                .setMessage(remove
                        ? String.format(AllerenApp.getContext().getString(R.string.unblockNumberMessageNumber), title)
                        : String.format(AllerenApp.getContext().getString(R.string.blockedNumberBlockDialog), title))
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // remove is true when the number is already blocked, so OK toggles the current
                    // state.
                    if (remove) {
                        SharedData.getInstance().unblockNumber(event.getOtherNumber(), AllerenApp.getContext());
                    } else {
                        SharedData.getInstance().blockNumber(event.getOtherNumber(), AllerenApp.getContext());
                    }
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    // Cancel if No selected
                })
                .show();

        return true;
    }

    /**
     * This method is invoked when Event data source is changed. The method
     *   sets the current data source to the one specified and updates the call
     *   list view. If not initialized, the method performs init.
     * @param source the data source to show
     */
    public void setDataSource(int source) {

        dataSource = source;

        // The first call initializes, which shows the source chosen here.
        if (!initialize) {

            init();
            return;

        } else if (source != VOICEMAILS) {
            showCalls();
        } else {
            showVoicemails();
        }
    }

    /**
     * This method is invoked when Event data source is changed. If the source
     *    is already the current one and shows voicemails, the first voicemail
     *    from the number is opened; otherwise the data source is switched.
     * @param source the data source to show
     * @param number the number whose first voicemail is opened
     */
    public void setDataSource(int source, String number) {

        // Choosing the source that is already showing does not reload it; for voicemails it opens
        // the first entry from the number instead. Before init nothing is showing yet.
        if(dataSource == source && initialize) {

            if (source == VOICEMAILS) {
                openFirstVoicemailFrom(number);
            }
            return;
        } else {
            setDataSource(source);
        }
    }

    /**
     * The method checks if call data is empty or not. If empty, the method
     *    displays suitable information to user.
     */
    private void showCalls() {

        // With no current number, the empty state offers a button that goes to number setup; the
        // list itself is left untouched.
        if (number == null) {

            emptyView.setVisibility(VISIBLE);
            emptyViewTitle.setText(R.string.phoneCallsEmpty_title);
            emptyViewBody.setText(R.string.phoneCallsEmpty_description);
            emptyViewButton.setText(R.string.phoneCallsEmpty_button);
            emptyViewButton.setVisibility(VISIBLE);
            emptyViewButton.setOnClickListener(view -> {
                Context context = getContext();
                // The button does nothing unless this view is hosted directly by MainActivity.
                if (context instanceof MainActivity) {
                    MainActivity activity = (MainActivity) context;
                    activity.gotoNumberPhone();
                }
            });

            return;
        }

        // Avoids resetting the adapter, and losing the scroll position, when the calls list is
        // already showing.
        if (!(rvCallsList.getAdapter() instanceof NumberCallsRecyclerAdapter)) {
            rvCallsList.setAdapter(callsAdapter);
        }

        callsAdapter.updateDataSet(EventsDBTransaction.findByNumberAndType(number.getNumber(), Event.Type.Call));

        if (callsAdapter.getCount() > 0) {
            emptyView.setVisibility(GONE);
            rvCallsList.setVisibility(VISIBLE);
        } else {

            emptyView.setVisibility(VISIBLE);
            emptyViewTitle.setText(R.string.phoneCallsEmpty_title);
            emptyViewBody.setText(R.string.phoneCallsEmpty_description);
            emptyViewButton.setText(R.string.phoneCallsEmpty_button);
            emptyViewButton.setVisibility(VISIBLE);
            emptyViewButton.setOnClickListener(view -> {
                Context context = getContext();
                if (context instanceof MainActivity) {
                    MainActivity activity = (MainActivity) context;
                    activity.gotoNumberPhone();
                }
            });
        }
    }

    /**
     * The method stops the voicemail player.
     */
    public void stopVoicemailPlayer() {

        if (voicemailListAdapter == null) {
            return;
        }

        // Stopping playback is best effort; errors are ignored so that leaving the screen never
        // fails because of the player.
        try {

            WaveFormPlayer player = voicemailListAdapter.getActivePlayer();
            if (player != null) {
                player.stop();
            }
        } catch (Exception e) {

        }
    }

    /**
     * The method displays the widget content comprising of the list of voicemail.
     */
    private void showVoicemails() {

        if (number == null) {
            emptyView.setVisibility(VISIBLE);
            emptyViewTitle.setText(R.string.phoneVoicemailsEmpty_title);
            emptyViewBody.setText(R.string.phoneVoicemailsEmpty_description);
            emptyViewButton.setVisibility(INVISIBLE);
            return;
        }

        // Created lazily on the first voicemail view and then reused; stopVoicemailPlayer and
        // openFirstVoicemailFrom rely on it being non-null.
        if (voicemailListAdapter == null) {

            voicemailListAdapter = new NumberVoicemailsRecyclerAdapter(
                    EventsDBTransaction.findByNumberAndType(number.getNumber(), Event.Type.VoiceMail));
            voicemailListAdapter.setListener(this);
        }

        // Set unconditionally, unlike showCalls, so switching back from calls always reinstates
        // the voicemail adapter.
        rvCallsList.setAdapter(voicemailListAdapter);

        voicemailListAdapter.updateDataSet(EventsDBTransaction.
                findByNumberAndType(number.getNumber(), Event.Type.VoiceMail));

        if (voicemailListAdapter.getCount() > 0)  {

            emptyView.setVisibility(GONE);
        } else {

            emptyView.setVisibility(VISIBLE);
            emptyViewTitle.setText(R.string.phoneVoicemailsEmpty_title);
            emptyViewBody.setText(R.string.phoneVoicemailsEmpty_description);
            emptyViewButton.setVisibility(INVISIBLE);
        }
    }

    /**
     * The method opens the first voicemail entry for the number.
     * @param number the number whose first voicemail is opened
     */
    public void openFirstVoicemailFrom(String number) {
        // Fails if the voicemail list has not been shown yet, because voicemailListAdapter is only
        // created in showVoicemails.
        voicemailListAdapter.openFirstVoicemailForNumber(number);
    }

    /**
     * The method is run when change in event data is detected. The method identifies
     * the data source and updates the view accordingly.
     */
    public void onEventsChanged() {

        // The voicemail list is refreshed when it is the source; for sources other than
        // CALL_HISTORY and VOICEMAILS nothing is refreshed here.
        if (callsAdapter != null && dataSource != VOICEMAILS) {

            if (dataSource == CALL_HISTORY) {

                callsAdapter.updateDataSet(EventsDBTransaction.
                        findByNumberAndType(number.getNumber(), Event.Type.Call));
                callsAdapter.notifyDataSetChanged();
                updateEmptyView(callsAdapter.getCount(), String.valueOf(Event.Type.Call.getId()));
            }
        } else if (voicemailListAdapter != null) {

            voicemailListAdapter.updateDataSet(EventsDBTransaction.
                    findByNumberAndType(number.getNumber(), Event.Type.VoiceMail));
            voicemailListAdapter.notifyDataSetChanged();
            updateEmptyView(voicemailListAdapter.getCount(), String.valueOf(Event.Type.VoiceMail.getId()));
        }
    }

    /**
     * The method performs necessary action in response to changes in address book as
     *   the changes could impact the calls related records.
     */
    public void onAddressBookContactsChanged() {

        if (callsAdapter != null) {
            callsAdapter.notifyDataSetChanged();
        }

        if (voicemailListAdapter != null) {
            voicemailListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The method makes a phone call to the given number.
     *
     * @param number the number to call
     * @return the result of the call attempt
     */
    protected boolean makeCall(String number) {
        return callUtil.makePhoneCall(getContext(), number);
    }

    @Override
    public void onBlockClicked(Event event) {

        // A number with a record in the blocked table gets the unblock dialog; any other number
        // gets the block dialog.
        showBlockDlg(event, BlockedNumbersDBTransaction.find(event.getOtherNumber()) != null);
    }

    /**
     * When delete option is selected by one item in a list, this method deletes that
     *   item from the list.
     * @param event the event to delete
     */
    @Override
    public void onDeleteClicked(Event event) {

        Event.deleteEvent(getContext(), event, new CompleteHandler() {
            @Override
            public void onComplete(boolean success) {

                // Runs whether success is true or false, so the local row is removed even when the
                // server delete did not succeed.
                EventsDBTransaction.delete(event, true);
                // Assumes the voicemail adapter exists; this single-event delete path is written
                // for the voicemail list.
                voicemailListAdapter.updateDataSet(EventsDBTransaction.
                        findByNumberAndType(number.getNumber(), event.getType()));
                updateEmptyView(voicemailListAdapter.getCount(), String.valueOf(event.getType().getId()));
            }

        });
    }

    @Override
    public void onClicked(Event event) {

    }

    @Override
    public void onLongClicked(final Event event, boolean blocked) {

        onLongClicked(Arrays.asList(event), blocked);
    }

    /**
     * Shows a dialog offering to block or unblock and to delete the given events.
     * @param group the events the chosen action applies to
     * @param blocked whether the number is currently blocked
     */
    @Override
    public void onLongClicked(final List<Event> group, boolean blocked) {

        // The order of the entries fixes the indexes used below: 0 for block or unblock, 1 for
        // delete.
        String[] actions = new String[]{blocked ? unblock : block, delete};

        new AlertDialog.Builder(getContext())
                .setTitle(pickerWhatToDoTitle)
                .setItems(actions, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            onBlockClicked(group);
                        } else if (which == 1) {
                            onDeleteClicked(group);
                        }
                    }
                })
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    @Override
    public void onCallGroupClicked(List<Event> group) {

        if (group == null || group.size() == 0) {
            return;
        }

        // A group is handled through its first event, whose other number is the one called.
        Event event = group.get(0);

        // Refuses to dial from a number that is no longer active.
        if(!SharedData.getInstance().getNumber().isActive()) {
            Toast.makeText(AllerenApp.getContext(), "Cannot call as your number has expired.", Toast.LENGTH_LONG).show();
            return;
        }

        String number = event.getOtherNumber();
        // An invalid number is passed on to makeCall as null; how that is handled is left to
        // CallUtil.
        String formatted = PhoneNumberValidator.isValidPhoneNumber(number, SharedData.getInstance().getNumber().getCountryCode()) ? PhoneNumberValidator.formatPhoneNumber(number, SharedData.getInstance().getNumber().getCountryCode()) : null;
        makeCall(formatted);
    }

    /**
     * Shows the block dialog for the first event of the group.
     * @param group is the list of events on which block has to performed.
     */
    @Override
    public void onBlockClicked(List<Event> group) {

        if (group == null || group.size() == 0) {
            return;
        }

        // Blocking covers only the first event's number, so every event in the group is assumed to
        // share one other number.
        onBlockClicked(group.get(0));
    }

    /**
     * Delete a group of events.
     * @param group is the group that contains one or more items which need to be
     *                 deleted.
     */
    @Override
    public void onDeleteClicked(List<Event> group) {

        if (group == null || group.size() == 0) {
            return;
        }

        Event firstEvent = group.get(0);
        // The type of the first event stands for the whole group.
        String eventType = String.valueOf(firstEvent.getType().getId());
        List<String> itemList = new ArrayList<>();

        for (Event event : group) {
            itemList.add(event.getId());
        }

        // The host context must implement ProgressDialogOverlayInterface, or this cast throws.
        final ProgressDialogOverlayInterface pbOverlay = ((ProgressDialogOverlayInterface) getContext());
        pbOverlay.setOverlayInfo(AllerenApp.getContext().getString(R.string.deleting), null);
        pbOverlay.showOverlay();

        HTTPHelper.SuccessHandler onSuccess = new HTTPHelper.SuccessHandler() {
            @Override
            public void onSuccess(HTTPHelper.HTTPResponse response) {

                // Local rows are removed only after the server confirms the delete, so a failed
                // request keeps the list unchanged.
                EventsDBTransaction.deleteFromList(group,true);

                if (pbOverlay != null) {
                    pbOverlay.hideOverlay();
                }
            }
        };

        HTTPHelper.ErrorHandler onError = new HTTPHelper.ErrorHandler() {
            @Override
            public void onError(HTTPHelper.HTTPResponse response) {
                if (pbOverlay != null) {
                    pbOverlay.hideOverlay();
                }

                HTTPHelper.showErrorMessageToast(response);
            }
        };

        com.alibaba.fastjson.JSONObject jsonPut = new JSONObject();
        jsonPut.put("itemIds", itemList);

        // One DELETE request on the account's items endpoint carries every id in the group in its
        // itemIds body.
        final String url = AllerenApp.getStreamsApi() + String.format("/v1/users/%s/items", number.getAcc());

        AllerenApp.startTask(1, new AsyncRestHelper(AllerenApp.getContext())
                .from(url)
                .withCredentials()
                .withObject(jsonPut)
                .withMethod(HTTPHelper.Method.DELETE)
                .onSuccess(onSuccess)
                .onError(onError));
    }

    /**
     * Deletes all events of the current data source after the user confirms.
     */
    public void onDeleteAll() {

        int labelId = R.string.numberCalls_delete_calls;

        // PIN_CALL_HISTORY keeps the calls label for the confirmation message.
        if (dataSource != CALL_HISTORY) {
            if (dataSource == VOICEMAILS) {
                labelId = R.string.numberCalls_delete_voicemails;
            }
        }

        new AlertDialog.Builder(getContext())
                .setTitle(R.string.numberCalls_nav_delete)
                .setMessage(labelId)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // get events and delete

                        List<Event> events = new ArrayList<>();
                        // Events are re-queried when the user confirms, so anything that arrived
                        // after the dialog opened is deleted too. An unknown source yields an
                        // empty list, and onDeleteClicked then returns without a request.
                        if (dataSource == CALL_HISTORY) {

                            events = EventsDBTransaction.findByNumberAndType(number.getNumber(), Event.Type.Call);

                        } else if (dataSource == VOICEMAILS) {

                            events = EventsDBTransaction.findByNumberAndType(number.getNumber(), Event.Type.VoiceMail);

                        } else if (dataSource == PIN_CALL_HISTORY) {

                            events = EventsDBTransaction.findByNumberAndType(number.getNumber(), Event.Type.ClientCall);
                        }

                        onDeleteClicked(events);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();

    }

    public void refreshData()
    {
       // Re-applies the current source, which runs init if the view has been detached since its
       // last setup.
       setDataSource(dataSource);

    }

    /**
     * The method checks if the data set is empty and displays a message accordingly.
     *
     * @param count the number of items in the data set
     * @param type the event type id as a string
     */
    private void updateEmptyView(int count, String type) {

        if (count > 0) {
            emptyView.setVisibility(GONE);
        } else {

            emptyView.setVisibility(VISIBLE);

            // Compares type ids as strings; any id other than Call or ClientCall falls through to
            // the voicemail text.
            if (type.compareTo(String.valueOf(Event.Type.Call.getId())) == 0) {

                emptyViewTitle.setText(R.string.phoneCallsEmpty_title);
                emptyViewBody.setText(R.string.phoneCallsEmpty_description);

            } else if (type.compareTo(String.valueOf(Event.Type.ClientCall.getId())) == 0) {

                emptyViewTitle.setText(R.string.messagingCallsEmpty_title);
                emptyViewBody.setText(R.string.messagingCallsEmpty_description);

            } else {
                emptyViewTitle.setText(R.string.phoneVoicemailsEmpty_title);
                emptyViewBody.setText(R.string.phoneVoicemailsEmpty_description);
            }
        }
    }
}
