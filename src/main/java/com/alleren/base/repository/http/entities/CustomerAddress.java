/*
 * Serializable data holder for one customer address: an id and name, the customer name, two
 * address lines, city, region, postal code and country, a list of document strings, and a
 * verification status with an error detail. All fields are private behind plain getters and
 * setters, except that verifiedStatus and errorDetail have only getters. Java serialization stores
 * every field except isNew.
 */
package com.alleren.base.repository.http.entities;

import java.io.Serializable;
import java.util.List;

/**
 * An address the account gave for a regulated number, with the documents uploaded for it and the
 * state of its verification ("pending", "verified", "rejected" with errorDetail).
 */
public class CustomerAddress implements Serializable {

    /**
     * Kept fixed so that streams written before a compatible change to this class can still be
     * read back.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String customerName;
    private String addressLine1;
    private String addressLine2;
    private String city;
    private String region;
    private String postalCode;
    private String country;
    /**
     * The list is stored and returned as given, not copied, so a caller that changes it also
     * changes this object.
     */
    private List<String> documents;
    private String verifiedStatus;
    private String errorDetail;
    /** Set while the address is being entered and not yet saved on the server. */
    private transient boolean isNew;

    /**
     * Leaves every field null and isNew false.
     */
    public CustomerAddress() {
    }

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getCustomerName() { return customerName; }

    public void setCustomerName(String customerName) { this.customerName = customerName; }

    public String getAddressLine1() { return addressLine1; }

    public void setAddressLine1(String addressLine1) { this.addressLine1 = addressLine1; }

    public String getAddressLine2() { return addressLine2; }

    public void setAddressLine2(String addressLine2) { this.addressLine2 = addressLine2; }

    public String getCity() { return city; }

    public void setCity(String city) { this.city = city; }

    public String getRegion() { return region; }

    public void setRegion(String region) { this.region = region; }

    public String getPostalCode() { return postalCode; }

    public void setPostalCode(String postalCode) { this.postalCode = postalCode; }

    public String getCountry() { return country; }

    public void setCountry(String country) { this.country = country; }

    public List<String> getDocuments() { return documents; }

    public void setDocuments(List<String> documents) { this.documents = documents; }

    public String getVerifiedStatus() { return verifiedStatus; }

    public String getErrorDetail() { return errorDetail; }

    /**
     * Reads false after Java deserialization, because the field is transient.
     */
    public boolean isNew() { return isNew; }

    public void setNew(boolean isNew) { this.isNew = isNew; }
}
