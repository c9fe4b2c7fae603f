/*
 * Singleton function that returns null, usable as a Function0 of Qualifier?.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

object ConfirmCardTransferFragmentNullFunctionA : Function0<Nothing?> {
    override fun invoke(): Nothing? = null
}
