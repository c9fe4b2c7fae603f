/*
 * Supplies the fragment's host activity on demand; requireActivity throws if the fragment is not
 * attached at call time.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import androidx.fragment.app.FragmentActivity

private class KeyboardActivityProvider(
    private val fragment: SendCardTransferFragment
) : Function0<FragmentActivity> {
  override fun invoke(): FragmentActivity = fragment.requireActivity()
}
