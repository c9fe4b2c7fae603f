package org.dorvorix.core.clean.feature.ui.registration.handler

import org.dorvorix.core.clean.feature.ui.consents.model.ConsentPresentation

/**
 * Decides whether the consents as the client left them let the registration go on.
 */
internal interface TermsAndConditionsHandler {

    /**
     * Runs onAccepted when the consents are enough to go on.
     */
    fun handle(consents: List<ConsentPresentation>, onAccepted: () -> Unit)
}
