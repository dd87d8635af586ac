/*
 * Serializable address-book contact that can push itself to the server or delete itself from it
 * through background REST tasks. Saving happens only when contact sync is enabled in settings. It
 * wraps the contact in a one-element list, serializes it with fastjson, reshapes the numbers field
 * and posts it. A full address-book resynchronization then starts a second after the request
 * finishes.
 */
package com.alleren.base.models.client;

import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alleren.base.AllerenApp;
import com.alleren.base.helpers.http.AsyncRestHelper;
import com.alleren.base.services.DataService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AddressBookContact implements Serializable {
    private static final long serialVersionUID = 4233362120937789132L;

    private String _id;
    private String _acc;
    private String _name;
    private String _numbers;
    private String _photo;
    private String _localPhoto;

    public String getId() {
        return _id;
    }

    public void setId(String id) {
        _id = id;
    }

    public String getAcc() {
        return _acc;
    }

    public void setAcc(String acc) {
        _acc = acc;
    }

    /**
     * A random UUID string is 36 characters long, so saveToServer clears an id made here before
     * sending.
     */
    public void generateId() {
        _id = UUID.randomUUID().toString();
    }

    public String getNumbers() {
        return _numbers;
    }

    public void setNumbers(String numbers) {
        this._numbers = numbers;
    }

    public String getName() {
        return _name;
    }

    public void setName(String name) {
        this._name = name;
    }

    public String getPhoto() {
        return _photo;
    }

    public void setPhoto(String photo) {
        this._photo = photo;
    }

    public String getLocalPhoto() {
        return _localPhoto;
    }

    public void setLocalPhoto(String localPhoto) {
        this._localPhoto = localPhoto;
    }

    /**
     * Deletion targets this contact's id in the URL path; no success or error handler is attached.
     */
    public void deleteFromServer(final Context _context){
    	
    	AllerenApp.startTask(new AsyncRestHelper(_context)
			.from(AllerenApp.getApi() + "/contact/" + getId())
			.withMethod(AsyncRestHelper.Method.DELETE)
			.withCredentials(),
	
		// Parameters
		new Void[0]);
    }

    public void saveToServer(final Context _context) {
        // Off by default: nothing is sent unless the contactSync setting is true.
        if (AllerenApp._settings.getBoolean("contactSync", false)) {
            // Drop ids that are not 24 characters long before sending
            if (this.getId() != null && this.getId().length() != 24)
                this.setId(null);

            List<AddressBookContact> contactList = new ArrayList<AddressBookContact>();
            contactList.add(this);

            String jsonString = JSON.toJSONString(contactList);
            // The numbers field holds a JSON array stored as a string; unwrap it into a real array
            int numbersIdx = jsonString.indexOf("\"numbers\"");
            if (numbersIdx != -1) {
                // Worked example: "numbers":"[\"123\"]" loses its outer quotes and inner escapes
                // and becomes "numbers":["123"]. Only the first numbers field is rewritten, and if
                // no closing ]" follows it, the string is sent unchanged.
                int numberIdxEnd = jsonString.indexOf("]\"", numbersIdx);
                if (numberIdxEnd != -1) {
                    String replacingString = jsonString.substring(numbersIdx, numberIdxEnd + 2);
                    String fixedString = replacingString.replace("\"[\\\"", "[\\\"").replace("\\\"]\"", "\\\"]").replace("\\\"", "\"");
                    jsonString = jsonString.replace(replacingString, fixedString);
                }
            }

            // Runs whether the post succeeded or failed; the Handler it creates uses the looper of
            // the thread running this callback.
            AsyncRestHelper.FinishHandler finishHandler = new AsyncRestHelper.FinishHandler() {
                @Override
                public void onTaskFinish(boolean status, String result, AsyncRestHelper task) {
                    // Resynchronize the address book after a short delay
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Resynchronization runs on a new thread once the 1000 ms delay has
                            // passed.
                            new DataService.SynchronizeAddressBookThread(_context).start();
                        }
                    }, 1000);
                }
            };

            AllerenApp.startTask(new AsyncRestHelper(_context)
                            .from(AllerenApp.getApi() + "/contacts")
                            .withMethod(AsyncRestHelper.Method.POST)
                            .withCredentials()
                            .withParam("contacts", jsonString)
                            .onFinish(finishHandler),
                    // Parameters
                    new Void[0]
            );
        }
    }
}
