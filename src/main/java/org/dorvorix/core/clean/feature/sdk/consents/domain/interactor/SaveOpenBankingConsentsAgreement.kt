/*
 * Passes the list unchanged to ConsentsRepository.saveConsentsAgreement, the same method
 * SaveConsentsAgreement calls, and returns that Either as its result. The internal constructor
 * limits creation to this module, and no check of the list happens here.
 */
package org.dorvorix.core.clean.feature.sdk.consents.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.consents.data.ConsentsRepository
import org.dorvorix.core.clean.feature.sdk.consents.domain.model.Consent
import org.dorvorix.either.Either

/**
 * Saves the agreement state of every consent in the list.
 */
class SaveOpenBankingConsentsAgreement internal constructor(
    private val consentsRepository: ConsentsRepository
) : UseCase<UseCase.None, List<Consent>>() {

    override suspend fun run(params: List<Consent>): Either<Failure<*>, None> =
        consentsRepository.saveConsentsAgreement(params)
}
