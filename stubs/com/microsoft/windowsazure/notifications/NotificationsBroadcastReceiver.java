// Stand-in for Azure's NotificationsBroadcastReceiver (com.microsoft.windowsazure.notifications, not served):
// the manifest receiver for com.google.android.c2dm.intent.RECEIVE; hands the push's extras to a new instance
// of the handler class recorded by NotificationsManager.handleNotifications.
package com.microsoft.windowsazure.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationsBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String handler = context.getSharedPreferences(NotificationsManager.PREFERENZE, Context.MODE_PRIVATE)
                .getString(NotificationsManager.HANDLER, null);
        if (handler == null || intent.getExtras() == null) {
            return;
        }
        try {
            ((NotificationsHandler) Class.forName(handler).newInstance()).onReceive(context, intent.getExtras());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
