/*
 * Hands out the push-message flow from PushListenerService as a success result; this use case
 * never fails.
 */
package org.dorvorix.core.clean.feature.sdk.registration.phone.domain.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.gcm.PushListenerService
import org.dorvorix.core.gcm.model.PushMessage
import org.dorvorix.either.Either
import org.dorvorix.either.success

class ObservePushMessages :
    UseCase<Flow<PushMessage>, UseCase.None>() {

    override suspend fun run(params: None): Either<Failure<*>, Flow<PushMessage>> {
        // flowOn makes the upstream of the returned flow run in this coroutineContext, whatever
        // context the caller later collects it in.
        return success(
            PushListenerService.getPushMessagesFlow()
                .flowOn(coroutineContext)
        )
    }
}
