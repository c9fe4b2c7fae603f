/*
 * Logs the given message at info level under a card scan tag when invoked.
 */
package org.dorvorix.core.clean.feature.ui.topup.card.fragment

import android.util.Log

internal class OcrFailureLogAction(
    private val message: String
) : () -> Unit {
    override fun invoke() {
        Log.i("Topup: card scan", message)
    }
}
