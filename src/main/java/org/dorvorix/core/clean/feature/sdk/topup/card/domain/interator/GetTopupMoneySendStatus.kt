/*
 * Asks the repository to update the status of a native top-up, identified by an account id and an
 * xid, and yields UseCase.None on success. The invoke overload packs both values into Params and
 * invokes the use case with them.
 */
package org.dorvorix.core.clean.feature.sdk.topup.card.domain.interator

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.topup.card.data.TopupCardRepository
import org.dorvorix.either.Either

class GetTopupMoneySendStatus constructor(
    private val topupCardRepository: TopupCardRepository,
) : UseCase<UseCase.None, GetTopupMoneySendStatus.Params>() {
    override suspend fun run(params: Params): Either<Failure<*>, UseCase.None> {
        return topupCardRepository.updateTopupNativeStatus(params.accountId, params.xid)
    }

    suspend operator fun invoke(accountId: Long, xid: String): Either<Failure<*>, UseCase.None> {
        return this(Params(accountId, xid))
    }

    /**
     * Not a data class, so Params values compare by identity.
     */
    class Params(
        val accountId: Long,
        val xid: String,
    )
}
