/*
 * Logs each value, then shows the payee's name and avatar in the recipient preview.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import org.dorvorix.core.R
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver
import org.dorvorix.core.clean.feature.ui.payment.dip.model.PayeeModel

// Shows the payee's name and avatar in the recipient preview.
internal suspend fun ConfirmDipTransferFragment.observeLifecycle10CollectValue(value: Any?, logObserver: LogObserver<Any?>) {
    // Runs before the cast, so a null or non-Data value is logged before the ClassCastException.
    logObserver.onChanged(value)
    (value as PayeeModel.Data).let { data ->
        binding.recipientPreview.setName(data.name)
        data.avatar.loadImage(binding.recipientPreview.avatarView, R.drawable.ic_ava)
    }
}
