// Stand-in for Azure's NotificationsManager (com.microsoft.windowsazure.notifications, not served):
// records the handler class that NotificationsBroadcastReceiver hands each push to, registers with GCM
// and tells the handler (onRegistered with the caller's context).
package com.microsoft.windowsazure.notifications;

import android.content.Context;

import com.google.android.gms.gcm.GoogleCloudMessaging;

public class NotificationsManager {

    static final String PREFERENZE = "azure_notifications_standin";
    static final String HANDLER = "handlerClass";

    public static void handleNotifications(final Context context, final String senderId,
            final Class<? extends NotificationsHandler> notificationsHandlerClass) {
        context.getSharedPreferences(PREFERENZE, Context.MODE_PRIVATE).edit()
                .putString(HANDLER, notificationsHandlerClass.getName()).commit();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String registrationId = GoogleCloudMessaging.getInstance(context).register(senderId);
                    notificationsHandlerClass.newInstance().onRegistered(context, registrationId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
