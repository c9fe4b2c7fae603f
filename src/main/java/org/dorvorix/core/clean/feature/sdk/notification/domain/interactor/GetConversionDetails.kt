/*
 * Fetches ConversionDetails for a Long id through
 * NotificationsRepository.acceptWithConversionDetails and returns the Either unchanged; its
 * success value is the input type that AcceptWithConversion expects.
 */
package org.dorvorix.core.clean.feature.sdk.notification.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.notification.data.NotificationsRepository
import org.dorvorix.core.clean.feature.sdk.notification.domain.model.ConversionDetails
import org.dorvorix.either.Either

class GetConversionDetails(
        private val notificationsRepository: NotificationsRepository
) : UseCase<ConversionDetails, Long>() {

    override suspend fun run(params: Long): Either<Failure<*>, ConversionDetails> {
        return notificationsRepository.acceptWithConversionDetails(params)
    }
}
