/*
 * Decryption events with a Unit payload; Success carries the decrypted text and optional encrypted
 * text.
 */
package org.dorvorix.core.clean.feature.ui.biometric.controller.event

import org.dorvorix.base.domain.event.Event

sealed class DecryptionEvent : Event<Unit>(Unit) {

    class Success(val decrypted: String, val encrypted: String? = null) : DecryptionEvent()
}
