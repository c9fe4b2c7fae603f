/*
 * Picks the account that funds a transfer in a given currency. The first call tries the selected
 * account: it is kept only if its currency matches and its id is in the supplied list, and after
 * one miss this instance skips that check on every later call. Next it tries the account at
 * currentSourceId if that account's currency matches. After that come the default account in that
 * currency, any account in that currency, and then the first account in the list.
 */
package org.dorvorix.core.clean.feature.sdk.payment.dip.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetSelectedAccount
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.failure.DipTransferFailure
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.model.SourceAccount
import org.dorvorix.core.clean.feature.ui.payment.dip.converter.toSourceAccount
import org.dorvorix.either.Either
import org.dorvorix.either.failure
import org.dorvorix.either.getOrNull
import org.dorvorix.either.success

class GetDefaultDipTransferAccount(private val getSelectedAccount: GetSelectedAccount) :
    UseCase<SourceAccount, GetDefaultDipTransferAccount.Params>() {
    // The selected account is preferred only until it first fails to match
    private var useSelectedAccount = true

    class Params(
        val currencyId: Long,
        val accounts: List<SourceAccount>,
        val currentSourceId: Long?
    )

    override suspend fun run(params: Params): Either<Failure<*>, SourceAccount> {
        if (useSelectedAccount) {
            // getOrNull turns a failed lookup into null, so a failure of GetSelectedAccount is
            // handled like a mismatch and also turns the flag off.
            val currentSourceAccount = getSelectedAccount(None).getOrNull()
                ?.takeIf { account -> account.currency.id == params.currencyId }
                ?.takeIf { account -> params.accounts.any { it.id == account.id } }
                ?.toSourceAccount()
            if (currentSourceAccount != null) {
                return success(currentSourceAccount)
            } else {
                // The flag lives on the instance, so this reaches every later run of an object
                // that is reused.
                useSelectedAccount = false
            }
        }

        if (params.currentSourceId != null) {
            val currentSourceAccount = params.accounts.find { it.id == params.currentSourceId }
            val currency = currentSourceAccount
                ?.currency

            // This rejects a kept source id whose account holds another currency. For example,
            // currencyId 2 with the stored account in currency 1 falls through to the default
            // search.
            if (currentSourceAccount != null && currency != null && currency.id == params.currencyId) {
                return success(currentSourceAccount)
            }
        }

        /**
         * Example with accounts A (currency 1, default) and B (currency 2): currencyId 2 finds no
         * default, so B is chosen; currencyId 3 returns A as the first account even though its
         * currency differs.
         */
        return params.accounts
            .find { it.currency.id == params.currencyId && it.isDefault }
            .let {
                // Only an empty accounts list gets past both fallbacks and yields
                // DefaultAccountFailure.
                it ?: params.accounts.find { account ->
                    account.currency.id == params.currencyId
                } ?: params.accounts.firstOrNull()
            }
            ?.let { success(it) }
            ?: failure(wrapFailure())

    }

    override fun wrapFailure(causedBy: Failure<Any>?, at: StackTraceElement?): Failure<*> {
        return DipTransferFailure.DefaultAccountFailure(causedBy, at)
    }

    /**
     * This shortcut packs the three arguments into Params and delegates to the invoke that takes
     * Params.
     */
    suspend operator fun invoke(
        currencyId: Long,
        accounts: List<SourceAccount>,
        currentSourceId: Long?
    ) = invoke(Params(currencyId, accounts, currentSourceId))
}
