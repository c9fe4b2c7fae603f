/*
 * Passes one value collected on the confirmation screen to logObserver, nothing more.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

internal suspend fun ConfirmDipTransferFragment.observeLifecycle1CollectValue(value: Any?, logObserver: LogObserver<Any?>) {
    logObserver.onChanged(value)
}
