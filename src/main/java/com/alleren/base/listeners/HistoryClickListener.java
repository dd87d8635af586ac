/*
 * Handles taps on the conversation overview list: a short tap opens the conversation with the
 * other party in a modal activity, and a long tap shows a dialog to delete that conversation or
 * block its number. Both handlers read the tapped History from the shared adapter by position.
 * Deletion then swaps a requeried cursor into the same adapter so the list refreshes. Deletion
 * removes rows locally first and then asks the server to delete them in the background.
 */
package com.alleren.base.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.crittercism.app.Crittercism;
import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.activities.numbers.ConversationsContact;
import com.alleren.base.adapters.ConversationsOverviewAdapter;
import com.alleren.base.helpers.http.AsyncRestHelper;
import com.alleren.base.layouts.BaseActivity;
import com.alleren.base.models.server.History;
import com.alleren.base.providers.DataProvider;

public class HistoryClickListener implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private static final String TAG = HistoryClickListener.class.getName();

    /**
     * Source of the History rows by position; deleting a conversation replaces its cursor.
     */
    private ConversationsOverviewAdapter _adapter;
    /**
     * Supplies the own number for intents, the context for the dialog and storage calls, and
     * number blocking.
     */
    private BaseActivity _activity;

    public HistoryClickListener(BaseActivity activity, ConversationsOverviewAdapter adapter) {
        _activity = activity;
        _adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final History event = _adapter.get(position);
        // Passes the own number and the other party's number with the modal flag set; the result
        // returns to the activity's onActivityResult under this request code.
        _activity.startActivityForResult(new Intent(_activity, ConversationsContact.class).putExtra("XTRAS_NUMBER", _activity.getNumber()).putExtra("XTRAS_MODAL", true).putExtra("XTRAS_OTHER_NUMBER", event.getOtherNumber()), 12736);
    }

    /**
     * Builds a new options dialog on every long press; returning true consumes the press so the
     * short-tap handler does not also fire for it.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, final long id) {
        final History event = _adapter.get(position);
        final Dialog dia = new Dialog(_activity);
        dia.setTitle(event.getOtherNumber());
        dia.setContentView(R.layout.dialog_conversation_options);
        ListView lvOptions = (ListView) dia.findViewById(R.id.conversationDialog_lvOptions);
        ArrayAdapter<String> options = new ArrayAdapter<String>(_activity, R.layout.simple_list_item_centered);
        // Labels are matched only by row index below: 0 deletes, 1 blocks, and 2 (Cancel) just
        // closes the dialog.
        options.add("Delete Conversation");
        options.add("Block Number");
        options.add("Cancel");
        lvOptions.setAdapter(options);
        lvOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    // Local rows are removed first so the requery below no longer returns this
                    // conversation.
                    DataProvider.Events.deleteAllByOtherNumber(_activity, event);
                    // Refresh list
                    try {
                        // Requeries the distinct conversations for the own number and hands the
                        // new cursor to the adapter, which redraws the list.
                        Cursor cursor = DataProvider.Events.findDistinctByOtherNumber(_activity, event.getNumber());
                        _adapter.changeCursor(cursor);

                        AsyncRestHelper.SuccessHandler successHandler = new AsyncRestHelper.SuccessHandler() {
                            @Override
                            public void onSuccess(String result) {
                                Log.e(TAG, "Successfully deleted conversations on server");
                            }
                        };

                        AsyncRestHelper.ErrorHandler errorHandler = new AsyncRestHelper.ErrorHandler() {
                            @Override
                            public void onError(String result) {
                                Log.e(TAG, "Failed to delete conversations on server");
                            }
                        };

                        // Runs asynchronously with credentials and both numbers as parameters; the
                        // outcome is only logged, and the local deletion stands either way.
                        AllerenApp.startTask(new AsyncRestHelper(_activity)
                                .from(AllerenApp.getApi() + "/events")
                                .withMethod(AsyncRestHelper.Method.DELETE)
                                .withCredentials()
                                .withParam("number", event.getNumber())
                                .withParam("otherNumber", event.getOtherNumber())
                                .onSuccess(successHandler)
                                .onError(errorHandler),
                                // Parameters
                                new Void[0]);

                    } catch (Exception ex) {
                        // A failing requery or request start is reported here and does not stop
                        // the dialog from closing.
                        Crittercism.logHandledException(ex);
                    }
                } else if (position == 1) {
                    _activity.blockNumber(event.getOtherNumber());
                }

                // Reached for every option, including Cancel.
                AllerenApp.dismissDialog(dia);
            }
        });
        dia.show();
        return true;
    }
}
