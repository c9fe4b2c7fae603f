/*
 * Loads the list of bank transfer reasons by reading bankTransferReasonHash from the current
 * client config and handing it to the repository, returning its result or failure unchanged.
 */
package org.dorvorix.core.clean.feature.sdk.payment.bank.domain.interactor

import androidx.core.util.Supplier

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.interactor.UseCase.None
import org.dorvorix.core.clean.feature.sdk.client.domain.model.ClientConfig
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.BankTransferRepository
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.model.Reason
import org.dorvorix.either.Either

internal class GetBankTransferReasons(
    private val bankTransferRepository: BankTransferRepository,
    private val clientConfigSupplier: Supplier<ClientConfig>
) : UseCase<List<Reason>, None>() {

    override suspend fun run(params: None): Either<Failure<*>, List<Reason>> {
        // The config is fetched from the supplier on every run rather than once, so the latest
        // hash is always sent.
        val hash = clientConfigSupplier.get().bankTransferReasonHash
        return bankTransferRepository.getReasons(hash)
    }
}
