/*
 * Provider that always yields null; Nothing? lets it fit any nullable return type.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

internal object NullViewModelOwnerProvider : () -> Nothing? {
    override fun invoke(): Nothing? =
        null
}
