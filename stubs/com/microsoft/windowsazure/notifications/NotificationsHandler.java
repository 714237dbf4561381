// Stand-in for Azure's NotificationsHandler (com.microsoft.windowsazure.notifications, not served):
// the app's handler gets the GCM registration and every received push.
package com.microsoft.windowsazure.notifications;

import android.content.Context;
import android.os.Bundle;

public abstract class NotificationsHandler {

    // Called once the device is registered with GCM; context is the one given to handleNotifications
    public void onRegistered(Context context, String gcmRegistrationId) {
    }

    public abstract void onReceive(Context context, Bundle bundle);
}
