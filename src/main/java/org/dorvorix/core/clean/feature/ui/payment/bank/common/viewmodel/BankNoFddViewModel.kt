/*
 * Exposes whether the user may still apply for FDD and, on request, posts an event carrying the
 * status message. Both read one cold status flow, so each collection and each applyForFdd call
 * runs the GetFddStatus use case again.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.common.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.extension.not
import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.event.BankTransferEvent
import org.dorvorix.core.clean.feature.sdk.tile.domain.interactor.GetFddStatus
import org.dorvorix.core.clean.feature.sdk.tile.domain.model.FddStatus
import org.dorvorix.either.getOr

class BankNoFddViewModel(private val getFddStatus: GetFddStatus) : BaseViewModel() {

    // On failure the error is posted and an empty status is emitted instead
    private val fddStatus: Flow<FddStatus> = flow {
        // Any result that is not an FddStatus becomes null here, which the next line replaces with
        // the empty status.
        val fddStatus = getFddStatus(UseCase.None).getOr(::postFailure) as? FddStatus
        emit(fddStatus ?: FddStatus.empty)
    }
    val canApplyForFdd: Flow<Boolean> = fddStatus.map { !it.isFullyRegistered }

    /**
     * Nothing is posted when the fetched status has no message.
     */
    fun applyForFdd() {
        viewModelScope.launch {
            fddStatus
                .firstOrNull()
                ?.message
                ?.let { postEvent(BankTransferEvent.FddRequired(it)) }

        }
    }
}
