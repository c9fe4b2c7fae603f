/*
 * Quick-pay topup events that pass a typed payload to TopupEvent: a signal without data, and a
 * page that may be null.
 */
package org.dorvorix.core.clean.feature.sdk.topup.quickpay.domain.event

import org.dorvorix.core.clean.feature.sdk.topup.domain.event.TopupEvent
import org.dorvorix.core.clean.feature.sdk.topup.quickpay.domain.model.TopupPage

sealed class QuickPayEvent<T>(data: T) : TopupEvent<T>(data) {

    object CanSelectDestinationAccount : QuickPayEvent<Unit>(Unit)
    class QuickPayPage(page: TopupPage?) : QuickPayEvent<TopupPage?>(page)
}
