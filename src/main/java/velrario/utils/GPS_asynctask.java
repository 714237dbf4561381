package velrario.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import velrario.fragment_test.R;
import velrario.webapi.CARRIER_POSITION;

public class GPS_asynctask extends AsyncTask<Void, Void, Void> implements LocationListener {

    Context context;
    public static boolean isGPSEnabled = false;
    public static boolean isNetworkEnabled = false;
    Handler handler;
    Location location;
    public static boolean canGetLocation = false;

    LocationManager locationManager;
    LocationListener locationListener;
    String address;
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;

    private static final long MIN_TIME_BW_UPDATES = 1000 * 60 * 30;
    private static final String TAG = "GPS_service";
    double lat,lng;


    public GPS_asynctask(Context ctx){
        context = ctx;
        getLocation();
    }

    @Override
    protected Void doInBackground(Void... params) {

        // Ogni 30 minuti invia la posizione corrente al server, finche' il task non viene cancellato
        while (!isCancelled()) {
            if(getLocation()!=null) {
                lat = getLocation().getLatitude();
                lng = getLocation().getLongitude();
                address = Utils.getAddressFromLocation(context.getApplicationContext(),lat, lng);

                new UploadCoordinates(lat,lng,address).execute();
            }

            System.out.println("Coordinate attuali:" + lat +" " + lng +" Indirizzo attuale:" +address);

            Log.i(TAG, "Service running");
            try {
                Thread.sleep(MIN_TIME_BW_UPDATES);
            } catch (Exception e) {
            }
        }
        return null;
    }

    public void stopUsingGPS(){
        if(locationManager != null){
            locationManager.removeUpdates(GPS_asynctask.this);
        }
    }

    public Location getLocation() {
        try {
            locationManager = (LocationManager) context
                    .getSystemService(Context.LOCATION_SERVICE);

            // getting GPS status
            isGPSEnabled = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);

            // getting network status
            isNetworkEnabled = locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            if (!isGPSEnabled && !isNetworkEnabled) {
                // no network provider is enabled
                this.canGetLocation = false;
            } else {
                this.canGetLocation = true;
                this.locationListener = this;
                // First get location from Network Provider
                if (isNetworkEnabled) {
                    Runnable procrunna = new Runnable() {
                        @Override
                        public void run() {
                            new DumpLocationLog();

                        }

                    };
                    Log.d("Network", "Network");
                    if (locationManager != null) {
                        location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

                        if (location != null) {
                            lat = location.getLatitude();
                            lng = location.getLongitude();
                        }
                    }
                }
                // if GPS Enabled get lat/long using GPS Services
                if (isGPSEnabled) {
                    if (location == null) {

                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                                MIN_TIME_BW_UPDATES,
                                MIN_DISTANCE_CHANGE_FOR_UPDATES, this, Looper.getMainLooper());

                        Log.d("GPS Enabled", "GPS Enabled");
                        if (locationManager != null) {
                            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

                            if (location != null) {
                                lat = location.getLatitude();
                                lng = location.getLongitude();
                            }
                        }
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        return location;


    }


    public void onLocationChanged(Location location) {
        System.out.println("Coordinate" + getLocation().getLatitude() + " " + getLocation().getLongitude());
    }

    public void onProviderDisabled(String provider) {


    }

    public void onProviderEnabled(String provider) {


    }

    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    public void showSettingsAlert()
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.context);
        alertDialog.setTitle(this.context.getResources().getString(R.string.titolo_menu_gps));

        // Setting Dialog Message
        alertDialog.setMessage(context.getResources().getString(R.string.messaggio_menu_gps));
        alertDialog.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        dialog.dismiss();
                    }
                });
        // on pressing cancel button
        alertDialog.setNegativeButton("Annulla",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    class DumpLocationLog extends Thread {

        public void run() {

            locationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER, MIN_TIME_BW_UPDATES, 0, locationListener);
        }
    }

    /**
     * Upload degli indirizzi al Server ASYNC Thread
     */
    private class UploadCoordinates extends AsyncTask<Void, Void, Void> {

        double ln,lt;
        String addr;

        public UploadCoordinates(double lat,double lng,String address) {
            super();
            addr = address;
            ln = lng;
            lt = lat;

        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(final Void... args) {
            CARRIER_POSITION.CARRIER_POSITION_REQUEST(context,addr, lt,ln,"");
            return null;
        }

        @Override
        protected void onPostExecute(final Void unused) {
            System.out.println("Esito upload coordinate " + CARRIER_POSITION.gpsOK);
        }
    }
}
