/*
 * Turns FaceToFaceApi calls into Either results, so callers get a Failure or a typed value instead
 * of a raw Retrofit Call. Network builds each Call and hands it to the request helper from the
 * base Repository. For the QR, calculate and send operations it also passes the entity's EMPTY
 * value and FaceToFaceFailureFactory. Source accounts come back converted to SourceAccount models,
 * and cancellation yields UseCase.None.
 */
package org.dorvorix.core.clean.feature.sdk.payment.face2face.data

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.repository.Repository
import org.dorvorix.base.domain.repository.request
import org.dorvorix.core.clean.feature.sdk.payment.dip.data.entity.SourceAccountListEntity
import org.dorvorix.core.clean.feature.sdk.payment.dip.data.entity.SourceAccountsRequestEntity
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.converter.toSourceAccounts
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.model.SourceAccount
import org.dorvorix.core.clean.feature.sdk.payment.face2face.data.entity.CalculateSendingPaymentEntity
import org.dorvorix.core.clean.feature.sdk.payment.face2face.data.entity.GenerateSendingQREntity
import org.dorvorix.core.clean.feature.sdk.payment.face2face.data.entity.SendFaceToFaceEntity
import org.dorvorix.core.clean.feature.sdk.payment.face2face.data.entity.SendFaceToFaceResultEntity
import org.dorvorix.core.clean.feature.sdk.payment.face2face.data.entity.SendingPaymentResultEntity
import org.dorvorix.core.clean.feature.sdk.payment.face2face.data.entity.SendingQRResultEntity
import org.dorvorix.core.clean.feature.sdk.payment.face2face.domain.failure.FaceToFaceFailureFactory
import org.dorvorix.either.Either

interface FaceToFaceRepository {

    fun generateSendingQR(
            requestParams: GenerateSendingQREntity
    ): Either<Failure<*>, SendingQRResultEntity>

    fun calculateSendingPayment(
            requestParams: CalculateSendingPaymentEntity
    ): Either<Failure<*>, SendingPaymentResultEntity>

    fun sendFaceToFace(
            requestParams: SendFaceToFaceEntity
    ): Either<Failure<*>, SendFaceToFaceResultEntity>

    fun getSourceAccounts(
            amount: Long?,
            currencyId: Long
    ): Either<Failure<*>, List<SourceAccount>>

    fun cancelFaceToFace(qrCode: String): Either<Failure<*>, UseCase.None>

    /**
     * Network keeps no state beyond its two constructor dependencies. Each method builds a fresh
     * Call every time it is invoked.
     */
    class Network(
            private val api: FaceToFaceApi,
            private val faceToFaceFailureFactory: FaceToFaceFailureFactory
    ) : FaceToFaceRepository, Repository() {

        // This method, calculateSendingPayment and sendFaceToFace each pass request an EMPTY value
        // and FaceToFaceFailureFactory. They are the only three methods that hand request the
        // face-to-face failure factory.
        override fun generateSendingQR(
                requestParams: GenerateSendingQREntity
        ): Either<Failure<*>, SendingQRResultEntity> =
            request(
                    api.generateSendingQR(requestParams),
                    SendingQRResultEntity.EMPTY,
                    faceToFaceFailureFactory
            )

        override fun calculateSendingPayment(
                requestParams: CalculateSendingPaymentEntity
        ): Either<Failure<*>, SendingPaymentResultEntity> =
            request(
                    api.calculateSendingPayment(requestParams),
                    SendingPaymentResultEntity.EMPTY,
                    faceToFaceFailureFactory
            )

        override fun sendFaceToFace(
                requestParams: SendFaceToFaceEntity
        ): Either<Failure<*>, SendFaceToFaceResultEntity> =
            request(
                    api.sendFaceToFace(requestParams),
                    SendFaceToFaceResultEntity.EMPTY,
                    faceToFaceFailureFactory
            )

        // Packs amount and currencyId into a SourceAccountsRequestEntity and passes a null amount
        // through unchanged. Unlike the three methods above, it gives request no failure factory.
        // The lambda converts SourceAccountListEntity with toSourceAccounts, so callers get a
        // List<SourceAccount>.
        override fun getSourceAccounts(
                amount: Long?,
                currencyId: Long
        ): Either<Failure<*>, List<SourceAccount>> =
            request(
                    api.getSourceAccounts(SourceAccountsRequestEntity(amount, currencyId)),
                    SourceAccountListEntity.EMPTY
            ) { it.toSourceAccounts() }

        // Uses the shortest request form, with no EMPTY value and no failure factory. The
        // Call<Any> body is never handed to callers.
        override fun cancelFaceToFace(qrCode: String): Either<Failure<*>, UseCase.None> =
            request(api.cancelSendFaceToFace(qrCode))
    }
}
