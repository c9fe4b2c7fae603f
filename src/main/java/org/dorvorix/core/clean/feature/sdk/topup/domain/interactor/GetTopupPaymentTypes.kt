/*
 * Builds the keys of the enabled top-up payment types from the app config, which is read on each
 * run. The order of the list comes from the order of the checks below, not from the config.
 */
package org.dorvorix.core.clean.feature.sdk.topup.domain.interactor

import androidx.core.util.Supplier
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.app.domain.model.AppConfig
import org.dorvorix.either.Either
import org.dorvorix.either.success

/**
 * The top-up payment types the app config enables, in tab order: card, bank transfer, Quick Pay.
 */
class GetTopupPaymentTypes(private val appConfigSupplier: Supplier<AppConfig>) :
    UseCase<List<String>, UseCase.None>() {

    /**
     * The supplier is asked on every call, so a changed config shows up on the next run.
     */
    override suspend fun run(params: UseCase.None): Either<Failure<*>, List<String>> {
        val types = appConfigSupplier.get().payments.topUp
        // If no flag is set, the result is an empty list, still returned as success.
        val topupPaymentTypes = mutableListOf<String>()

        // Example: with thirdPartyCard and quickPay set and bankTransfer not set, the result is
        // [TOPUP_BY_CARD_TRANSFER, TOPUP_BY_QUICK_PAY].
        if (types.thirdPartyCard) {
            topupPaymentTypes.add(TOPUP_BY_CARD_TRANSFER)
        }
        if (types.bankTransfer) {
            topupPaymentTypes.add(BANK_TRANSFER)
        }
        if (types.quickPay) {
            topupPaymentTypes.add(TOPUP_BY_QUICK_PAY)
        }

        // This never fails; the list is always wrapped as success.
        return topupPaymentTypes.success()
    }

    /**
     * Each key's value equals its own constant name.
     */
    companion object {
        const val TOPUP_BY_CARD_TRANSFER = "TOPUP_BY_CARD_TRANSFER"
        const val BANK_TRANSFER = "BANK_TRANSFER"
        const val TOPUP_BY_QUICK_PAY = "TOPUP_BY_QUICK_PAY"
    }
}
