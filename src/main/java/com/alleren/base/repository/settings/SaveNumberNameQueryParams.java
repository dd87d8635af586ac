/*
 * Holds a PhoneNumber and its new name in final package-private fields, read directly by this
 * package.
 */
package com.alleren.base.repository.settings;

import com.alleren.base.repository.database.entities.PhoneNumber;

public class SaveNumberNameQueryParams {
    final PhoneNumber number;
    final String newName;

    public SaveNumberNameQueryParams(PhoneNumber number, String newName){
        this.number = number;
        this.newName = newName;
    }
}
