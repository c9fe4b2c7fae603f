/*
 * Declares the Koin module for the face-to-face payment feature: one Retrofit-backed service, one
 * network repository and one failure factory, plus interactors created anew on each injection.
 * Interactors resolve the repository through the FaceToFaceRepository binding, so they all share
 * one Network instance.
 */
package org.dorvorix.core.clean.feature.sdk.payment.face2face.di

import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetMainAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetSelectedAccount
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.interactor.GetDipTransferCurrencies
import org.dorvorix.core.clean.feature.sdk.payment.face2face.data.FaceToFaceApi
import org.dorvorix.core.clean.feature.sdk.payment.face2face.data.FaceToFaceRepository
import org.dorvorix.core.clean.feature.sdk.payment.face2face.data.FaceToFaceService
import org.dorvorix.core.clean.feature.sdk.payment.face2face.domain.failure.FaceToFaceFailureFactory
import org.dorvorix.core.clean.feature.sdk.payment.face2face.domain.interactor.CalculateSendingPayment
import org.dorvorix.core.clean.feature.sdk.payment.face2face.domain.interactor.CancelSendFaceToFacePayment
import org.dorvorix.core.clean.feature.sdk.payment.face2face.domain.interactor.GenerateSendingQR
import org.dorvorix.core.clean.feature.sdk.payment.face2face.domain.interactor.GetDefaultFaceToFaceCurrency
import org.dorvorix.core.clean.feature.sdk.payment.face2face.domain.interactor.GetFaceToFaceSourceAccounts
import org.dorvorix.core.clean.feature.sdk.payment.face2face.domain.interactor.SendFaceToFace
import org.koin.dsl.bind
import org.koin.dsl.module

val faceToFaceSdkModule = module {
    /** Data **/
    single { FaceToFaceService(retrofit = get()) } bind FaceToFaceApi::class
    // Koin resolves both constructor arguments by type, and the bind makes any request for
    // FaceToFaceRepository receive this single Network instance.
    single { FaceToFaceRepository.Network(get(), get()) } bind FaceToFaceRepository::class

    /** Domain **/
    single { FaceToFaceFailureFactory() }

    // factory gives each injection site its own interactor, while the repository it receives stays
    // shared.
    factory { CalculateSendingPayment(repository = get()) }
    factory { GenerateSendingQR(repository = get()) }
    factory { SendFaceToFace(repository = get()) }
    // Its three dependencies come from the account and dip packages; get() fails at resolution if
    // no definitions for them are loaded with this module.
    factory { GetDefaultFaceToFaceCurrency(getCurrencies = get(), getSelectedAccount = get(), getMainAccount = get()) }
    factory { GetFaceToFaceSourceAccounts(faceToFaceRepository = get()) }
    factory { CancelSendFaceToFacePayment(repository = get()) }

}
