/*
 * Makes the continue button enabled only while the received Boolean is true.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

internal val NewRecipientFragment.onEnabled: Boolean.() -> Unit get() = {
    binding.continueButton.isEnabled = this
}
