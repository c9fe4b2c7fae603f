/*
 * Subclasses supply the channel id, channel name, title and small icon, and every send ends in the
 * four-argument method. That method makes sure the channel exists, builds an auto-cancelling
 * notification that shows the message both collapsed and expanded, and posts it under the given
 * id. The two shorter overloads only resolve a string resource or fill in DEFAULT_NOTIFICATION_ID.
 */
package org.dorvorix.core.managers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

/**
 * Posts the app's system notifications on one channel. A message without an id replaces the
 * previous one; messages with their own id (e.g. per notification reference) stand side by side.
 */
abstract class NotificationManagerBase(protected val context: Context) {

    protected abstract val channelId: String

    @get:StringRes
    protected abstract val channelName: Int

    @get:StringRes
    protected abstract val title: Int

    @get:DrawableRes
    protected abstract val smallIcon: Int

    /**
     * The resource is turned into text here, so the message reaches the builder as a String and
     * goes out under the default id.
     */
    fun sendNotification(@StringRes message: Int, intent: PendingIntent, isHighPriority: Boolean) =
        sendNotification(context.getString(message), intent, isHighPriority)

    fun sendNotification(message: String?, intent: PendingIntent, isHighPriority: Boolean) =
        sendNotification(message, intent, isHighPriority, DEFAULT_NOTIFICATION_ID)

    fun sendNotification(message: String?, intent: PendingIntent, isHighPriority: Boolean, id: Int) {
        // The channel is created before each build because, on Android O and later, a notification
        // posted to a channel that does not exist is not shown. Creating a channel that already
        // exists does not reset the importance the user chose for it.
        createChannel()
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(smallIcon)
            .setContentTitle(context.getString(title))
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setContentIntent(intent)
            .setAutoCancel(true)
            .setPriority(if (isHighPriority) NotificationCompat.PRIORITY_HIGH else NotificationCompat.PRIORITY_DEFAULT)
            .build()
        // Posting with an id that is already on screen replaces that notification instead of
        // adding a new one.
        NotificationManagerCompat.from(context).notify(id, notification)
    }

    private fun createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The channel's importance is always high. From Android O on, this channel setting
            // decides how the notification behaves, so isHighPriority only counts on older
            // devices, which read the per-notification priority.
            manager.createNotificationChannel(
                NotificationChannel(channelId, context.getString(channelName), NotificationManager.IMPORTANCE_HIGH)
            )
        }
    }

    companion object {
        const val DEFAULT_NOTIFICATION_ID = 0
    }
}
