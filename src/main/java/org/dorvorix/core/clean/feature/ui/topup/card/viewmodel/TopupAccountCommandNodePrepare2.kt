/*
 * An Event callback bound to a TopupCardViewModel. It passes every event it receives, unchanged,
 * to that view model's postEvent.
 */
package org.dorvorix.core.clean.feature.ui.topup.card.viewmodel

import org.dorvorix.base.domain.event.Event

internal class TopupAccountCommandNodePrepare2(
    private val receiver: TopupCardViewModel
) : (Event<*>) -> Unit {

    override fun invoke(event: Event<*>) {
        receiver.postEvent(event)
    }

}
