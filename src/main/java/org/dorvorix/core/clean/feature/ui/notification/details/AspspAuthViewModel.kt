/*
 * Holds the state of one notification's ASPSP authentication page. loadDetails fetches details by
 * notificationIds and publishes them through details. markAsRead reports the same notification as
 * read.
 */
package org.dorvorix.core.clean.feature.ui.notification.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.extension.getIndependentScope
import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.GetNotificationDetails
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.MarkNotificationAsRead
import org.dorvorix.core.clean.feature.sdk.notification.domain.model.Details
import org.dorvorix.core.clean.feature.sdk.notification.domain.model.NotificationIds
import org.dorvorix.core.clean.feature.ui.notification.details.converter.toAspspAuthenticationDetailsPresentation
import org.dorvorix.core.clean.feature.ui.notification.details.model.AspspAuthenticationDetailsPresentation

class AspspAuthViewModel(
    private val notificationIds: NotificationIds,
    private var isNotificationRead: Boolean,
    private val getNotificationDetails: GetNotificationDetails,
    private val markNotificationAsRead: MarkNotificationAsRead
) : BaseViewModel() {

    private val _details: MutableLiveData<AspspAuthenticationDetailsPresentation> = MutableLiveData()
    val details: LiveData<AspspAuthenticationDetailsPresentation> = _details

    /**
     * Runs in viewModelScope through launchWithLoading. A successful result that holds null
     * Details also sets details to null.
     */
    fun loadDetails(): Job = viewModelScope.launchWithLoading {
        getNotificationDetails(notificationIds).fold({ failure ->
            postFailure(failure)
            // A failed load clears the shown details
            _details.value = null
        }) { details: Details? ->
            _details.value = details?.toAspspAuthenticationDetailsPresentation()
        }
    }

    /**
     * Runs in the scope from getIndependentScope. The flag turns true only when the use case
     * returns UseCase.None, so a failure or any other result leaves it false and a later call
     * tries again.
     */
    fun markAsRead(): Job = getIndependentScope().launch {
        if (isNotificationRead) return@launch
        markNotificationAsRead(notificationIds).fold(
            ::postFailure
        ) { result ->
            if (result !is UseCase.None) return@launch
            isNotificationRead = true
        }
    }
}
