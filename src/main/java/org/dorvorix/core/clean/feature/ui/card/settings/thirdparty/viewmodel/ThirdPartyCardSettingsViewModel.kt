/*
 * Renames or unlinks a third-party card account identified by accountId, running each use case
 * inside launchWithLoading. A failed result is passed to postFailure, and any value other than
 * UseCase.None then ends the coroutine. The state update and the event below each call are
 * therefore reached only on success.
 */
package org.dorvorix.core.clean.feature.ui.card.settings.thirdparty.viewmodel

import androidx.lifecycle.viewModelScope
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.CloseOtherAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.RenameOtherAccount
import org.dorvorix.core.clean.feature.ui.card.settings.thirdparty.event.ThirdPartyCardSettingsEvent
import org.dorvorix.either.getOr

class ThirdPartyCardSettingsViewModel(
    cardName: String,
    private val accountId: Long,
    private val renameOtherAccount: RenameOtherAccount,
    private val unlinkCard: CloseOtherAccount
) : BaseViewModel() {

    /**
     * Starts as the constructor value and changes only after a rename succeeds.
     */
    var cardName: String = cardName

    fun renameCard(name: String) = viewModelScope.launchWithLoading {
        renameOtherAccount(RenameOtherAccount.Params(accountId, name)).getOr(::postFailure) as? UseCase.None
            ?: return@launchWithLoading
        cardName = name
        postEvent(ThirdPartyCardSettingsEvent.RenameCard(name))
    }

    fun unlinkCard() = viewModelScope.launchWithLoading {
        unlinkCard(accountId).getOr(::postFailure) as? UseCase.None ?: return@launchWithLoading
        postEvent(ThirdPartyCardSettingsEvent.UnlinkCard)
    }
}
