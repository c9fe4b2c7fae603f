/*
 * Loads the currencies available for this transfer type from the repository, keyed by the currency
 * hash held in the current client configuration.
 */
package org.dorvorix.core.clean.feature.sdk.payment.dip.domain.interactor

import androidx.core.util.Supplier
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.interactor.UseCase.None
import org.dorvorix.core.clean.feature.sdk.client.domain.model.ClientConfig
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency
import org.dorvorix.core.clean.feature.sdk.payment.dip.data.DipTransferRepository
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.failure.DipTransferFailure
import org.dorvorix.either.Either

class GetDipTransferCurrencies(
    private val dipTransferRepository: DipTransferRepository,
    private val clientConfigSupplier: Supplier<ClientConfig>
) : UseCase<List<Currency>, None>() {

    override suspend fun run(params: None): Either<Failure<*>, List<Currency>> {
        // The supplier is read on every run, so the next call picks up a changed configuration
        // without a new use case.
        val clientConfig = clientConfigSupplier.get()
        val currencyHash = clientConfig.dipTransferCurrencyHash
        return dipTransferRepository.getCurrencies(currencyHash)
    }

    /**
     * Failures of this use case are typed as CantLoadCurrencies, which carries the cause and the
     * location.
     */
    override fun wrapFailure(causedBy: Failure<Any>?, at: StackTraceElement?): Failure<*> =
        DipTransferFailure.CantLoadCurrencies(causedBy, at)
}
