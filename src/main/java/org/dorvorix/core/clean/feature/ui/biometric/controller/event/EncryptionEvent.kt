/*
 * Events of the biometric encryption flow, carrying the result as event data.
 */
package org.dorvorix.core.clean.feature.ui.biometric.controller.event

import org.dorvorix.base.domain.event.Event

sealed class EncryptionEvent<T>(data: T) : Event<T>(data) {

    /**
     * data is the encrypted text.
     */
    class Success(encrypted: String) : EncryptionEvent<String>(encrypted)
}
