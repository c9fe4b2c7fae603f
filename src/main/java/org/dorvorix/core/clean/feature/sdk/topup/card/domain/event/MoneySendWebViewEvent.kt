/*
 * Defines the events for the MoneySend web view step: one carries the web view data to show, the
 * other carries Unit once the topup is processed.
 */
package org.dorvorix.core.clean.feature.sdk.topup.card.domain.event

import org.dorvorix.base.domain.event.Event
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.model.TopupMoneySendWebViewData

sealed class MoneySendWebViewEvent<T>(data: T) : Event<T>(data) {
    class TopupWebViewData(webViewData: TopupMoneySendWebViewData): MoneySendWebViewEvent<TopupMoneySendWebViewData>(webViewData)
    class TopupProcessed : MoneySendWebViewEvent<Unit>(Unit)

}
