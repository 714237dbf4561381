package velrario.wizard.pages;

import android.content.Context;
import android.location.Geocoder;

import com.google.android.gms.maps.model.LatLng;

import velrario.utils.Utils;

/**
 * Coordinate dell'indirizzo dell'azienda ("indirizzo,città") trovate con il Geocoder del telefono.
 * Se il Geocoder manca o non trova nulla le coordinate restano vuote.
 */
public class GeoLocation {
    private String lat = "";
    private String lng = "";

    public GeoLocation(Context context, String address) {
        if (Geocoder.isPresent()) {
            LatLng posizione = Utils.getLocationFromAddress(context, address);
            if (posizione != null) {
                lat = String.valueOf(posizione.latitude);
                lng = String.valueOf(posizione.longitude);
            }
        }
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
