/*
 * Returns this app install's UUID. It reads the stored UUID from the repository. If that read
 * yields a Left, it generates a new UUID, saves it through SaveAppInstanceUuid and uses it as a
 * Right instead. The resulting id is passed to the storeInstanceId consumer inherited from
 * GetAppInstanceId before it is returned.
 */
package org.dorvorix.instanceid.sdk.domain.interactor

import androidx.core.util.Consumer
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.either.Either
import org.dorvorix.either.awaitFlatMapLeft
import org.dorvorix.either.map
import org.dorvorix.instanceid.sdk.data.AppInstanceUuidRepository
import org.dorvorix.instanceid.sdk.data.UuidGenerator

internal class GetAppInstanceUuid constructor(
    private val repository: AppInstanceUuidRepository,
    private val uuidGenerator: UuidGenerator,
    private val saveAppInstanceUuid: SaveAppInstanceUuid,
    storeInstanceId: Consumer<String>
) : GetAppInstanceId(storeInstanceId) {

    override suspend fun run(
        params: UseCase.None
    ): Either<Failure<*>, String> {

        val result = repository
            .getAppInstanceUuid()
            .awaitFlatMapLeft {
                // No stored UUID yet: generate a new one and persist it
                val uuid = uuidGenerator.generateUuid()
                saveAppInstanceUuid(uuid)
                Either.Right(uuid)
            }
            .map { id ->
                storeInstanceId.accept(id)
                // Returning id unchanged means this map step only adds the consumer call as a side
                // effect, and a Left skips the step.
                id
            }

        return result
    }

}
