package org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor

import org.dorvorix.core.clean.feature.sdk.gpay.data.GPayGoogleRepository

/**
 * The listener runs whenever Google Pay reports a change of its wallet data.
 */
class RegisterGPayWalletDataChangedListener(private val gPayGoogleRepository: GPayGoogleRepository) {

    operator fun invoke(listener: () -> Unit) {
        gPayGoogleRepository.registerDataChangedListener(listener)
    }
}
