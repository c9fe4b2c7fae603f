/*
 * Ties an SMS Retriever broadcast receiver to a lifecycle. The receiver is registered on resume
 * and unregistered on pause, so it listens only while the owner is resumed. Collectors read
 * incoming messages through messages, which forwards the receiver's flow.
 */
package org.dorvorix.core.clean.feature.ui.registration.sms.retriever

import android.content.Context
import android.content.IntentFilter
import android.os.Build

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.auth.api.phone.SmsRetriever

import kotlinx.coroutines.flow.Flow

import org.dorvorix.core.activity.registration.sms.SmsBroadcastReceiver

class SmsRetrieverLifecycleObserver(
    val context: Context
) : DefaultLifecycleObserver {

    /**
     * Created on first access and then reused, so the same instance is registered, unregistered
     * and read from across every resume/pause cycle.
     */
    private val smsBroadcastReceiver by lazy {
        SmsBroadcastReceiver()
    }

    val messages: Flow<String>
        get() = smsBroadcastReceiver.messageFlow

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // From Android 13 an export flag is required; RECEIVER_EXPORTED lets broadcasts from other
        // apps arrive, while SEND_PERMISSION limits senders to holders of that permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(
                smsBroadcastReceiver,
                IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED"),
                SmsRetriever.SEND_PERMISSION,
                null,
                Context.RECEIVER_EXPORTED
            )
        } else {
            context.registerReceiver(
                smsBroadcastReceiver,
                IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED"),
                SmsRetriever.SEND_PERMISSION,
                null
            )
        }
    }

    /**
     * Relies on a matching onResume, because unregistering a receiver that is not registered
     * throws IllegalArgumentException.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        context.unregisterReceiver(
            smsBroadcastReceiver
        )
    }
}
