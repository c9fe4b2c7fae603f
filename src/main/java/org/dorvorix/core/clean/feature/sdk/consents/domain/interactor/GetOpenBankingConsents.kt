/*
 * Returns ConsentsRepository.getConsents unchanged, which is the same call GetConsents makes, so
 * both use cases give the same result. The internal constructor keeps creation inside the module.
 */
package org.dorvorix.core.clean.feature.sdk.consents.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.consents.data.ConsentsRepository
import org.dorvorix.core.clean.feature.sdk.consents.domain.model.Consent
import org.dorvorix.either.Either

class GetOpenBankingConsents internal constructor(
    private val consentsRepository: ConsentsRepository
) : UseCase<List<Consent>, UseCase.None>() {

    override suspend fun run(params: None): Either<Failure<*>, List<Consent>> =
        consentsRepository.getConsents()
}
