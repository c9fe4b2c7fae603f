/*
 * Receives SMS Retriever broadcasts and sends each successful message out two ways. The raw text
 * goes to every active collector of messageFlow through the callback list. A six-digit code goes
 * to subscribe() consumers only when the "(#n)" number in the text equals the last value passed to
 * accept(). Until accept() is called, smsNumber is 0, so only "(#0)" matches.
 */
package org.dorvorix.core.activity.registration.sms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class SmsBroadcastReceiver : BroadcastReceiver(), Consumer<Long> {

    private var smsNumber = 0L
    private var callbacks = mutableListOf<(String) -> Unit>()

    private val smsSubject = PublishSubject.create<String>()

    /**
     * Each collection of the flow adds its own callback and removes it when the collector cancels.
     * Because the trySend result is ignored, a message that cannot enter the flow's buffer is
     * simply not delivered.
     */
    val messageFlow: Flow<String> get() = callbackFlow {
        val callback: (String) -> Unit = {
            trySend(it).isSuccess
        }
        register(callback)
        awaitClose { unregister(callback) }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent?.action) {
            val extras = intent.extras
            val smsRetrieverStatus = extras?.get(SmsRetriever.EXTRA_STATUS) as? Status
            // A missing status, or any code other than SUCCESS or TIMEOUT, is ignored.
            when (smsRetrieverStatus?.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    val smsText = intent.extras?.get(SmsRetriever.EXTRA_SMS_MESSAGE) as String?
                    if (smsText != null) {
                        // The raw text reaches flow collectors before the number check and whether
                        // or not it passes.
                        notify(smsText)
                        val number = parseNumber(smsText)
                        // Only publish the code when the SMS carries the expected number
                        if (number == smsNumber) {
                            val code = parseCode(smsText)
                            if (code != null) {
                                smsSubject.onNext(code)
                            }
                        }
                    }
                }

                CommonStatusCodes.TIMEOUT -> {
                    Log.e(TAG, "sms listening timeout")
                }
            }

        }
    }

    /**
     * The SMS number, written as "(#42)" in the text; null when the text has none.
     */
    private fun parseNumber(smsText: String): Long? =
        NUMBER_PATTERN.toRegex().find(smsText)?.value?.toLongOrNull()

    /**
     * The first group of exactly six digits in the text; null when there is none.
     */
    private fun parseCode(smsText: String): String? =
        CODE_PATTERN.toRegex().find(smsText)?.value

    private fun notify(message: String) {
        callbacks.forEach { it(message) }
    }

    private fun register(callback: (String) -> Unit) {
        callbacks.add(callback)
    }

    private fun unregister(callback: (String) -> Unit) {
        callbacks.remove(callback)
    }

    fun subscribe(consumer: Consumer<String>): Disposable = smsSubject.subscribe(consumer)

    /**
     * A null value resets the expected number to 0. For example, after accept(42), "Code 123456
     * (#42)" publishes "123456", while "(#7)" publishes nothing.
     */
    override fun accept(t: Long?) {
        smsNumber = t ?: 0L
    }

    companion object {
        private const val TAG = "SmsBroadcastReceiver"
        private const val NUMBER_PATTERN = "(?<=\\(#)\\d+(?=\\))"
        private const val CODE_PATTERN = "(?<!\\d)\\d{6}(?!\\d)"
    }
}
