/*
 * Writes the receipt-required flag through the repository, passing its None or failure straight
 * back to the caller.
 */
package org.dorvorix.core.clean.feature.sdk.payment.bank.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.BankTransferRepository
import org.dorvorix.either.Either

class SaveReceiptRequired(
    private val bankTransferRepository: BankTransferRepository
) : UseCase<UseCase.None, Boolean>() {

    override suspend fun run(params: Boolean): Either<Failure<*>, None> =
        bankTransferRepository.saveIsReceiptRequired(params)
}
