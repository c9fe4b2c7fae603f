/*
 * Builds the state for one card's limits screen. The account loads once through the lazy
 * `liveData` builder. Mapping it into `cardPan` picks the card of the requested type and starts
 * loading that card's limits into `limits`, and `annualLimit` is then derived from `limits`.
 * Because `map` only runs while `cardPan` is observed, `limits` stays unset until something
 * observes `cardPan`, and every new account value reloads the limits.
 */
package org.dorvorix.core.clean.feature.ui.limit.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetSelectedAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.PaymentCard
import org.dorvorix.core.clean.feature.sdk.limit.domain.interactor.GetCardLimits
import org.dorvorix.core.clean.feature.sdk.limit.domain.model.CardLimits
import org.dorvorix.core.clean.feature.ui.limit.converter.toCardLimitPresentation
import org.dorvorix.core.clean.feature.ui.limit.converter.toLimitsPresentations
import org.dorvorix.core.clean.feature.ui.limit.model.LimitPresentation
import org.dorvorix.either.getOr

class CardLimitsViewModel(
    cardTypeName: String,
    accountId: Long,
    private val getCardLimits: GetCardLimits,
    private val getAccount: GetAccount,
    private val getSelectedAccount: GetSelectedAccount
) : LimitsViewModel() {

    companion object {
        private const val FIRST = 0
    }

    /**
     * `valueOf` throws `IllegalArgumentException` when `cardTypeName` matches no
     * `PaymentCard.Type` constant, so construction fails on an unknown name.
     */
    private val cardType = PaymentCard.Type.valueOf(cardTypeName)
    private val accountId = accountId

    /**
     * A failed lookup is passed to `postFailure`, and any result that is not an `Account` becomes
     * `Account.EMPTY`, so observers always receive a value.
     */
    private val account: LiveData<Account> = liveData { emit(getAccount().getOr(::postFailure) as? Account ?: Account.EMPTY) }

    override val accountName = account.map { it.name }

    val cardPan: LiveData<String> = account.map {
        val card = it[cardType]
        loadCardLimits(it.id, card.id)
        // Only plastic cards expose a masked PAN; every other type yields an empty string.
        if (cardType == PaymentCard.Type.PLASTIC) card.maskedPan else String.empty()
    }

    override val limits = MutableLiveData<Map<Int, List<LimitPresentation>>>()
    /**
     * Takes the first presentation under key 2, or `LimitPresentation.EMPTY` when that key is
     * absent or its list is empty.
     */
    override val annualLimit = limits.map { (it[2] ?: emptyList()).getOrElse(FIRST) { LimitPresentation.EMPTY } }

    // An account id of 0 means the currently selected account
    private suspend fun getAccount() = if (accountId == 0L) getSelectedAccount(UseCase.None) else getAccount(accountId)

    private fun loadCardLimits(accountId: Long, cardId: Long) = viewModelScope.launchWithLoading {
        // Failures fall back to `CardLimits.EMPTY`, which is then converted like any other result.
        limits.value = (getCardLimits(accountId, cardId).getOr(::postFailure) as? CardLimits ?: CardLimits.EMPTY)
                .toMap(cardType)
                .toLimitsPresentations(::toCardLimitPresentation)
    }
}
