package app.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

/**
 * Helpers for posting notifications on a channel and checking whether a channel is blocked.
 */
public class NotificationChannels {
  private NotificationChannels() {}

  /**
   * @return null if the user has blocked this channel. Otherwise the notification rebuilt on that
   *     channel.
   */
  public static Notification buildOnChannel(
      Context context,
      NotificationManager nm,
      Notification notification,
      String newChannelId,
      String newChannelDescription) {
    // Make sure the channel exists before reading its importance
    nm.createNotificationChannel(
        NotificationChannelFactory.create(
            newChannelId, newChannelDescription, NotificationManager.IMPORTANCE_DEFAULT));

    // Read back after creating, because an existing channel keeps the importance the user set, not
    // the default passed in.
    NotificationChannel posterChannel = nm.getNotificationChannel(newChannelId);
    if (posterChannel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
      // Channel is entirely blocked
      return null;
    } else {
      // Rebuilds the notification so its contents carry over with only the channel changed.
      Notification.Builder builder = Notification.Builder.recoverBuilder(context, notification);
      return builder.setChannelId(newChannelId).build();
    }
  }

  /**
   * A channel that does not exist counts as allowed; only a channel with importance NONE is
   * blocked.
   */
  public static boolean isChannelAllowed(NotificationManager nm, String channelId) {
    NotificationChannel channel = nm.getNotificationChannel(channelId);
    return channel == null || channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
  }
}
