/*
 * Use case that hands out the repository's flow of cards without an ePIN. run wraps the flow in a
 * Right without collecting it, and each element of the flow carries its own Either.
 */
package org.dorvorix.epin.domain.interactor

import kotlinx.coroutines.flow.Flow
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.either.Either
import org.dorvorix.either.success
import org.dorvorix.epin.data.EPinRepository
import org.dorvorix.epin.domain.model.Card

class ObserveCardsWithoutEPin(private val ePinRepository: EPinRepository) :
    UseCase<Flow<Either<Failure<*>, List<Card>>>, UseCase.None>() {

    override suspend fun run(params: None): Either<Failure<*>, Flow<Either<Failure<*>, List<Card>>>> =
        success(ePinRepository.observeUnsetCards())
}
