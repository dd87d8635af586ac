/*
 * Turns a list of strings into a JSON array string for storage, and back again.
 */
package com.alleren.base.repository.database.helpers;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class StringToListConverter {
	public Object convertToDatabaseValue(Object objectList) {
		// Casts the argument and forwards it to the typed overload; an argument that is not a list
		// throws ClassCastException.
		return convertToDatabaseValue((List<String>) objectList);
	}

	public Object convertToEntityProperty(Object databaseValue) {
		return convertToEntityProperty((String) databaseValue);
	}


	public String convertToDatabaseValue(List<String> list) {
		return new Gson().toJson(list);
	}


	public List<String> convertToEntityProperty(String databaseValue) {
		// Null text yields a null list.
		if (databaseValue == null) return null;
		return new Gson().fromJson(databaseValue,
				new TypeToken<List<String>>() {
				}.getType());
	}
}
