/*
 * Holds six nullable properties of one account, including its currency and isDefault flag.
 */
package org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.network

class SourceAccountEntity(
    val accountId: Long?,
    val accountName: String?,
    val ccy: String?,
    val ccyId: Long?,
    val isDefault: Boolean?,
    val mark: String?
)
