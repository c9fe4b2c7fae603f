/*
 * Stands in for GetAllAccountsTokenReferences when there is no Google Pay client to query, so no
 * list is built.
 */
package org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.fake

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.gpay.domain.failure.GPayFailure
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.GetAllAccountsTokenReferences
import org.dorvorix.core.clean.feature.sdk.gpay.domain.model.AccountTokenReferences
import org.dorvorix.either.Either
import org.dorvorix.either.failure
import org.dorvorix.either.success

/**
 * Used while Google Pay is not set up: every call fails with GPayFailure.Uninitialized.
 */
internal class FakeGetAllAccountsTokenReferences : GetAllAccountsTokenReferences() {

    /**
     * The input is ignored, and the GPayFailure goes through wrapFailure before failure returns it
     * in place of the list.
     */
    override suspend fun run(params: UseCase.None): Either<Failure<*>, List<AccountTokenReferences>> =
        failure(wrapFailure(GPayFailure.Uninitialized()))
}
