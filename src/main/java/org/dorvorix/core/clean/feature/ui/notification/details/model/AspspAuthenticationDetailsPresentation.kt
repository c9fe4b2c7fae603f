/*
 * Holds the control code, date-time text and message of an Aspsp authentication as display
 * strings, with EMPTY as an all-blank value.
 */
package org.dorvorix.core.clean.feature.ui.notification.details.model

import org.dorvorix.base.extension.empty

data class AspspAuthenticationDetailsPresentation(
    val controlCode: String,
    val dateTime: String,
    val message: String
) {
    companion object {
        val EMPTY = AspspAuthenticationDetailsPresentation(
            String.empty(),
            String.empty(),
            String.empty()
        )
    }
}
