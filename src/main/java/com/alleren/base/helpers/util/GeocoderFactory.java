/*
 * Keeps a Context so injected callers can obtain a Geocoder; each getGeocoder call builds a new
 * instance using the default locale.
 */
package com.alleren.base.helpers.util;

import android.content.Context;
import android.location.Geocoder;

import javax.inject.Inject;

public class GeocoderFactory {

    private Context context;

    @Inject
    public GeocoderFactory(Context context) {
        this.context = context;
    }

    public Geocoder getGeocoder() {
        return new Geocoder(context);
    }
}
