/*
 * Keeps the Context it was given and builds a new Geocoder from it on each createGeocoder call.
 */
package app.location2;

import android.content.Context;
import android.location.Geocoder;

public class GeocoderFactory {
    private Context context;

    public GeocoderFactory(Context context) {
        this.context = context;
    }

    public Geocoder createGeocoder() {
        return new Geocoder(context);
    }
}
