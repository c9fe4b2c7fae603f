/*
 * Offers a repeat action for a finished transaction. It loads the user's accounts first. If the
 * state equals STATUS_DONE and the app config allows repeating, it chooses an action by
 * transaction type; otherwise it defers to the next handler. Top-ups need merchant details and an
 * account in the transaction's currency, and DIP transfers are mapped by financial type.
 */
package org.dorvorix.core.clean.feature.sdk.notification.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.core.clean.base.extension.appConfig
import org.dorvorix.core.clean.feature.sdk.account.data.AccountsRepository
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.FinancialType
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.TransactionType
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency
import org.dorvorix.core.clean.feature.sdk.notification.domain.model.ActionsType
import org.dorvorix.either.Either

class HandleRepeatActionsType(private val accountsRepository: AccountsRepository, next: HandleActionsType? = null) : HandleActionsType(next) {

    interface Params : HandleActionsType.Params {
        val merchantDetails: String
        val transactionCurrencyId: Long?
        val transactionFinancialType: FinancialType
        val transactionStateId: Long?
        val transactionType: TransactionType
    }

    /**
     * Holds the distinct currencies of the accounts. It is reassigned at the start of each run and
     * read by isSuitableAccountExists, and reading it before any run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var accountsCurrencies: List<Currency>

    private val canRepeatTransfer: Boolean
        get() = appConfig.transactionDetails.canRepeatTransfer

    companion object {
        private const val STATUS_DONE = 100L
    }

    override suspend fun run(params: HandleActionsType.Params): Either<Failure<*>, ActionsType> {
        val params = params as Params
        // Accounts are fetched before the state check, so a repository failure comes back as Left
        // even for transactions that would otherwise have been passed on to the next handler.
        when (val accounts = accountsRepository.getAccounts(null, false)) {
            is Either.Left -> return accounts
            is Either.Right -> accountsCurrencies = accounts.b.map { it.currency }.distinct()
        }
        return if (params.transactionStateId == STATUS_DONE && canRepeatTransfer) {
            // Once the transaction is done and repeatable, any type other than the two below ends
            // the chain with NONE and does not reach the next handler.
            when (params.transactionType.nameEnum) {
                TransactionType.Name.TOPUP_3D_CARD -> Either.Right(canRepeatTopup(params))
                TransactionType.Name.DIP_TRANSFER -> Either.Right(canRepeatDipTransfer(params))
                else -> Either.Right(ActionsType.NONE)
            }
        } else super.run(params)
    }

    private fun canRepeatTopup(params: Params) = if (params.merchantDetails.isNotEmpty() && isSuitableAccountExists(params)) ActionsType.REPEAT_TOPUP else ActionsType.NONE

    /**
     * For example, a done DIP transfer with CREDIT gives REPEAT_REQUEST_DIP_TRANSFER.
     */
    private fun canRepeatDipTransfer(params: Params) = when (params.transactionFinancialType) {
        FinancialType.DEBIT -> ActionsType.REPEAT_DIP_TRANSFER
        FinancialType.CREDIT -> ActionsType.REPEAT_REQUEST_DIP_TRANSFER
        else -> ActionsType.NONE
    }

    private fun isSuitableAccountExists(params: Params) = accountsCurrencies.any { it.id == params.transactionCurrencyId }
}
