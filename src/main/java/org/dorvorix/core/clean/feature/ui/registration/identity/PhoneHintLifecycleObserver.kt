/*
 * Asks Google Play services Identity for a phone number hint and passes the picked number to a
 * callback. The launcher is registered at construction, so under the Activity Result API the
 * observer must be created before its caller reaches STARTED. requestPhoneHint fetches a
 * PendingIntent and launches it. The result callback then reads the number from the returned
 * Intent and calls listener. Exceptions at either step are caught and only logged.
 */
package org.dorvorix.core.clean.feature.ui.registration.identity

import android.app.PendingIntent
import android.content.Context
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.tasks.await
import org.dorvorix.base.extension.debug

class PhoneHintLifecycleObserver(
    caller: ActivityResultCaller,
    private val contextReceiver: () -> Context,
    private val listener: (phoneHint: String) -> Unit
) : DefaultLifecycleObserver {

    companion object {
        private const val TAG = "PhoneHintObserver"
    }

    private val phoneHintIntentResultLauncher: ActivityResultLauncher<IntentSenderRequest> = caller.registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        try {
            // listener runs only if extraction succeeds; a throw here skips it.
            val phoneNumber = Identity
                .getSignInClient(contextReceiver())
                .getPhoneNumberFromIntent(result.data)
            listener(phoneNumber)
        } catch (e: Exception) {
            debug { "couldn't get phone number hint" }
        }
    }

    /**
     * Suspends on await until Play services returns the PendingIntent, so it must be called from a
     * coroutine.
     */
    suspend fun requestPhoneHint() {
        try {
            val request: GetPhoneNumberHintIntentRequest = GetPhoneNumberHintIntentRequest.builder().build()
            // contextReceiver is invoked on each call, so the context is looked up fresh rather
            // than stored.
            val result: Task<PendingIntent> = Identity
                .getSignInClient(contextReceiver())
                .getPhoneNumberHintIntent(request)
            // Wraps the PendingIntent for the launcher registered at construction, whose callback
            // receives the result.
            val intentSender: IntentSenderRequest = IntentSenderRequest
                .Builder(result.await())
                .build()
            phoneHintIntentResultLauncher.launch(intentSender)
        } catch (e: Exception) {
            debug { "couldn't get phone number hint ${e.message}" }
        }
    }

}
