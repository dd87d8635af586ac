/*
 * Named group of CountryCode entries filled by Gson, which maps the JSON keys name, countries and
 * id onto fields that have no setters. Absent keys leave those fields null.
 */
package com.alleren.base.models.server;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CountryCodesGroup {

    @SerializedName("name")
    String groupName;
    @SerializedName("countries")
    List<CountryCode> countries;
    @SerializedName("id")
    String id;

    public List<CountryCode> getCountries() {
        return countries;
    }

    public String getId() {
        return id;
    }

    public String getGroupName() {
        return groupName;
    }
}
