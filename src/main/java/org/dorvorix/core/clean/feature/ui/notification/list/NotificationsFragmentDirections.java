package org.dorvorix.core.clean.feature.ui.notification.list;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import org.dorvorix.core.R;

/**
 * Entry point for navigating from the notifications list to the notification details pager. The
 * action carries no arguments; the pager reads the selection from the shared view model.
 */
public class NotificationsFragmentDirections {
  private NotificationsFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionNotificationsFragmentToNotificationDetailsFragment() {
    return new ActionOnlyNavDirections(R.id.action_notificationsFragment_to_notificationDetailsFragment);
  }
}
