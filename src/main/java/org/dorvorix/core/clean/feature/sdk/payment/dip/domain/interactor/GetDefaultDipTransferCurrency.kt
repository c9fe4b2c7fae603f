/*
 * Chooses the starting currency for a transfer from the currencies the transfer supports. It
 * prefers the selected account's currency, then the main account's currency, then the first
 * supported currency. It gives DefaultCurrencyFailure only when the supported list is empty.
 */
package org.dorvorix.core.clean.feature.sdk.payment.dip.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.interactor.UseCase.None
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetMainAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetSelectedAccount
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.failure.DipTransferFailure
import org.dorvorix.either.Either
import org.dorvorix.either.failure
import org.dorvorix.either.success

class GetDefaultDipTransferCurrency(
    private val getCurrencies: GetDipTransferCurrencies,
    private val getSelectedAccount: GetSelectedAccount,
    private val getMainAccount: GetMainAccount,
) : UseCase<Currency, None>() {
    override suspend fun run(params: None): Either<Failure<*>, Currency> {
        val currencies = getCurrencies(None).getOrReturn()
        val currency = getSelectedAccount(None).getOrReturn().currency
        return if (currencies.any { it.id == currency.id }) {
            success(currency)
        } else {
            // The main account is looked up only when the selected account's currency is not
            // supported.
            val params = getMainAccount(None).getOrReturn().currency
            if (currencies.any { it.id == params.id }) {
                success(params)
            } else {
                // Example: with supported currencies [3, 5], the selected account in currency 1
                // and the main account in currency 2, currency 3 is returned.
                if (currencies.isNotEmpty()) success(currencies.first())
                else failure(wrapFailure())
            }
        }
    }

    override fun wrapFailure(causedBy: Failure<Any>?, at: StackTraceElement?): Failure<*> {
        return DipTransferFailure.DefaultCurrencyFailure(causedBy, at)
    }

}
