package org.dorvorix.core.clean.feature.sdk.transaction.data.entity

import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.PaymentCard

/**
 * Every field is nullable, so an incomplete account can still be built; readers must handle null
 * for each value.
 */
data class SimplifiedAccountEntity(
    val accountId: Long?,
    val accountName: String?,
    val availableBalance: Long?,
    val balance: Long?,
    val blocked: Long?,
    val ccy: String?,

    /**
     * Identifies the currency of the account.
     */
    val ccyId: Long?,

    /**
     * Defines if the account is the default account of the user.
     */
    val isDefault: Boolean?,

    /**
     * Defines if the account was shared by the current user toward other members.
     */
    val isMyShared: Boolean?,

    /**
     * Defines if the user supervises the account.
     */
    val isSupervised: Boolean?,

    /**
     * Defines if the account is the main account of the user.
     */
    val main: Boolean?,

    /**
     * Defines if the account is owned by the user.
     */
    val own: Boolean?,

    /**
     * Defines if the account was shared toward the current user by another member.
     */
    val shared: Boolean?,

    /**
     * Defines if the account is active/inactive.
     */
    val state: String?,
    val virtualCard: PaymentCard?,
    val plasticCard: PaymentCard?
) {

    /**
     * All sixteen fields are null, including both cards, so EMPTY stands for no account.
     */
    companion object {val EMPTY = SimplifiedAccountEntity(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null)}
}
