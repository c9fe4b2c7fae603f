/*
 * The cached form of a bank transfer reason, with a non-null id and name.
 */
package org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.cache

class ReasonCacheEntity(
    val id: Long,
    val name: String
)
