/*
 * Request body for saving answers, wrapping the list of choices.
 */
package org.dorvorix.core.clean.feature.sdk.consents.data.entity

internal data class ConsentsAgreementEntity(
    val checkboxList: List<ConsentAgreementEntity>
)
