/*
 * A chain handler that offers repeat actions for completed transactions when the app configuration
 * allows repeating transfers. It first loads the user's accounts and caches their distinct
 * currencies, which the top-up check reads later; if loading the accounts fails, that failure is
 * returned at once. A completed, repeat-enabled transaction of any other type ends with NONE, and
 * every other transaction goes to the next handler.
 */
package org.dorvorix.core.clean.feature.sdk.dashboard.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.core.clean.base.extension.appConfig
import org.dorvorix.core.clean.feature.sdk.account.data.AccountsRepository
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.FinancialType
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.TransactionType
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency
import org.dorvorix.core.clean.feature.sdk.dashboard.domain.model.ActionsType
import org.dorvorix.either.Either

class HandleRepeatActionsType(
    private val accountsRepository: AccountsRepository,
    next: HandleActionsType? = null
) : HandleActionsType(next) {

    /**
     * Read from appConfig on each access, not captured at construction.
     */
    private val canRepeatTransfer: Boolean
        get() = appConfig.transactionDetails.canRepeatTransfer

    /**
     * Overwritten on every run before any check reads it; reading it before the first run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var accountsCurrencies: List<Currency>

    interface Params : HandleActionsType.Params {
        val transactionStateId: Long?
        val transactionType: TransactionType
        val merchantDetails: String
        val transactionFinancialType: FinancialType
        val transactionCurrencyId: Long?
    }

    override suspend fun run(params: HandleActionsType.Params): Either<Failure<*>, ActionsType> {
        params as Params

        // A failure is returned unchanged as this handler's result, so later handlers are never
        // reached.
        when (val accounts = accountsRepository.getAccounts(null, false)) {
            is Either.Left -> return accounts
            is Either.Right -> accountsCurrencies = accounts.b.map { it.currency }.distinct()
        }

        // Both conditions must hold. With a state of 100 and repeating disabled, control falls
        // through to super.run.
        if (params.transactionStateId == STATUS_DONE && canRepeatTransfer) {
            return Either.Right(
                when (params.transactionType.nameEnum) {
                    TransactionType.Name.TOPUP_3D_CARD -> {
                        canRepeatTopup(params)
                    }
                    TransactionType.Name.DIP_TRANSFER -> {
                        canRepeatDipTransfer(params)
                    }
                    else -> {
                        // Here the chain stops with NONE and does not ask the next handler.
                        ActionsType.NONE
                    }
                }
            )
        }

        return super.run(params)
    }

    /**
     * A top-up can be repeated only when merchant details are non-empty and some account holds the
     * transaction's currency.
     */
    private fun canRepeatTopup(params: Params): ActionsType =
        if (params.merchantDetails.isNotEmpty() && isSuitableAccountExists(params)) {
            ActionsType.REPEAT_TOPUP
        } else {
            ActionsType.NONE
        }

    private fun canRepeatDipTransfer(params: Params): ActionsType =
        when (params.transactionFinancialType) {
            FinancialType.CREDIT -> ActionsType.REPEAT_REQUEST_DIP_TRANSFER
            FinancialType.DEBIT -> ActionsType.REPEAT_DIP_TRANSFER
            else -> ActionsType.NONE
        }

    /**
     * Compares ids against the currencies cached by run. For example, currency id 3 matches when
     * any account holds currency 3.
     */
    private fun isSuitableAccountExists(params: Params): Boolean =
        accountsCurrencies.any { it.id == params.transactionCurrencyId }

    companion object {
        private const val STATUS_DONE = 100L
    }

}
