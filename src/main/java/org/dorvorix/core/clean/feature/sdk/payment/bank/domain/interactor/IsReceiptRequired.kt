/*
 * Reads the receipt-required flag from the repository and returns it as is, so callers get either
 * the Boolean or the repository's failure.
 */
package org.dorvorix.core.clean.feature.sdk.payment.bank.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.BankTransferRepository
import org.dorvorix.either.Either

class IsReceiptRequired(
    private val bankTransferRepository: BankTransferRepository
) : UseCase<Boolean, UseCase.None>() {

    override suspend fun run(params: None): Either<Failure<*>, Boolean> =
        bankTransferRepository.getIsReceiptRequired()

}
