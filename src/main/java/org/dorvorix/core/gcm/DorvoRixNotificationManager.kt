/*
 * Fills in the channel id, channel name, title and small icon that NotificationManagerBase asks
 * for; the app name serves as both the channel name and the title.
 */
package org.dorvorix.core.gcm

import android.content.Context
import org.dorvorix.core.R
import org.dorvorix.core.managers.NotificationManagerBase

/**
 * The app's notifications of push messages.
 */
class DorvoRixNotificationManager(context: Context) : NotificationManagerBase(context) {
    override val channelId: String = "dorvorix_push"
    override val channelName: Int = R.string.app_name
    override val title: Int = R.string.app_name
    override val smallIcon: Int = R.drawable.ic_bell
}
