/*
 * Returns the fragment's host activity on demand; requireActivity throws IllegalStateException
 * when the fragment is detached.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

import androidx.fragment.app.FragmentActivity

internal class KeyboardListener(
    private val fragment: NewRecipientFragment,
) : () -> FragmentActivity {
    override fun invoke() =
        fragment.requireActivity()
}
