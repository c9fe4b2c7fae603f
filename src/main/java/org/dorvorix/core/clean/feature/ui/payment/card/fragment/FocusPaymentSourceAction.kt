/*
 * No-argument action that requests input focus on the paymentSource view through the fragment's
 * binding.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

private class FocusPaymentSourceAction(
    private val fragment: SendCardTransferFragment
) : Function0<Unit> {
  override fun invoke() {
    fragment.binding.paymentSource.requestFocus()
  }
}
