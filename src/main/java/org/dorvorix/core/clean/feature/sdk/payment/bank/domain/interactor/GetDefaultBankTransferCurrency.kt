/*
 * Chooses the currency a bank transfer defaults to. It uses the selected account's currency if the
 * available bank-transfer currencies contain it, otherwise the main account's currency if
 * contained, otherwise the first available currency. An empty currency list ends in
 * DefaultCurrencyFailure.
 */
package org.dorvorix.core.clean.feature.sdk.payment.bank.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetMainAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetSelectedAccount
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.failure.BankTransferFailure
import org.dorvorix.either.Either
import org.dorvorix.either.failure
import org.dorvorix.either.success

class GetDefaultBankTransferCurrency internal constructor(
    private val getCurrencies: GetBankTransferCurrencies,
    private val getSelectedAccount: GetSelectedAccount,
    private val getMainAccount: GetMainAccount,
) : UseCase<Currency, UseCase.None>() {

    override suspend fun run(params: None): Either<Failure<*>, Currency> {
        val currencies = getCurrencies(None).getOrReturn()
        val selectedAccount = getSelectedAccount(None).getOrReturn()
        // Matching is by id, and the account's own Currency object is returned rather than the
        // list entry.
        if (currencies.any { it.id == selectedAccount.currency.id }) {
            return success(selectedAccount.currency)
        }

        // The main account is fetched only when the selected account's currency is not offered.
        val mainAccount = getMainAccount(None).getOrReturn()
        if (currencies.any { it.id == mainAccount.currency.id }) {
            return success(mainAccount.currency)
        }

        // Example: with currencies [5, 7] and selected currency 3, main currency 7 gives 7, while
        // main currency 9 gives 5.
        return currencies.firstOrNull()
            ?.let { success(it) }
            ?: failure(wrapFailure())
    }

    override fun wrapFailure(causedBy: Failure<*>?, at: StackTraceElement?): Failure<*> =
        BankTransferFailure.DefaultCurrencyFailure(causedBy = causedBy, at = at)
}
