/*
 * Forwards every emitted value, in order, to observeLifecycle11CollectValue along with the shared
 * logObserver.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import kotlinx.coroutines.flow.Flow
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

/**
 * Suspends until the flow completes or the collecting coroutine is cancelled.
 */
internal suspend fun ConfirmDipTransferFragment.observeLifecycle11Collect(flow: Flow<Any?>, logObserver: LogObserver<Any?>) = flow.collect { value -> observeLifecycle11CollectValue(value, logObserver) }
