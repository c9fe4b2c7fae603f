package org.dorvorix.core.managers

import androidx.annotation.StringRes
import org.dorvorix.core.ApplicationWrapper
import org.dorvorix.core.R
import org.dorvorix.core.views.popup.ScaInputPopup
import org.dorvorix.either.onRight
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText

/**
 * Asks the client for the CVV of a card in a popup over the current activity.
 */
object CvvRequestManager {

    /**
     * The listener gets the CVV entered; cancelling the popup calls nothing.
     */
    fun showCvvRequestNotificationPopup(@StringRes message: Int, listener: (String) -> Unit) {
        ScaInputPopup(ApplicationWrapper.getApp().currentActivity).apply {
            setCaption(message)
            findViewById<FloatingLabelEditText>(R.id.password).setLabelText(R.string.topup_card_cvv)
            submit = { result -> result.onRight { listener(it) } }
        }.show()
    }
}
