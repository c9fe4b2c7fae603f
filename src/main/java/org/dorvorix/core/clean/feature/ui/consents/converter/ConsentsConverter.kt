/*
 * Converts domain Consent objects, one for one and in order, into list ConsentPresentation items.
 */
package org.dorvorix.core.clean.feature.ui.consents.converter

import org.dorvorix.core.clean.feature.sdk.consents.domain.model.Consent
import org.dorvorix.core.clean.feature.ui.consents.model.ConsentPresentation

internal fun List<Consent>.toConsentPresentations() = map {
    // Positional arguments must follow the constructor's parameter order.
    ConsentPresentation(
        it.type,
        it.title,
        it.consent,
        it.note,
        it.isMandatory,
        it.isAgreed
    )
}
