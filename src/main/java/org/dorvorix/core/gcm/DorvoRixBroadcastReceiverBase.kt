package org.dorvorix.core.gcm

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import org.dorvorix.core.activity.base.DorvoRixBaseActivity
import org.dorvorix.core.activity.base.F2FQrNfcFragmentBase
import org.dorvorix.core.activity.base.RequestF2FQRNFCFragmentBase
import org.dorvorix.core.clean.feature.sdk.session.extension.isLoggedIn
import org.dorvorix.core.gcm.util.addFlags
import org.dorvorix.core.managers.NotificationManagerBase

/**
 * Receives the pushes PushListenerService hands on while the app runs. A message to show
 * (PUSH_TYPE_OTHER) is posted as a notification that opens the home screen when signed in, the
 * login screen otherwise. The app supplies its activities, face-to-face fragments and manager.
 */
abstract class DorvoRixBroadcastReceiverBase : BroadcastReceiver() {

    abstract fun getLoginActivityClass(): Class<out DorvoRixBaseActivity>

    abstract fun getHomeScreenActivityClass(): Class<out DorvoRixBaseActivity>

    abstract fun getF2FQrNfcFragmentClass(): Class<out F2FQrNfcFragmentBase<*>>

    abstract fun getRequestF2FQRNFCFragmentClass(): Class<out RequestF2FQRNFCFragmentBase<*>>

    abstract fun getNotificationManager(): NotificationManagerBase

    override fun onReceive(context: Context, intent: Intent) {
        val alert = intent.getStringExtra(PushListenerService.PUSH_TYPE_OTHER) ?: return
        val activity = if (isLoggedIn) getHomeScreenActivityClass() else getLoginActivityClass()
        val pendingIntent = PendingIntent.getActivity(
            context, 0, Intent(context, activity), addFlags(PendingIntent.FLAG_UPDATE_CURRENT)
        )
        getNotificationManager().sendNotification(alert, pendingIntent, false)
    }
}
