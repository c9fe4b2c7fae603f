/*
 * Use case that forwards the given calculation details to the bank transfer repository and returns
 * its calculated payment details, or its failure, unchanged.
 */
package org.dorvorix.core.clean.feature.sdk.payment.bank.domain.interactor

import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.BankTransferRepository
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.model.CalculatedPaymentDetails
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.model.CalculationDetails

internal class CalculateBankTransfer(
    private val bankTransferRepository: BankTransferRepository
) : UseCase<CalculatedPaymentDetails, CalculationDetails>() {

    /**
     * Performs no checks of its own on params; any validation happens before this is called.
     */
    override suspend fun run(params: CalculationDetails) = bankTransferRepository.calculate(params)
}
