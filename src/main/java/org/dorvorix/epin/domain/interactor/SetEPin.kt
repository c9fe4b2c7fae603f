/*
 * Use case that sets one card's ePIN through the repository. The extra invoke takes the card id
 * and ePIN directly and builds the EPin that run receives.
 */
package org.dorvorix.epin.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.either.Either
import org.dorvorix.epin.data.EPinRepository
import org.dorvorix.epin.domain.model.EPin

class SetEPin(private val ePinRepository: EPinRepository) : UseCase<UseCase.None, EPin>() {

    override suspend fun run(params: EPin): Either<Failure<*>, None> =
        ePinRepository.setEPin(params.cardId, params.ePin)

    suspend operator fun invoke(cardId: Long, ePin: String) = invoke(EPin(cardId, ePin))
}
