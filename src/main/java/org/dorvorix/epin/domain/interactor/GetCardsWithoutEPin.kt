/*
 * Use case that returns the cards still lacking an ePIN as Card models, taken unchanged from the
 * repository's getUnsetCards.
 */
package org.dorvorix.epin.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.either.Either
import org.dorvorix.epin.data.EPinRepository
import org.dorvorix.epin.domain.model.Card

class GetCardsWithoutEPin(private val ePinRepository: EPinRepository) : UseCase<List<Card>, UseCase.None>() {

    override suspend fun run(params: None): Either<Failure<*>, List<Card>> = ePinRepository.getUnsetCards()
}
