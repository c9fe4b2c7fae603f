/*
 * Holds one consent's texts and flags; only isAgreed can change.
 */
package org.dorvorix.core.clean.feature.sdk.consents.domain.model

data class Consent(
    val type: String,
    val title: String,
    val consent: String,
    val isMandatory: Boolean,
    var isAgreed: Boolean,
    val note: String
)
