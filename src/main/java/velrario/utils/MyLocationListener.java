/*
 * On each location fix, resolves an address for the position and builds nearby-search parameters
 * around it. It then replaces the drawer content with the nearby-requests card list. The
 * constructor stores the transaction and context in static fields, so every instance shares them
 * and the most recent construction wins. showSettingsAlert uses that static context, so a listener
 * must have been constructed before it is called. The provider and status callbacks do nothing.
 */
package velrario.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentTransaction;

import velrario.fragment_test.R;
import velrario.fragments.richiesta.fragment_richieste_dintorni_listacards;

public class MyLocationListener implements LocationListener {

    /**
     * Static, so each new listener overwrites the transaction that onLocationChanged commits.
     */
    public static FragmentTransaction ftx;
    public static boolean isGPSEnabled = false;
    public static boolean isNetworkEnabled = false;
    public static Context context;

    public MyLocationListener(Context ctx,FragmentTransaction fragTx) {

        // These assignments go through "this" but write the shared static fields, not per-instance
        // state.
        this.ftx = fragTx;
        this.context = ctx;

    }

    @Override
    public void onLocationChanged(Location loc) {
        // avvia la ricerca nei dintorni della posizione ricevuta
        String indirizzo = Utils.getAddressFromLocationGeocoder(context, loc.getLatitude(), loc.getLongitude());
        // If the platform geocoder returns null or an empty string, the address comes from Utils'
        // own lookup instead.
        if (indirizzo == null || indirizzo.length() == 0) {
            indirizzo = Utils.getAddressFromLocation_MY_Geocoder(loc.getLatitude(), loc.getLongitude());
        }

        // Latitude and longitude are turned into strings by concatenating them with "". The
        // address found above is passed alongside them.
        ParametriRicerca prCardsView = new ParametriRicerca("1", "1", "6", null, "1500",
                "",indirizzo, loc.getLatitude()
                + "", loc.getLongitude() + "", "20", "", "", "", "", "", "", "",
                "false", "", "", "1", "10");

        // Swaps the drawer_container content for a card list built from these parameters, passing
        // true as its second argument.
        ftx.replace(R.id.drawer_container, new fragment_richieste_dintorni_listacards(prCardsView, true));
        ftx.commit();
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
    @Override
    public void onProviderEnabled(String provider) {
    }
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * Relies on the static context set by the most recent constructor call.
     */
    public static void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(context.getResources().getString(R.string.titolo_menu_gps));
        alertDialog.setMessage(context.getResources().getString(R.string.messaggio_menu_gps));
        alertDialog.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system location-source settings screen so the user can turn on
                        // a provider.
                        context.startActivity(new Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        dialog.dismiss();
                    }
                });
        // on pressing cancel button
        alertDialog.setNegativeButton("Annulla",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling closes the dialog and leaves the location settings unchanged.
                        dialog.cancel();
                    }
                });

        AlertDialog alert = alertDialog.create();
        alert.show();
    }
}
