/*
 * Suspends while feeding the host view model's isCardChecked flow into CardCheckedCollector.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.fragment

internal suspend fun NewRecipientFragment.collectCardChecked() =
    hostViewModel.isCardChecked.collect(CardCheckedCollector(this))
