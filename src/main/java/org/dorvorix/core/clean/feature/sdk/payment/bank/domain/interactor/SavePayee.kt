/*
 * Saves a payee, choosing between creating and updating it by its id, and on success yields the
 * saved payee either way.
 */
package org.dorvorix.core.clean.feature.sdk.payment.bank.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.BankTransferRepository
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.model.Payee
import org.dorvorix.either.Either
import org.dorvorix.either.map

class SavePayee(
    private val bankTransferRepository: BankTransferRepository
) : UseCase<Payee, Payee>() {

    override suspend fun run(params: Payee): Either<Failure<*>, Payee> =
        if (params.id == 0L) {
            bankTransferRepository
                .createPayee(params)
        } else {
            bankTransferRepository
                .updatePayee(params)
                .map { params }
        }

}
