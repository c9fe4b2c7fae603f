/*
 * Use case that deletes the payee whose id is passed as the Long param and returns the
 * repository's result, which carries None on success.
 */
package org.dorvorix.core.clean.feature.sdk.payment.bank.domain.interactor

import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.interactor.UseCase.None
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.BankTransferRepository

internal class DeletePayee(
    private val bankTransferRepository: BankTransferRepository
) : UseCase<None, Long>() {

    override suspend fun run(params: Long) = bankTransferRepository.deletePayee(params)
}
