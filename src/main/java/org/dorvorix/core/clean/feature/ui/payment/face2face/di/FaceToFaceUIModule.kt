/*
 * Registers the face-to-face send screens with Koin: one shared coordinator factory, plus a view
 * model bound to each fragment's scope. Each constructor argument is filled by get(), so every
 * dependency must be resolvable in the Koin graph when the view model is first created.
 */
package org.dorvorix.core.clean.feature.ui.payment.face2face.di

import org.dorvorix.core.clean.feature.ui.payment.face2face.fragment.QrCodeConfirmationFaceToFaceFragment
import org.dorvorix.core.clean.feature.ui.payment.face2face.fragment.SendFaceToFaceTransferFragment
import org.dorvorix.core.clean.feature.ui.payment.face2face.fragment.SucceedSendF2FFragment
import org.dorvorix.core.clean.feature.ui.payment.face2face.navigation.SendFaceToFaceCoordinator
import org.dorvorix.core.clean.feature.ui.payment.face2face.viewmodel.InitiateSendFaceToFaceViewModel
import org.dorvorix.core.clean.feature.ui.payment.face2face.viewmodel.QrCodeConfirmationFaceToFaceViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val faceToFaceUIModule = module {

    // single keeps one Factory instance in the container, so every injection receives that same
    // object.
    single {
        SendFaceToFaceCoordinator.Factory()
    }

    // This definition resolves only from the fragment's own Koin scope.
    scope<SendFaceToFaceTransferFragment> {
        viewModel {
            InitiateSendFaceToFaceViewModel(
                getDefaultSourceAccount = get(),
                getDefaultF2FAccount = get(),
                getDefaultCurrency = get(),
                calculatePayment = get(),
                generateQR = get(),
                getCurrencies = get(),
                getSourceAccounts = get(),
            )
        }
    }

    scope<QrCodeConfirmationFaceToFaceFragment> {
        viewModel {
            // Each get() takes its type from the named constructor parameter it fills.
            QrCodeConfirmationFaceToFaceViewModel(
                cancelFaceToFace = get(),
                observePushMessages = get()
            )
        }
    }

    scope<SucceedSendF2FFragment> {
    }
}
