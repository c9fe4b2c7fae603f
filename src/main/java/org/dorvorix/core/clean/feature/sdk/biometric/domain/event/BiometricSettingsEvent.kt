/*
 * Events telling whether biometric login was switched on, switched off or left unchanged.
 */
package org.dorvorix.core.clean.feature.sdk.biometric.domain.event

import org.dorvorix.base.domain.event.Event

sealed class BiometricSettingsEvent : Event<Unit>(Unit) {

    class Enabled : BiometricSettingsEvent()

    class Disabled : BiometricSettingsEvent()

    class NotChanged : BiometricSettingsEvent()
}
