package org.dorvorix.core.clean.feature.sdk.limit.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.limit.data.LimitsRepository
import org.dorvorix.core.clean.feature.sdk.limit.domain.model.Limit
import org.dorvorix.either.Either
import org.dorvorix.either.map

/**
 * The limits of an account (params is the account id), grouped by period length in days
 * (Limit.DAY, Limit.MONTH, Limit.YEAR), as CardLimits.toMap groups a card's limits.
 */
class GetAccountLimits internal constructor(
    private val limitsRepository: LimitsRepository
) : UseCase<Map<Long, List<Limit>>, Long>() {

    override suspend fun run(params: Long): Either<Failure<*>, Map<Long, List<Limit>>> =
        limitsRepository.getAccountLimits(params).map { limits -> limits.groupBy { it.dayCount } }
}
