/*
 * Returns the last element of the list that GetOtherAccounts produces, and turns an empty list
 * into AccountsFailure.NoOtherAccounts.
 */
package org.dorvorix.core.clean.feature.sdk.account.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.interactor.UseCase.None
import org.dorvorix.core.clean.feature.sdk.account.domain.failure.AccountsFailure
import org.dorvorix.core.clean.feature.sdk.account.domain.model.OtherAccount
import org.dorvorix.either.Either
import org.dorvorix.either.failure
import org.dorvorix.either.flatMap
import org.dorvorix.either.map
import org.dorvorix.either.success

class GetLastAddedOtherAccount(
    private val getOtherAccounts: GetOtherAccounts
) : UseCase<OtherAccount, None>() {
    /**
     * Fixed argument for GetOtherAccounts, so every call passes false.
     */
    companion object{private const val FROM_CACHE = false}

    override suspend fun run(params: None): Either<Failure<*>, OtherAccount> {
        return getOtherAccounts(FROM_CACHE).map {
            // lastOrNull gives null for an empty list, and the flatMap below turns that null into
            // the failure. For [X, Y, Z] the result is Z.
            it.lastOrNull()
        }.flatMap {
            if(it == null) failure(wrapFailure())
            else success(it)
        }
    }

    override fun wrapFailure(causedBy: Failure<*>?, at: StackTraceElement?): Failure<*> {
        return AccountsFailure.NoOtherAccounts(causedBy,at)
    }

}
