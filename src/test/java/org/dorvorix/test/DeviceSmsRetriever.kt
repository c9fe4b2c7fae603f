package org.dorvorix.test

import android.content.Context
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stand-in for Play services' SMS retriever, which Robolectric's device lacks: it starts listening
 * at once; an SMS for the app would come as the SMS_RETRIEVED broadcast, as on a phone.
 */
@Implements(SmsRetriever::class)
class DeviceSmsRetriever {

    private class Client(context: Context) : SmsRetrieverClient(context) {
        override fun startSmsRetriever(): Task<Void> = Tasks.forResult(null)
        override fun startSmsUserConsent(senderAddress: String?): Task<Void> = Tasks.forResult(null)
    }

    companion object {
        @JvmStatic
        @Implementation
        fun getClient(context: Context): SmsRetrieverClient = Client(context)
    }
}
