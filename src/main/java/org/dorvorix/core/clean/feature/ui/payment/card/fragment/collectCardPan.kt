/*
 * Passes each value the flow emits, with the log observer, to onCardPanChanged, suspending until
 * the flow completes or is cancelled.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import kotlinx.coroutines.flow.Flow
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

internal suspend fun SendCardTransferFragment.collectCardPan(flow: Flow<*>, logObserver: LogObserver<Any?>) = flow.collect { onCardPanChanged(logObserver, it) }
