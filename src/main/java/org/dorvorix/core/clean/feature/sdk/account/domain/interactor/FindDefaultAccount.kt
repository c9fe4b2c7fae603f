/*
 * Picks one account for a currency from a list that the caller supplies, without calling any
 * repository. run first tries an account of that currency marked isDefault, then one marked
 * isMain, then any account of that currency. When strict was set at construction, it finally falls
 * back to the first account of any currency. If nothing matches, the ForCurrency failure is
 * wrapped into NoDefaultAccount.
 */
package org.dorvorix.core.clean.feature.sdk.account.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.account.domain.failure.AccountsFailure
import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account
import org.dorvorix.either.Either
import org.dorvorix.either.failure
import org.dorvorix.either.success

class FindDefaultAccount(
    private val strict: Boolean = false
) : UseCase<Account, FindDefaultAccount.Params>() {

    /**
     * Example: with currencyId 5 and accounts [(5, main), (7, default)], the default step misses
     * because the default account is in currency 7, so the main step returns the first account. An
     * empty list fails even in strict mode.
     */
    override suspend fun run(params: Params): Either<Failure<*>, Account> = (params
        .accounts
        .firstOrNull {
            it.currency.id == params.currencyId && it.isDefault
        }
        ?: params
            .accounts
            .firstOrNull {
                it.currency.id == params.currencyId && it.isMain
            }
        ?: params
            .accounts
            .firstOrNull {
                it.currency.id == params.currencyId
            }
        // Falls back to the first account of any currency only in strict mode
        ?: (if (strict) params.accounts else null)?.firstOrNull())
        ?.success()
        ?: wrapFailure(
            AccountsFailure.ForCurrency(
                params.currencyId
            )
        ).failure()

    override fun wrapFailure(
        causedBy: Failure<*>?,
        at: StackTraceElement?
    ): Failure<*> = AccountsFailure.NoDefaultAccount(causedBy, at)

    suspend operator fun invoke(
        accounts: List<Account>,
        currencyId: Long
    ): Either<Failure<*>, Account> = invoke(
        Params(accounts, currencyId)
    )

    class Params(val accounts: List<Account>, val currencyId: Long)
}
