/*
 * Lets the user register the device for push notifications and cancel that registration.
 * onCreateView wires two buttons and two labels and sets up the messaging client. It also hands
 * incoming notifications to pushAzure_handler. Tapping register runs the sender-ID registration on
 * a background thread, then on the main thread shows the ID, calls LOGIN.LOGIN_REQUEST, passes the
 * ID to NewRegistrationId and CreateOrUpdateRegistration, and enables delete. Tapping delete
 * passes NewRegistrationId.getRegistrationId() to DeleteRegistration and clears the labels.
 * onCreateView must run before either click, since the listeners use the views and client it
 * assigns.
 */
package velrario.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.microsoft.windowsazure.messaging.NotificationHub;
import com.microsoft.windowsazure.notifications.NotificationsManager;

import velrario.fragment_test.R;
import velrario.push.azure.pushAzure_handler;
import velrario.webapi.LOGIN;
import velrario.webapi.push.CreateOrUpdateRegistration;
import velrario.webapi.push.DeleteRegistration;
import velrario.webapi.push.NewRegistrationId;

public class fragment_pagina_6_push extends Fragment {
    private static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
    /**
     * Static, so these references are shared by every instance and are overwritten each time
     * onCreateView runs.
     */
    public static Button btnRegisterWithGcm;
    public static Button btnDeleteRegistration;
    /**
     * Written on the background thread by registerWithGcm and read in onPostExecute; it stays
     * unset if register throws.
     */
    private String mRegistrationId;
    /**
     * Tag used on log messages.
     */
    private static final String TAG = "fragment_pagina_6_push";


    private GoogleCloudMessaging mGcm;
    private NotificationHub mHub;
    private TextView lblStatus;
    private TextView lblRegistration;
    private View.OnClickListener registerWithGcmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.i(TAG, "Tapped");
            registerWithGcm();
        }
    };



    private View.OnClickListener deleteRegistrationListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Takes the ID from NewRegistrationId.getRegistrationId() rather than mRegistrationId,
            // so it does not depend on this instance having registered.
            DeleteRegistration.DeleteRegistration(getActivity(), NewRegistrationId.getRegistrationId());
            System.out.println("Registrazione annullata!");
            btnDeleteRegistration.setEnabled(false);
            lblRegistration.setText("");
            lblStatus.setText("Unregistered for notification");
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pagina_6_push, container, false);

        btnRegisterWithGcm = (Button) rootView.findViewById(R.id.btnRegisterWithGcm);
        btnRegisterWithGcm.setOnClickListener(registerWithGcmListener);

        btnDeleteRegistration = (Button) rootView.findViewById(R.id.btnDeleteRegistration);
        btnDeleteRegistration.setOnClickListener(deleteRegistrationListener);

        lblRegistration = (TextView) rootView.findViewById(R.id.lblRegistration);
        lblStatus = (TextView) rootView.findViewById(R.id.lblStatus);
        // The policy applies to the current thread, which is the main thread during onCreateView,
        // and it stays in effect after this fragment is gone.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        mGcm = GoogleCloudMessaging.getInstance(getActivity());

        // Uses the same SENDER_ID as registerWithGcm.
        NotificationsManager.handleNotifications(getActivity(), SENDER_ID, pushAzure_handler.class);

        return rootView;
    }


    public void registerWithGcm() {
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object... params) {
                try {
                    // A blocking call, which is why it runs in doInBackground.
                    mRegistrationId = mGcm.register(SENDER_ID);

                    String msg = "GCM RegistrationID: " + mRegistrationId;
                    Log.i(TAG, msg);
                } catch (Exception e) {
                    // The exception becomes the task result, but onPostExecute never inspects
                    // result, so its steps run whether or not register succeeded.
                    return e;
                }

                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
                // onPostExecute runs on the main thread, so the labels can be updated here.
                lblRegistration.setText(mRegistrationId);
                lblStatus.setText(getResources().getString(R.string.status_registered));

                // Order here is the login request, then NewRegistrationId with the ID, then
                // CreateOrUpdateRegistration with the same ID.
                LOGIN.LOGIN_REQUEST(getActivity());

                NewRegistrationId.NewRegistrationId(getActivity(), mRegistrationId);
                CreateOrUpdateRegistration.CreateOrUpdateRegistration(getActivity(), mRegistrationId);

                // This is the only place delete is enabled; the delete listener disables it again.
                btnDeleteRegistration.setEnabled(true);

            }
        }.execute(null, null, null);
    }
}
