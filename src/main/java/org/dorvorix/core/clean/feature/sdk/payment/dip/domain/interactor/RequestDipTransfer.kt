/*
 * A use case that sends a money request through DipTransferRepository and returns the stored
 * request entity that the repository gives back.
 */
package org.dorvorix.core.clean.feature.sdk.payment.dip.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.payment.dip.data.DipTransferRepository
import org.dorvorix.core.clean.feature.sdk.payment.dip.data.entity.DipTransferRequestEntity
import org.dorvorix.either.Either

/**
 * Asks the payer named in the request to pay the client.
 */
class RequestDipTransfer(
    private val dipTransferRepository: DipTransferRepository
) : UseCase<DipTransferRequestEntity, DipTransferRequestEntity>() {

    /**
     * The params are passed on unchanged, and no field is checked here, so a null dstId or
     * dstAmount reaches the repository as it is.
     */
    override suspend fun run(params: DipTransferRequestEntity): Either<Failure<*>, DipTransferRequestEntity> =
        dipTransferRepository.requestTransfer(params)
}
