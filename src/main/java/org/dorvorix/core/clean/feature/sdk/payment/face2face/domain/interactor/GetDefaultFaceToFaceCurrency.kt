/*
 * Use case that picks the default currency for a face-to-face payment from the supported DIP
 * transfer currencies, trying the selected and main accounts' currencies as candidates. Candidates
 * are matched against the list by id, not by object equality. When the list is empty no candidate
 * can match, so the use case fails with DefaultCurrencyFailure.
 */
package org.dorvorix.core.clean.feature.sdk.payment.face2face.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.interactor.UseCase.None
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetMainAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetSelectedAccount
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.failure.DipTransferFailure
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.interactor.GetDipTransferCurrencies
import org.dorvorix.either.Either
import org.dorvorix.either.failure
import org.dorvorix.either.success

class GetDefaultFaceToFaceCurrency
constructor(private val getCurrencies: GetDipTransferCurrencies,
            private val getSelectedAccount: GetSelectedAccount,
            private val getMainAccount: GetMainAccount) : UseCase<Currency, None>() {
    // Prefers the selected account's currency, then the main account's, then the first supported one
    override suspend fun run(params: None): Either<Failure<*>, Currency> {
        val list = getCurrencies(None).getOrReturn()
        val selectedCurrency = getSelectedAccount(None).getOrReturn().currency
        // Example: with supported ids [1, 2], a selected id 3 and a main id 2 give the main
        // account's currency. If the main id is 4 instead, the currency with id 1 is returned.
        if (list.any { it.id == selectedCurrency.id }) {
            return success(selectedCurrency)
        } else {
            // The main account is fetched only when the selected account's currency is not in the
            // list.
            val mainCurrency = getMainAccount(None).getOrReturn().currency
            if (list.any { it.id == mainCurrency.id }) {
                return success(mainCurrency)
            } else {
                if (list.isNotEmpty()) {
                    return success(list.first())
                }
            }
        }
        // Reached only when the list is empty, because any non-empty list returns in one of the
        // branches above.
        return failure(wrapFailure())
    }

    // Called above with no arguments, so that failure has no cause.
    override fun wrapFailure(causedBy: Failure<*>?, at: StackTraceElement?): Failure<*> =
            DipTransferFailure.DefaultCurrencyFailure(causedBy, at)
}
