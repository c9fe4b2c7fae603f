/*
 * Fetches the accounts a card can be linked to, using cardToken, and decides which step of the
 * link flow comes next. proceedToken stores the suitable accounts, whether a new account may be
 * opened and the card currency. It then posts ActivateCard if a non-zero accountId was put
 * beforehand, or CreateAccount or SelectAccount otherwise, followed by StepPassed. Set cardToken
 * and any accountId before calling proceedToken.
 */
package org.dorvorix.core.clean.feature.ui.card.link.viewmodel

import androidx.lifecycle.viewModelScope

import org.dorvorix.base.extension.empty
import org.dorvorix.base.extension.isNotZero
import org.dorvorix.base.extension.zero
import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel
import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account
import org.dorvorix.core.clean.feature.sdk.card.link.domain.event.LinkCardEvent
import org.dorvorix.core.clean.feature.sdk.card.link.domain.interactor.GetCardLinkSuitableAccounts
import org.dorvorix.core.clean.feature.sdk.card.link.domain.model.LinkCardAccountOptionsModel
import org.dorvorix.core.clean.feature.ui.card.link.converter.toAccountPresentation
import org.dorvorix.core.clean.feature.ui.card.link.converter.toCurrencyPresentation
import org.dorvorix.core.clean.feature.ui.card.link.model.AccountPresentation
import org.dorvorix.core.clean.feature.ui.card.link.model.CurrencyPresentation

class CardTokenViewModel(
    private val getCardLinkSuitableAccounts: GetCardLinkSuitableAccounts
) : BaseViewModel() {

    /**
     * Reading this or cardCurrency before proceedToken succeeds throws
     * UninitializedPropertyAccessException.
     */
    lateinit var suitableAccounts: List<AccountPresentation>

    var canOpenNewAccount: Boolean = false

    lateinit var cardCurrency: CurrencyPresentation

    /**
     * Zero means no account was preselected; putAccountId stores a non-zero id to skip account
     * choice.
     */
    var accountId = Long.zero()

    var cardToken = String.empty()

    // Failures are posted by getOrNull; only a successful result is processed.
    fun proceedToken() = viewModelScope.launchWithLoading {
        getCardLinkSuitableAccounts(cardToken).getOrNull<LinkCardAccountOptionsModel>()?.let {
            suitableAccounts = it.accountList.map(Account::toAccountPresentation)
            canOpenNewAccount = it.canOpenNewAccount
            cardCurrency = it.cardCurrency.toCurrencyPresentation()

            // A preselected account skips choosing and goes straight to activation.
            if (accountId.isNotZero()) {
                postEvent(LinkCardEvent.ActivateCard)
            } else {
                proceedOptions()
            }
            // Posted after the routing event in both branches.
            postEvent(LinkCardEvent.StepPassed)
        }
    }

    fun putAccountId(accountId: Long) {
        this.accountId = accountId
    }

    private fun proceedOptions() {
        // CreateAccount is posted only when there are no suitable accounts and opening one is
        // allowed; an empty list with canOpenNewAccount false still gives SelectAccount.
        postEvent(
            if (suitableAccounts.isEmpty() && canOpenNewAccount) LinkCardEvent.CreateAccount
            else LinkCardEvent.SelectAccount
        )
    }
}
