/*
 * A Unit-carrying event signalling that the agreements were accepted.
 */
package org.dorvorix.core.clean.feature.ui.registration.event

import org.dorvorix.base.domain.event.Event

sealed class TermsAndConditionsEvent : Event<Unit>(Unit) {
    class AgreementsAccepted : TermsAndConditionsEvent()
}
