/*
 * Accepts with conversion by forwarding a whole ConversionDetails, not an id, to
 * NotificationsRepository.acceptWithConversion, with success carrying only UseCase.None;
 * GetConversionDetails returns that same type for a Long id.
 */
package org.dorvorix.core.clean.feature.sdk.notification.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.notification.data.NotificationsRepository
import org.dorvorix.core.clean.feature.sdk.notification.domain.model.ConversionDetails
import org.dorvorix.either.Either

class AcceptWithConversion(private val notificationsRepository: NotificationsRepository) :
        UseCase<UseCase.None, ConversionDetails>() {

    override suspend fun run(params: ConversionDetails)
            : Either<Failure<*>, UseCase.None> = notificationsRepository.acceptWithConversion(params)
}
