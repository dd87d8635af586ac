/*
 * Tracks the fetch state of a list of PhoneNumber through chainable setters, where error always
 * records a new, empty ErrorResponse.
 */
package com.alleren.base.repository.settings;

import com.alleren.base.repository.FetchResource;
import com.alleren.base.repository.database.entities.PhoneNumber;
import com.alleren.base.repository.http.entities.ErrorResponse;

import java.util.List;

public class NumbersFetchResource extends FetchResource<List<PhoneNumber>> {


    public NumbersFetchResource success(List<PhoneNumber> data){
        setToSuccess(data);
        return this;
    }
    public NumbersFetchResource loading(){
        setToLoading();
        return this;
    }

    public NumbersFetchResource error(){
        setToError(new ErrorResponse());
        return this;
    }

    @Override
    public boolean hasData() {
        // An empty list counts as no data, so a success with zero numbers makes hasData false.
        if (getState() == State.SUCCESS && getData() != null) {
            return !getData().isEmpty();
        }
        return false;
    }


}
