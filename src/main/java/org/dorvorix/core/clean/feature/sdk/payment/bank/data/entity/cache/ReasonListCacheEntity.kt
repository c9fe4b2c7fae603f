/*
 * Holds the cached payment reasons as the single list the reasons cache saves.
 */
package org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.cache

class ReasonListCacheEntity(val reasons: List<ReasonCacheEntity>)
