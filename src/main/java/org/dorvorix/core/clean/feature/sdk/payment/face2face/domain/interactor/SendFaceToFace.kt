/*
 * A use case that passes a SendFaceToFaceEntity to FaceToFaceRepository.sendFaceToFace and yields
 * the resulting SendFaceToFaceResultEntity or a failure.
 */
package org.dorvorix.core.clean.feature.sdk.payment.face2face.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.payment.face2face.data.FaceToFaceRepository
import org.dorvorix.core.clean.feature.sdk.payment.face2face.data.entity.SendFaceToFaceEntity
import org.dorvorix.core.clean.feature.sdk.payment.face2face.data.entity.SendFaceToFaceResultEntity
import org.dorvorix.either.Either

/**
 * Completes a scanned face-to-face payment; the repository result is returned as it is.
 */
class SendFaceToFace
constructor(private val repository: FaceToFaceRepository) : UseCase<SendFaceToFaceResultEntity, SendFaceToFaceEntity>() {
    // Suspends until the repository answers; success and failure both come back in the Either as
    // the repository built them.
    override suspend fun run(params: SendFaceToFaceEntity): Either<Failure<*>, SendFaceToFaceResultEntity> {
        return repository.sendFaceToFace(params)
    }

}
