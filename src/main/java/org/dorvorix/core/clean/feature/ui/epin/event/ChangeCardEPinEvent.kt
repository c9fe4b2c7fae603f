/*
 * Its one subclass carries Unit; only its type tells the receiver what happened.
 */
package org.dorvorix.core.clean.feature.ui.epin.event

import org.dorvorix.base.domain.event.Event

sealed class ChangeCardEPinEvent : Event<Unit>(Unit) {

    class EPinChanged : ChangeCardEPinEvent()
}
