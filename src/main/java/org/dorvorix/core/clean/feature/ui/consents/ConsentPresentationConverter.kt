/*
 * Maps domain consents to presentations through the list converter, either for one consent or as a
 * reusable list-mapping function.
 */
package org.dorvorix.core.clean.feature.ui.consents

import org.dorvorix.core.clean.feature.sdk.consents.domain.model.Consent
import org.dorvorix.core.clean.feature.ui.consents.converter.toConsentPresentations
import org.dorvorix.core.clean.feature.ui.consents.model.ConsentPresentation

/**
 * first() throws if the converter returns an empty list.
 */
internal fun Consent.toPresentation(): ConsentPresentation = listOf(this).toConsentPresentations().first()

internal fun consentsToPresentations(): (List<Consent>) -> List<ConsentPresentation> = { it.toConsentPresentations() }
