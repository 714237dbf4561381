// Stand-in for Google Cloud Messaging (play-services-gcm, not served in a version that fits the support library):
// register answers a registration id made on this machine, kept per sender id in the app's own preferences.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    private final SharedPreferences registrazioni;

    private GoogleCloudMessaging(Context context) {
        registrazioni = context.getSharedPreferences("gcm_standin", Context.MODE_PRIVATE);
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context.getApplicationContext());
    }

    public String register(String... senderIds) throws IOException {
        if (senderIds == null || senderIds.length == 0 || senderIds[0] == null || senderIds[0].isEmpty()) {
            throw new IOException("INVALID_SENDER");
        }
        String key = TextUtils.join(",", senderIds);
        String id = registrazioni.getString(key, null);
        if (id == null) {
            id = "local-" + UUID.randomUUID();
            registrazioni.edit().putString(key, id).commit();
        }
        return id;
    }
}
