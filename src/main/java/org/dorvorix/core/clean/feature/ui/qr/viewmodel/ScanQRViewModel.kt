/*
 * Sends a face-to-face request through the SendFaceToFace use case, passing scaPort along with the
 * caller's parameters, and publishes the outcome as an event. When the result is missing or of
 * another type, the coroutine ends and no event is posted.
 */
package org.dorvorix.core.clean.feature.ui.qr.viewmodel

import androidx.lifecycle.scaPort
import androidx.lifecycle.viewModelScope
import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel
import org.dorvorix.core.clean.feature.sdk.payment.face2face.data.entity.SendFaceToFaceEntity
import org.dorvorix.core.clean.feature.sdk.payment.face2face.data.entity.SendFaceToFaceResultEntity
import org.dorvorix.core.clean.feature.sdk.payment.face2face.domain.event.FaceToFaceEvent
import org.dorvorix.core.clean.feature.sdk.payment.face2face.domain.interactor.SendFaceToFace
import org.dorvorix.core.clean.feature.sdk.sca.domain.extension.invoke

class ScanQRViewModel(
    private val sendFaceToFace: SendFaceToFace
) : BaseViewModel() {

    /**
     * Runs on viewModelScope, so the work started here is tied to the view model's lifetime.
     */
    fun doSendFaceToFace(params: SendFaceToFaceEntity) = viewModelScope.launchWithLoading {
        // Failures are posted by getOrNull; nothing else to do then
        val entity = sendFaceToFace(params, scaPort).getOrNull(::postFailure) as? SendFaceToFaceResultEntity
            ?: return@launchWithLoading
        // Reached only when getOrNull returned a SendFaceToFaceResultEntity. The as? cast turns
        // any other type into null, which returns early above instead of throwing.
        postEvent(FaceToFaceEvent.SendingResult(entity))
    }
}
