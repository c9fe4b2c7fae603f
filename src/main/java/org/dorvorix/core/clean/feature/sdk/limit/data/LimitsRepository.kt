/*
 * Fetches account and card limits over the network and converts the responses into domain models
 * wrapped in Either. Each Network method pairs a LimitsApi call with the matching EMPTY entity and
 * a converter lambda. The request helper is left to run the call and build the result.
 */
package org.dorvorix.core.clean.feature.sdk.limit.data

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.repository.Repository
import org.dorvorix.base.domain.repository.request
import org.dorvorix.core.clean.feature.sdk.limit.data.entity.AccountLimitsEntity
import org.dorvorix.core.clean.feature.sdk.limit.data.entity.CardLimitsEntity
import org.dorvorix.core.clean.feature.sdk.limit.domain.converter.toCardLimits
import org.dorvorix.core.clean.feature.sdk.limit.domain.converter.toLimit
import org.dorvorix.core.clean.feature.sdk.limit.domain.model.CardLimits
import org.dorvorix.core.clean.feature.sdk.limit.domain.model.Limit
import org.dorvorix.either.Either

internal interface LimitsRepository {

    fun getAccountLimits(accountId: Long): Either<Failure<*>, List<Limit>>

    fun getCardLimits(cardId: Long): Either<Failure<*>, CardLimits>

    /**
     * Overload for card limits scoped to an account; both card overloads share the same EMPTY
     * entity and converter.
     */
    fun getCardLimits(accountId: Long, cardId: Long): Either<Failure<*>, CardLimits>

    class Network internal constructor(
        private val limitsApi: LimitsApi
    ) : Repository(), LimitsRepository {

        override fun getAccountLimits(accountId: Long): Either<Failure<*>, List<Limit>> {
            return request(
                limitsApi.getAccountLimits(accountId),
                AccountLimitsEntity.EMPTY
            ) {
                // Inside the converter, a null limit list maps to an empty list of limits.
                it.accountLimitList.orEmpty().map { it.toLimit() }
            }
        }

        override fun getCardLimits(cardId: Long): Either<Failure<*>, CardLimits> {
            return request(
                limitsApi.getCardLimits(cardId),
                CardLimitsEntity.EMPTY
            ) { it.toCardLimits() }
        }

        override fun getCardLimits(accountId: Long, cardId: Long): Either<Failure<*>, CardLimits> {
            return request(
                limitsApi.getCardLimits(accountId, cardId),
                CardLimitsEntity.EMPTY
            ) { it.toCardLimits() }
        }
    }
}
