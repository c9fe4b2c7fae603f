package org.dorvorix.core.clean.feature.ui.payment.dip.fragment

/**
 * Provider that always returns null.
 */
object NullParentOwnerProvider: Function0<Nothing?> {
    /**
     * Invoke the NullParentOwnerProvider.
     * @return Nothing? - Always null.
     */
    override fun invoke(): Nothing? = null
}
