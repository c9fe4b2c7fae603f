/*
 * Loads the Quick Pay payment types through the repository and returns them unchanged.
 */
package org.dorvorix.core.clean.feature.sdk.topup.quickpay.domain.intercator

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.topup.quickpay.data.QuickPayRepository
import org.dorvorix.core.clean.feature.sdk.topup.quickpay.domain.model.PaymentType
import org.dorvorix.either.Either

class GetPaymentTypes(
    private val repository: QuickPayRepository
) : UseCase<List<PaymentType>, UseCase.None>() {

    /**
     * Takes no input. Any failure from the repository passes straight through.
     */
    override suspend fun run(params: UseCase.None): Either<Failure<*>, List<PaymentType>> =
        repository.getPaymentTypes()
}
