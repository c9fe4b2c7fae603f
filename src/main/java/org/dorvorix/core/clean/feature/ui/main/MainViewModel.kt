/*
 * Loads the client's profile, link-card availability and blocking status through three use cases,
 * each launched in viewModelScope. Failures go to postFailure. The profile is stored in _client,
 * which client maps into a presentation model for the view. A blocked status posts one event.
 */
package org.dorvorix.core.clean.feature.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.IsLinkCardAvailable
import org.dorvorix.core.clean.feature.sdk.profile.domain.interactor.GetClientProfile
import org.dorvorix.core.clean.feature.sdk.tile.domain.interactor.GetBlockingStatus
import org.dorvorix.core.clean.feature.sdk.tile.domain.model.BlockingStatus
import org.dorvorix.core.clean.feature.ui.main.event.MainEvent
import org.dorvorix.core.clean.feature.ui.main.model.ClientInfoPresentation
import org.dorvorix.core.model.ProfileInfoModel

class MainViewModel(
        private val getBlockingStatus: GetBlockingStatus,
        private val getClientProfile: GetClientProfile,
        private val isLinkCardAvailable: IsLinkCardAvailable
): BaseViewModel() {

    private val _client = MutableLiveData<ProfileInfoModel>()
    /**
     * A null fullName or avatar URL becomes an empty string, so the view always gets two non-null
     * values.
     */
    val client: LiveData<ClientInfoPresentation> =
            _client.map { ClientInfoPresentation(it.fullName
                    ?: "", it.avatar?.imageUrl ?: "") }


    // The blocked-client event is only posted once after login.
    private var isBlockingStatusUnhandledAfterLogin = true

    fun loadClientInfo() {
        viewModelScope.launch {
            // A failure, or a result that is not a ProfileInfoModel, yields null and ends the
            // coroutine, leaving _client unchanged.
            val profile = getClientProfile(UseCase.None).fold({
                postFailure(it)
                null
            }, { it as? ProfileInfoModel }) ?: return@launch
            _client.value = profile
        }
    }

    fun updateLinkCardOption() = viewModelScope.launch {
        isLinkCardAvailable(UseCase.None).handle()
    }

    fun forceBlockingStatusUpdate() = viewModelScope.launch {
        // A failure, or a result of another type, falls back to BlockingStatus.NONE instead of
        // ending the coroutine.
        val status = getBlockingStatus(UseCase.None).fold({
            postFailure(it)
            null
        }, { it as? BlockingStatus }) ?: BlockingStatus.NONE

        if (isBlockingStatusUnhandledAfterLogin && BlockingStatus.isBlocked(status)) {
            postEvent(MainEvent.ClientIsBlocked())
            // Clearing the flag stops later calls from posting the event again for this view model
            // instance.
            isBlockingStatusUnhandledAfterLogin = false
        }
    }
}
