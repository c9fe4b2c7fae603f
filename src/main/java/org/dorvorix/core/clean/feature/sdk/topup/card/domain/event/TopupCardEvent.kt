/*
 * Defines the events of a card top-up flow, each passing Unit to the Event base. Result carries
 * the payment outcome with its challenge fields, while CvvRequest and VerificationRequest are
 * answered in place: a consumer sets their var field and a coroutine suspended in await notices it
 * on its next poll, using the shared interval and timeout below.
 */
package org.dorvorix.core.clean.feature.sdk.topup.card.domain.event

import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.model.TopupStatus

sealed class TopupCardEvent : Event<Unit>(Unit) {

    data class Result(
        val acsUrl: String,
        val md: String,
        val paReq: String,
        val status: TopupStatus,
        val token: String,
        val returnLink: String,
        val successUrl: String,
        val errorUrl: String,
        val tdsCallbackExitUrl: String,
        val tdsMethodContent: String,
        val xid: String,
        val accountId: Long
    ) : TopupCardEvent()

    data class CvvRequest(var cvv: String = String.empty()) : TopupCardEvent() {
        // Polls until a CVV is set; returns null if none arrives within five minutes.
        suspend fun await(): String? = withTimeoutOrNull(FIVE_MINUTES) {
            // Checks every 100 ms, so roughly 3000 checks fit before the 300000 ms timeout; an
            // empty string counts as no answer yet.
            while (cvv.isEmpty()) delay(DELAY)
            return@withTimeoutOrNull cvv
        }
    }

    data class VerificationRequest(var verified: Boolean = false) : TopupCardEvent() {
        // Polls until verified; returns null if that does not happen within five minutes.
        suspend fun await(): Unit? = withTimeoutOrNull(FIVE_MINUTES) {
            while (!verified) delay(DELAY)
        }
    }

    data class CardDeleted(val cardName: String) : TopupCardEvent()

    data class TopupAmount(val amount: String) : TopupCardEvent()

    companion object {
        private const val DELAY: Long = 100
        private const val FIVE_MINUTES = 5 * 60 * 1000L
    }
}
