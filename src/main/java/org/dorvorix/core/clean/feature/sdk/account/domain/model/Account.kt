package org.dorvorix.core.clean.feature.sdk.account.domain.model

import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.PaymentCard
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency

/**
 * A client's account with its balance and its two cards. An absent card is PaymentCard.EMPTY.
 */
data class Account(
    val id: Long,
    val name: String,
    val ownerId: Long,
    val currency: Currency,
    val balance: AccountBalance,
    val plasticCard: PaymentCard,
    val virtualCard: PaymentCard,
    val state: State,
    val isOwn: Boolean,
    val isShared: Boolean,
    val isMyShared: Boolean,
    val isMain: Boolean,
    val isDefault: Boolean,
    val isSupervised: Boolean
) {

    /**
     * The card of the given type; NONE gives PaymentCard.EMPTY.
     */
    operator fun get(type: PaymentCard.Type): PaymentCard = when (type) {
        PaymentCard.Type.PLASTIC -> plasticCard
        PaymentCard.Type.VIRTUAL -> virtualCard
        PaymentCard.Type.NONE -> PaymentCard.EMPTY
    }

    enum class State {
        ACTIVE,
        FROZEN,
        NONE;

        companion object {
            /**
             * Matches the constant name; null or an unknown name gives NONE.
             */
            fun fromName(name: String?) = values().firstOrNull { it.name == name } ?: NONE
        }
    }

    companion object {
        val EMPTY = Account(
            id = 0,
            name = String.empty(),
            ownerId = 0,
            currency = Currency.EMPTY,
            balance = AccountBalance.EMPTY,
            plasticCard = PaymentCard.EMPTY,
            virtualCard = PaymentCard.EMPTY,
            state = State.NONE,
            isOwn = false,
            isShared = false,
            isMyShared = false,
            isMain = false,
            isDefault = false,
            isSupervised = false
        )
    }
}
