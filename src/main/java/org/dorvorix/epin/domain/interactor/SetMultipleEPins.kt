package org.dorvorix.epin.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.either.Either
import org.dorvorix.either.success
import org.dorvorix.epin.data.EPinRepository
import org.dorvorix.epin.domain.model.EPin

/**
 * Sets each ePIN in turn; the first failure stops the rest and is returned.
 */
class SetMultipleEPins(private val ePinRepository: EPinRepository) : UseCase<UseCase.None, List<EPin>>() {

    override suspend fun run(params: List<EPin>): Either<Failure<*>, None> {
        params.forEach { ePinRepository.setEPin(it.cardId, it.ePin).getOrReturn() }
        return success(None)
    }
}
