/*
 * A shared function object that always returns null when invoked.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

internal object ConfirmDipTransferFragmentNoOwner : () -> Nothing? {
    override fun invoke(): Nothing? {
        return null
    }
}
