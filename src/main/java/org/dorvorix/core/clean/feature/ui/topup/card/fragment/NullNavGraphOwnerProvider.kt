/*
 * Supplies a no-argument function that returns null on every call.
 */
package org.dorvorix.core.clean.feature.ui.topup.card.fragment

internal object NullNavGraphOwnerProvider : () -> Nothing? {
    override fun invoke(): Nothing? {
        return null
    }
}
