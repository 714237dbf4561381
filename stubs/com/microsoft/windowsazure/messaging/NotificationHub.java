// Stand-in for Azure Notification Hubs' NotificationHub (com.microsoft.windowsazure.messaging, not served):
// the app only declares fields of this type; registrations go through its own web API (registerhub/...).
package com.microsoft.windowsazure.messaging;

public class NotificationHub {
}
