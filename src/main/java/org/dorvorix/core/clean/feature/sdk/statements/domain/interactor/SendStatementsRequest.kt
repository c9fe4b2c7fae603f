/*
 * Checks the client profile's e-mail flag, then sends the stored months marked selected, together
 * with the Long params, to the repository. The checks stop at the first failure: profile error,
 * unverified e-mail, no selection, and finally the request's own result.
 */
package org.dorvorix.core.clean.feature.sdk.statements.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.extension.not
import org.dorvorix.core.clean.feature.sdk.profile.domain.interactor.GetClientProfile
import org.dorvorix.core.clean.feature.sdk.statements.data.StatementsRepository
import org.dorvorix.core.clean.feature.sdk.statements.domain.failure.StatementsFailure
import org.dorvorix.core.clean.feature.sdk.statements.domain.model.Month
import org.dorvorix.either.Either
import org.dorvorix.either.map

/**
 * Sends a statements request for the selected months, provided the client's e-mail is verified
 *
 * @property statementsRepository StatementsRepository
 */
public class SendStatementsRequest(
    private val statementsRepository: StatementsRepository,
    private val getClientProfile: GetClientProfile,
) : UseCase<UseCase.None, Long>() {

    override suspend fun run(
        params: Long,
    ): Either<Failure<*>, None> {
        // A profile failure is returned as it is.
        val verified = when (val profile = getClientProfile(None).map { it.isEmailVerified }) {
            is Either.Left -> return Either.Left(profile.a)
            is Either.Right -> profile.b
        }
        if (not(verified)) {
            return Either.Left(StatementsFailure.UnverifiedEmail())
        }

        // A failed read becomes an empty list, so it is reported as EmptyPeriod.
        val months = when (val result = statementsRepository.getMonths()) {
            is Either.Left -> emptyList<Month>()
            is Either.Right -> result.b
        }
        // takeIf turns an empty selection into null. For example, three months with none selected
        // return EmptyPeriod.
        val selected = months.filter { it.isSelected }.takeIf { it.isNotEmpty() }
            ?: return Either.Left(StatementsFailure.EmptyPeriod())

        // saveMonths runs only on a Right result and rewrites every month, not only the selected
        // ones. A failed request leaves the selection as it was.
        return statementsRepository.requestStatements(selected, params).map { result ->
            // Clear the selection once the request has gone through
            statementsRepository.saveMonths(months.map { it.copy(isSelected = false) })
            result
        }
    }
}
