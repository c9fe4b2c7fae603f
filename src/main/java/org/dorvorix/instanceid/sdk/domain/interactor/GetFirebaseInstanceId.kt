/*
 * Fetches the Firebase installation id from the repository. When the result is a Right, it hands
 * the id to the inherited storeInstanceId consumer and then returns it unchanged, while a failure
 * passes through without calling the consumer.
 */
package org.dorvorix.instanceid.sdk.domain.interactor

import androidx.core.util.Consumer
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.either.Either
import org.dorvorix.either.map
import org.dorvorix.instanceid.sdk.data.FirebaseInstallationsRepository

internal class GetFirebaseInstanceId constructor(
    private val repository: FirebaseInstallationsRepository,
    storeInstanceId: Consumer<String>
) : GetAppInstanceId(storeInstanceId) {

    override suspend fun run(
        params: UseCase.None
    ): Either<Failure<*>, String> {
       return repository
            .getFirebaseInstanceId()
            .map { id ->
                storeInstanceId.accept(id)
                id
            }
    }

}
