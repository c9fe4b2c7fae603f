/*
 * Marks a verification request event as verified when called; the callback id argument is not
 * used.
 */
package org.dorvorix.core.clean.feature.ui.topup.card.fragment

import org.dorvorix.base.domain.event.Event
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.event.TopupCardEvent

internal class VerificationRequestSetter(
    private val event: Event<*>
) : (String) -> Unit {
    override fun invoke(callbackId: String) {
        // The event must be a VerificationRequest, or the cast throws.
        val verificationEvent = event as TopupCardEvent.VerificationRequest
        verificationEvent.verified = true
    }
}
