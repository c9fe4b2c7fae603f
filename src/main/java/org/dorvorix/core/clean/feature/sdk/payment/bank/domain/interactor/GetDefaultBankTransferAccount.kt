/*
 * Picks the source account for a bank transfer in a requested currency from a caller-supplied
 * account list. It fails with DefaultAccountFailure only when that list is empty. Candidates are
 * tried in this order: the selected account, the caller's current source, a default account in the
 * currency, any account in the currency, and finally the first account. The instance keeps state,
 * so later calls may skip the selected-account step.
 */
package org.dorvorix.core.clean.feature.sdk.payment.bank.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetSelectedAccount
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.converter.toSourceAccount
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.failure.BankTransferFailure
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.model.SourceAccount
import org.dorvorix.either.Either
import org.dorvorix.either.failure
import org.dorvorix.either.getOrNull
import org.dorvorix.either.success

class GetDefaultBankTransferAccount(
    private val getSelectedAccount: GetSelectedAccount,
) : UseCase<SourceAccount, GetDefaultBankTransferAccount.Params>() {

    // The selected account is preferred only until it once fails to match the request
    private var useSelectedAccount = true

    /**
     * Wraps the loose arguments in Params and delegates to the Params-taking invoke.
     */
    suspend operator fun invoke(currencyId: Long, accounts: List<SourceAccount>, currentSourceId: Long? = null) = invoke(Params(currencyId, accounts, currentSourceId))

    class Params(
        val currencyId: Long,
        val accounts: List<SourceAccount>,
        val currentSourceId: Long?,
    )

    override suspend fun run(params: Params): Either<Failure<*>, SourceAccount> {
        if (useSelectedAccount) {
            // Three cases all reach the run block and clear the flag: a failed lookup, a currency
            // mismatch, or an account missing from params.accounts. After that, later calls on
            // this instance skip this step even when they ask for another currency.
            getSelectedAccount(None)
                .getOrNull()
                ?.takeIf {
                    // The selected account must also be in the caller's list, because it is
                    // converted rather than taken from that list.
                    it.currency.id == params.currencyId &&
                        params.accounts.any { account -> account.id == it.id }
                }
                ?.let { return success(it.toSourceAccount()) }
                ?: run { useSelectedAccount = false }
        }

        // An id that is not in the list, or an account in another currency, simply falls through
        // to the search below.
        if (params.currentSourceId != null) {
            val currentAccount = params.accounts
                .firstOrNull { it.id == params.currentSourceId }
            if (currentAccount != null && currentAccount.currency?.id == params.currencyId) {
                return success(currentAccount)
            }
        }

        // Example: for currency 2 and accounts [A(1, default), B(2), C(2, default)], the first
        // search gives C. Without C it gives B. If no account has currency 2, it gives A, whatever
        // its currency.
        val account = params.accounts.firstOrNull { it.currency.id == params.currencyId && it.isDefault }
            ?: params.accounts.firstOrNull { it.currency.id == params.currencyId }
            ?: params.accounts.firstOrNull()

        // Only an empty list gets here with null, since the last fallback accepts any account.
        return account
            ?.let { success(it) }
            ?: failure(wrapFailure())
    }

    override fun wrapFailure(causedBy: Failure<*>?, at: StackTraceElement?): Failure<*> =
        BankTransferFailure.DefaultAccountFailure(causedBy = causedBy, at = at)
}
