package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

/**
 * Logs a value of the succeed sheet's observed flow.
 */
fun logChangeHandler(
    observer: LogObserver<Any?>,
    fragment: SucceedDipTransferFragment,
    value: Any?
) {
    observer.onChanged(value)
}
