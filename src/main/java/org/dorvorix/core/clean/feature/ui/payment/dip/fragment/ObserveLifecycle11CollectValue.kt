/*
 * Logs each value, then shows it in the note field.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import org.dorvorix.core.clean.base.presentation.livedata.LogObserver

// Shows the transfer note.
internal suspend fun ConfirmDipTransferFragment.observeLifecycle11CollectValue(value: Any?, logObserver: LogObserver<Any?>) {
    // A null or non-String value is logged first, then the cast throws.
    logObserver.onChanged(value)
    (value as String).run {
        binding.note.setValue(this)
    }
}
