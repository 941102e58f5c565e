/*
 * Exposes a Notification.Builder and a method that returns a built Notification.
 */
package unnamed;

import android.app.Notification;

public interface NotificationBuilderProvider {
    Notification.Builder getBuilder();
    Notification build();
}
