/*
 * Wraps the fetch state of a single PhoneNumber, with chainable setters that change the state and
 * return the same object.
 */
package com.alleren.base.repository.settings;

import com.alleren.base.repository.FetchResource;
import com.alleren.base.repository.database.entities.PhoneNumber;
import com.alleren.base.repository.http.entities.ErrorResponse;

public class NumberSettingsResource extends FetchResource<PhoneNumber> {



    @Override
    public boolean hasData() {
        // A success that carries a null number still reports no data.
        return getState() == State.SUCCESS && getData() != null;
    }

    public boolean isFinished() {
        // True once a fetch has ended either way; loading and any other state count as unfinished.
        return getState() == State.SUCCESS || getState()  == State.ERROR;
    }


    public NumberSettingsResource success(PhoneNumber data) {
        setToSuccess(data);
        return this;
    }


    public NumberSettingsResource loading() {
        setToLoading();
        return this;
    }


    public NumberSettingsResource error(ErrorResponse error) {
        setToError(error);
        return this;
    }
}
