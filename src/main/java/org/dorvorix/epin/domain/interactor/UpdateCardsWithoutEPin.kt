/*
 * Use case that asks the repository to refresh the cards without an ePIN through updateUnsetCards
 * and returns that result unchanged.
 */
package org.dorvorix.epin.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.either.Either
import org.dorvorix.epin.data.EPinRepository

class UpdateCardsWithoutEPin(private val ePinRepository: EPinRepository) : UseCase<UseCase.None, UseCase.None>() {

    override suspend fun run(params: None): Either<Failure<*>, None> = ePinRepository.updateUnsetCards()
}
