/*
 * Network form of a bank transfer reason; id and name may each be missing, unlike in the domain
 * Reason.
 */
package org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.network

class ReasonEntity(
    val id: Long?,
    val name: String?
)
