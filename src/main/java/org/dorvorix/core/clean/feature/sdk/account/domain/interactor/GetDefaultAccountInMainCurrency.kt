/*
 * Resolves the default account for the main account's currency by chaining two use cases.
 * GetMainAccount supplies the main account, and that account's currency id becomes the parameter
 * of GetDefaultAccount, whose result is returned unchanged.
 */
package org.dorvorix.core.clean.feature.sdk.account.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.interactor.UseCase.None
import org.dorvorix.core.clean.feature.sdk.account.domain.failure.AccountsFailure
import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account
import org.dorvorix.either.Either

class GetDefaultAccountInMainCurrency(
    private val getMainAccount: GetMainAccount,
    private val getDefaultAccount: GetDefaultAccount
) : UseCase<Account, None>() {

    override suspend fun run(params: None): Either<Failure<*>, Account> {
        // GetMainAccount has to succeed before there is a currency id, so it runs first; only the
        // id of the main account's currency is kept and passed on.
        val mainCurrency = getMainAccount(None).getOrReturn().currency.id
        return getDefaultAccount(mainCurrency)
    }

    override fun wrapFailure(causedBy: Failure<*>?, at: StackTraceElement?): Failure<*> {
        return AccountsFailure.NoDefaultAccount(causedBy, at)
    }
}
