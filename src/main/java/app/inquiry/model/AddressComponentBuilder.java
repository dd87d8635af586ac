/*
 * Exposes controllers for an address input's two street lines, city, state, postal code and
 * country, plus with-methods that each take one value and return an InputAddressComponent; the
 * second street line has no with-method.
 */
package app.inquiry.model;

import com.jalrador.sdk2.inquiry.steps.ui.components.InputAddressComponent;

import controller.BooleanController;

import text.TextController;

public interface AddressComponentBuilder {
    TextController getStreetLine1();
    TextController getCity();
    TextController getState();
    TextController getStreetLine2();
    TextController getPostalCode();
    BooleanController getCountry();
    InputAddressComponent withCity(String city);
    InputAddressComponent withPostalCode(String postalCode);
    InputAddressComponent withState(String state);
    InputAddressComponent withStreetLine1(String streetLine1);
    InputAddressComponent withCountry(String countryCodeAlpha2);
    InputAddressComponent withRequired(Boolean required);
}
