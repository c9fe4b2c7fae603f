/*
 * Shows the fragment's loader when it receives true and hides it when it receives false.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

internal val NewRecipientFragment.onLoader: Boolean.() -> Unit get() = {
    if (this) showLoader() else hideLoader()
}
