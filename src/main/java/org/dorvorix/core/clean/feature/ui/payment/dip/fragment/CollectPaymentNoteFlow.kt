/*
 * Suspends while collecting note strings, forwarding each one to collectPaymentNote with the
 * caller's observer.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import kotlinx.coroutines.flow.Flow
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

internal suspend fun SendDipTransferFragment.collectPaymentNoteFlow(flow: Flow<String>, logObserver: LogObserver<String>) {
    flow.collect { collectPaymentNote(it, logObserver) }
}
