/*
 * Collects the flow sequentially and passes each value, with the shared observer, to handlePan,
 * suspending until the flow completes.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import kotlinx.coroutines.flow.Flow
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

internal suspend fun NewRecipientFragment.collectPans(
  flow: Flow<Any?>,
  logObserver: LogObserver<Any?>,
) {
  flow.collect { value ->
    handlePan(logObserver, value)
  }
}
