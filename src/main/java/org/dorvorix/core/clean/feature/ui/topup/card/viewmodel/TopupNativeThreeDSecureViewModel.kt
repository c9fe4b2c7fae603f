/*
 * Runs the native 3-D Secure top-up step. Each public method launches a coroutine in
 * viewModelScope through launchWithLoading, calls one use case, and reports the outcome either by
 * posting a failure or by posting a MoneySendWebViewEvent. completeTopup sends the second-step
 * request and emits web view data, while checkTopupResult queries the status and emits a processed
 * event. The two methods keep no fields of their own, so they can be called independently.
 */
package org.dorvorix.core.clean.feature.ui.topup.card.viewmodel

import androidx.lifecycle.viewModelScope

import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel
import org.dorvorix.core.clean.feature.sdk.topup.card.data.entity.TopupMoneySendStepTwoRequestEntity
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.event.MoneySendWebViewEvent
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.interator.CompleteTopupNative
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.interator.GetTopupMoneySendStatus
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.model.TopupMoneySendWebViewData

class TopupNativeThreeDSecureViewModel(private val
                                       completeTopupNative: CompleteTopupNative,
                                       private val getTopupMoneySendStatus: GetTopupMoneySendStatus
): BaseViewModel() {

  fun completeTopup(request: TopupMoneySendStepTwoRequestEntity) {
    viewModelScope.launchWithLoading {
      // The fold turns a failure into whatever forcePostFailure returns and a success into the use
      // case value, so the result has no fixed type until it is narrowed below.
      val result = completeTopupNative(request).fold({
        forcePostFailure(it)
      }, {
        it
      })
      // A failure still posts the event, carrying empty data
      val topupData = result.safeCast<TopupMoneySendWebViewData>() ?: TopupMoneySendWebViewData.EMPTY
      forcePostEvent(MoneySendWebViewEvent.TopupWebViewData(topupData))
    }
  }

  fun checkTopupResult(accountId: Long, xid: String) {
    viewModelScope.launchWithLoading {
      getTopupMoneySendStatus(accountId, xid).fold({
        forcePostFailure(it)
      }, {
        // Only a UseCase.None success posts TopupProcessed; any other value returns from the whole
        // launched block without posting an event.
        it.safeCast<UseCase.None>() ?: return@launchWithLoading
        forcePostEvent(MoneySendWebViewEvent.TopupProcessed())
      })
    }
  }
}
