/*
 * A named, identified group of CountryCode entries, read from the JSON keys countries, name and
 * id, or built directly with the three-argument constructor.
 */
package com.alleren.base.repository.http.entities;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class CountryCodesGroup {

    /**
     * The empty constructor lets a reflective deserializer create instances before it fills the
     * fields.
     */
    public CountryCodesGroup(){}

    @SerializedName("countries")
    List<CountryCode> countries;

    public List<CountryCode> getCountries() {
        return countries;
    }

    @SerializedName("name")
    String groupName;

    public String getGroupName() {
        return groupName;
    }

    @SerializedName("id")
    String id;

    public String getId() {
        return id;
    }

    public CountryCodesGroup(List<CountryCode> countries, String id, String groupName) {
        this.countries = countries;
        this.id = id;
        this.groupName = groupName;
    }
}
