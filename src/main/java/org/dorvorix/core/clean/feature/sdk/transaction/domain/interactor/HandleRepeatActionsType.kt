/*
 * Decides whether a finished transaction offers a repeat action. Each run first reloads the
 * accounts with force = true and caches their distinct currencies in a field. If that load fails,
 * the Left is returned unchanged and no further handler runs. A repeat action is picked from the
 * transaction type only when the state id equals STATUS_DONE and the app config allows repeating
 * transfers; otherwise the next handler decides.
 */
package org.dorvorix.core.clean.feature.sdk.transaction.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.core.clean.base.extension.getAppConfig
import org.dorvorix.core.clean.feature.sdk.account.data.AccountsRepository
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.FinancialType
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.TransactionType
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.TransactionType.Name
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency
import org.dorvorix.core.clean.feature.sdk.transaction.domain.model.ActionsType
import org.dorvorix.either.Either

class HandleRepeatActionsType(
    private val accountsRepository: AccountsRepository,
    next: HandleActionsType? = null
) : HandleActionsType(next) {

    interface Params : HandleActionsType.Params {
        val transactionFinancialType: FinancialType
        val transactionType: TransactionType
        val transactionStateId: Long?
        val transactionCurrencyId: Long?
        val merchantDetails: String
    }

    companion object {
        private const val STATUS_DONE = 100L
    }

    private val canRepeatTransfer get() = getAppConfig().transactionDetails.canRepeatTransfer

    /**
     * Set at the start of each run, before isSuitableAccountExists reads it; as a lateinit it
     * throws UninitializedPropertyAccessException if read before any run.
     */
    private lateinit var accountsCurrencies: List<Currency>

    override suspend fun run(params: HandleActionsType.Params): Either<Failure<*>, ActionsType> {
        accountsRepository.getAccounts(force = true).let {
            when (it) {
                is Either.Left -> return it
                is Either.Right -> accountsCurrencies = it.b.map { account -> account.currency }.distinct()
            }
        }
        with(params as HandleRepeatActionsType.Params) {
            // Once this check passes, the chain ends here even if the result is NONE, for example
            // for a type other than the two handled below.
            if (transactionStateId == STATUS_DONE && canRepeatTransfer) {
                return Either.Right(
                    when (transactionType.nameEnum) {
                        Name.TOPUP_3D_CARD -> canRepeatTopup(params)
                        Name.DIP_TRANSFER -> canRepeatDipTransfer(params)
                        else -> ActionsType.NONE
                    }
                )
            }
        }

        return super.run(params)
    }

    private fun canRepeatTopup(params: Params): ActionsType {
        with(params) {
            // A top-up is repeatable only when there are non-empty merchant details and some
            // loaded account has a currency id equal to the transaction's.
            if (merchantDetails.isNotEmpty() && isSuitableAccountExists(params))
                return ActionsType.REPEAT_TOPUP
        }
        return ActionsType.NONE
    }

    private fun canRepeatDipTransfer(params: Params): ActionsType {
        // A debit maps to repeating the transfer and a credit to repeating a request for it; any
        // other financial type gets no action.
        return when (params.transactionFinancialType) {
            FinancialType.DEBIT -> ActionsType.REPEAT_DIP_TRANSFER
            FinancialType.CREDIT -> ActionsType.REPEAT_REQUEST_DIP_TRANSFER
            else -> ActionsType.NONE
        }
    }

    private fun isSuitableAccountExists(params: Params): Boolean {
        return accountsCurrencies.any { it.id == params.transactionCurrencyId }
    }
}
