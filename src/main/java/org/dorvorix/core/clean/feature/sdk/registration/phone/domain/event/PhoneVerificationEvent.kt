/*
 * Events of the phone verification flow: phone verified, registration state saved, and proceed to
 * login; none carries data.
 */
package org.dorvorix.core.clean.feature.sdk.registration.phone.domain.event

import org.dorvorix.base.domain.event.Event

sealed class PhoneVerificationEvent : Event<Unit>(Unit) {
    class PhoneVerified : PhoneVerificationEvent()
    class RegistrationStateSaved : PhoneVerificationEvent()
    class ProceedToLogin : PhoneVerificationEvent()
}
