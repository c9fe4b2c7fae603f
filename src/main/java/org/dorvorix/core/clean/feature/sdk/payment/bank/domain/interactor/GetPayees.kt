/*
 * Loads the payees from the repository and, on success, returns them ordered by full name ignoring
 * case; a failure passes through unchanged.
 */
package org.dorvorix.core.clean.feature.sdk.payment.bank.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.BankTransferRepository
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.model.Payee
import org.dorvorix.either.Either
import org.dorvorix.either.map

class GetPayees(
    private val bankTransferRepository: BankTransferRepository
) : UseCase<List<Payee>, UseCase.None>() {

    override suspend fun run(params: None): Either<Failure<*>, List<Payee>> =
        bankTransferRepository
            .getPayees()
            .map {
                // The comparison ignores case, so "adam" sorts before "Bob"; sortedWith is stable,
                // so names that differ only in case keep the repository's order.
                it.sortedWith(Comparator { payee, payee2 ->
                    payee.fullName.compareTo(payee2.fullName, true)
                })
            }

}
