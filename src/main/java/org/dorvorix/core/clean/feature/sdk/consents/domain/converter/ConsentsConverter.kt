/*
 * Maps consent entities to domain Consent values and back: reading fills every missing field with
 * a default, and writing keeps only each consent's type and agreed flag.
 */
package org.dorvorix.core.clean.feature.sdk.consents.domain.converter

import org.dorvorix.core.clean.feature.sdk.consents.data.entity.ConsentAgreementEntity
import org.dorvorix.core.clean.feature.sdk.consents.data.entity.ConsentsAgreementEntity
import org.dorvorix.core.clean.feature.sdk.consents.data.entity.ConsentsEntity
import org.dorvorix.core.clean.feature.sdk.consents.domain.model.Consent

internal fun ConsentsEntity.toConsents(): List<Consent> {
    return checkboxList.orEmpty()
        .map {
            Consent(
                type = it.typeId.orEmpty(),
                title = it.name.orEmpty(),
                consent = it.description.orEmpty(),
                isMandatory = it.mandatory ?: true,
                isAgreed = it.selected ?: false,
                note = it.note.orEmpty()
            )
        }
}

internal fun List<Consent>.toConsentsAgreementEntity(): ConsentsAgreementEntity {
    return ConsentsAgreementEntity(
        checkboxList = map {
            ConsentAgreementEntity(
                typeId = it.type,
                selected = it.isAgreed
            )
        }
    )
}
