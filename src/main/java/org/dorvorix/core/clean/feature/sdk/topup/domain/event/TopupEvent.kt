/*
 * Declares top-up events on the base Event type; TopupAmount carries the amount as a String.
 */
package org.dorvorix.core.clean.feature.sdk.topup.domain.event

import org.dorvorix.base.domain.event.Event

abstract class TopupEvent<out T : Any?>(data: T) : Event<T>(data) {

    class TopupAmount(amount: String) : TopupEvent<String>(amount)
}
