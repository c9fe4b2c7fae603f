/*
 * Event raised once the selected legal documents have been sent.
 */
package org.dorvorix.core.clean.feature.sdk.legal.domain.event

import org.dorvorix.base.domain.event.Event

sealed class LegalDocumentsEvent : Event<Unit>(Unit) {
    class Sent : LegalDocumentsEvent()
}
