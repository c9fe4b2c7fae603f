/*
 * One consent answer sent when saving: its type id and selection state.
 */
package org.dorvorix.core.clean.feature.sdk.consents.data.entity

internal data class ConsentAgreementEntity(
    val typeId: String,
    val selected: Boolean
)
