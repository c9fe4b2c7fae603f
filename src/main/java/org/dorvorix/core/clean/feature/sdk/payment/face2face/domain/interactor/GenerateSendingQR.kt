/*
 * Use case that requests a sending QR code from the repository. It forwards the
 * GenerateSendingQREntity parameters and returns the repository's Either without further handling,
 * so the result and any failure come straight from the repository.
 */
package org.dorvorix.core.clean.feature.sdk.payment.face2face.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.payment.face2face.data.FaceToFaceRepository
import org.dorvorix.core.clean.feature.sdk.payment.face2face.data.entity.GenerateSendingQREntity
import org.dorvorix.core.clean.feature.sdk.payment.face2face.data.entity.SendingQRResultEntity
import org.dorvorix.either.Either

class GenerateSendingQR
constructor(private val repository: FaceToFaceRepository) : UseCase<SendingQRResultEntity, GenerateSendingQREntity>() {
    override suspend fun run(params: GenerateSendingQREntity): Either<Failure<*>, SendingQRResultEntity> {
        return repository.generateSendingQR(params)
    }

}
