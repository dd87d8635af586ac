/*
 * Lets greenDAO keep a List<String> entity property in one text column by writing the list as a
 * JSON array with Gson and parsing it back into a list on load.
 */
package com.alleren.base.databaseTransaction.helpers;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class StringToListConverter implements PropertyConverter<List<String>, String> {
    public List<String> convertToEntityProperty(String databaseValue) {
        // A null column value gives a null list, not an empty one.
        if (databaseValue == null) {
            return null;
        }
        return new Gson().fromJson(databaseValue, new TypeToken<List<String>>() {
        }.getType());
    }

    public String convertToDatabaseValue(List<String> entityProperty) {
        return new Gson().toJson(entityProperty);
    }
}
