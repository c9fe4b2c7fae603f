/*
 * Its one message carries Unit, so EPinIsSet is recognised by its type alone.
 */
package org.dorvorix.core.clean.feature.ui.epin.event

import org.dorvorix.base.domain.event.Event

sealed class SetEPinEvent : Event<Unit>(Unit) {

    class EPinIsSet : SetEPinEvent()
}
