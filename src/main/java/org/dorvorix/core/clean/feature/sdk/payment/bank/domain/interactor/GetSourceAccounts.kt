/*
 * Fetches the source accounts for a transfer by handing the calculation details straight to the
 * repository and returning its list or failure unchanged.
 */
package org.dorvorix.core.clean.feature.sdk.payment.bank.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.BankTransferRepository
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.model.CalculationDetails
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.model.SourceAccount
import org.dorvorix.either.Either

class GetSourceAccounts(
    private val bankTransferRepository: BankTransferRepository
) : UseCase<List<SourceAccount>, CalculationDetails>() {

    /**
     * The details are passed on as given; unlike GetPayees, this class adds no ordering.
     */
    override suspend fun run(params: CalculationDetails): Either<Failure<*>, List<SourceAccount>> =
        bankTransferRepository.getSourceAccounts(params)
}
