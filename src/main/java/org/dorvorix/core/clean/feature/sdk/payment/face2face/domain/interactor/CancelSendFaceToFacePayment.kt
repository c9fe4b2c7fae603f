/*
 * Use case that cancels a face-to-face payment by passing its String parameter straight to the
 * repository and returning the repository's Either unchanged, with None on success.
 */
package org.dorvorix.core.clean.feature.sdk.payment.face2face.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.interactor.UseCase.None
import org.dorvorix.core.clean.feature.sdk.payment.face2face.data.FaceToFaceRepository
import org.dorvorix.either.Either

class CancelSendFaceToFacePayment
constructor(private val repository: FaceToFaceRepository) : UseCase<None, String>() {
    override suspend fun run(params: String): Either<Failure<*>, None> {
        return repository.cancelFaceToFace(params)
    }

}
