package org.dorvorix.core.clean.feature.ui.registration.handler

import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.consents.model.ConsentPresentation
import org.dorvorix.core.views.popup.PopupManager

/**
 * Goes on only when every mandatory consent is agreed; otherwise tells the client so.
 */
internal class MandatoryTacHandler : TermsAndConditionsHandler {

    override fun handle(consents: List<ConsentPresentation>, onAccepted: () -> Unit) {
        if (consents.all { !it.isMandatory || it.isAgreed }) {
            onAccepted()
        } else {
            PopupManager.showNotificationPopup(R.string.terms_and_conditions_mandatory_not_agreed)
        }
    }
}
