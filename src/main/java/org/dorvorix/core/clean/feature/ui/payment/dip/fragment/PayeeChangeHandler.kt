/*
 * Logs each payee value through the LogObserver, then fills the recipient preview with the payee's
 * avatar and name.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

import org.dorvorix.core.R
import org.dorvorix.core.clean.base.presentation.livedata.LogObserver
import org.dorvorix.core.clean.feature.ui.payment.dip.model.PayeeModel

fun payeeChangeHandler(
    observer: LogObserver<Any?>,
    fragment: SucceedDipTransferFragment,
    amount: Any?
) {
    observer.onChanged(amount)
    // Smart-casts to PayeeModel.Data; any other value, including null, throws before the preview
    // is touched.
    amount as PayeeModel.Data
    amount.avatar.loadImage(fragment.binding.recipientPreview.avatarView, R.drawable.ic_ava)
    fragment.binding.recipientPreview.setName(amount.name)
}
