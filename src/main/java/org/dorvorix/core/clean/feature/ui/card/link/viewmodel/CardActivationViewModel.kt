/*
 * Links a card, identified by its token, either to an existing account by id or to a new account
 * by name. Both calls also pass the pin and ePin values the caller has stored in the mutable
 * fields. Each link runs its interactor in viewModelScope through launchWithLoading and passes the
 * result to handle(). ePinEnabled only republishes the constructor flag.
 */
package org.dorvorix.core.clean.feature.ui.card.link.viewmodel

import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel
import org.dorvorix.core.clean.feature.sdk.card.link.domain.interactor.LinkCardToExistingAccount
import org.dorvorix.core.clean.feature.sdk.card.link.domain.interactor.LinkCardToNewAccount

class CardActivationViewModel(
    private val linkCardToExistingAccount: LinkCardToExistingAccount,
    private val linkCardToNewAccount: LinkCardToNewAccount,
    private val ePinIsEnabled: Boolean
) : BaseViewModel() {

    /**
     * Emits the constructor flag once, when the LiveData first gets an active observer.
     */
    val ePinEnabled = liveData { emit(ePinIsEnabled) }

    /**
     * pin and ePin start empty and are sent as they stand, so set them before calling either link
     * method, since the params read them inside the launched block.
     */
    var pin = String.empty()
    var ePin = String.empty()

    fun linkCardToExistingAccount(cardToken: String, accountId: Long) {
        viewModelScope.launchWithLoading {
            val params = LinkCardToExistingAccount.Params(
                cardToken,
                accountId,
                pin,
                ePin
            )
           linkCardToExistingAccount(params).handle()
        }
    }

    fun linkCardToNewAccount(cardToken: String, accountName: String) {
        viewModelScope.launchWithLoading {
            val params = LinkCardToNewAccount.Params(
                cardToken,
                accountName,
                pin,
                ePin
            )
            linkCardToNewAccount(params).handle()
        }
    }

}
