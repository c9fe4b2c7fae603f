/*
 * Describes one source account: its id, name, currency code and id, default flag and mark.
 */
package org.dorvorix.core.clean.feature.sdk.payment.dip.data.entity

class SourceAccountEntity(
        val accountId: Long?,
        val accountName: String?,
        val ccy: String?,
        val ccyId: Long?,
        val isDefault: Boolean?,
        val mark: String?
)
