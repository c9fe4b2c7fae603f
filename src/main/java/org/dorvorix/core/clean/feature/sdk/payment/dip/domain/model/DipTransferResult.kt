/*
 * Its only field has type Nothing, so no instance can exist.
 */
package org.dorvorix.core.clean.feature.sdk.payment.dip.domain.model

data class DipTransferResult(
    private val nothing: Nothing,
)
