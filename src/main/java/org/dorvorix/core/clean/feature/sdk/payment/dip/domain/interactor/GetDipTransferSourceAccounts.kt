/*
 * Fetches the accounts that can fund a transfer of a given amount by passing the amount's value
 * and its currency id to the repository.
 */
package org.dorvorix.core.clean.feature.sdk.payment.dip.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.Amount
import org.dorvorix.core.clean.feature.sdk.payment.dip.data.DipTransferRepository
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.failure.DipTransferFailure
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.model.SourceAccount
import org.dorvorix.either.Either
import org.dorvorix.either.failure

class GetDipTransferSourceAccounts(private val dipTransferRepository: DipTransferRepository) :
    UseCase<List<SourceAccount>, Amount>() {

    override suspend fun run(params: Amount): Either<Failure<*>, List<SourceAccount>> {
        val value = params.value
        // An amount without a currency stops here with SourceAccountsFailure wrapping
        // CurrencyNotSet, and the repository is never called.
        val currency = params.currency
            ?: return failure(wrapFailure(DipTransferFailure.CurrencyNotSet()))
        return dipTransferRepository.getSourceAccounts(value, currency.id)
    }

    /**
     * Every failure built by this use case is a SourceAccountsFailure, including the
     * missing-currency case above.
     */
    override fun wrapFailure(causedBy: Failure<Any>?, at: StackTraceElement?): Failure<*> {
        return DipTransferFailure.SourceAccountsFailure(causedBy, at)
    }
}
