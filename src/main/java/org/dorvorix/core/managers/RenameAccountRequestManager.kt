package org.dorvorix.core.managers

import android.view.LayoutInflater
import org.dorvorix.core.ApplicationWrapper
import org.dorvorix.core.R
import org.dorvorix.core.form.Form
import org.dorvorix.core.views.popup.Popup
import org.dorvorix.core.views.popup.PopupVariant
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText

/**
 * Asks the client for a new account (or card) name in a popup over the current activity.
 */
object RenameAccountRequestManager {

    /**
     * The field starts with the current name; the listener gets the trimmed name entered,
     * cancelling the popup calls nothing.
     */
    fun showRenameAccountRequestNotificationPopup(accountName: String?, listener: (String?) -> Unit) {
        Popup(ApplicationWrapper.getApp().currentActivity).apply {
            LayoutInflater.from(context).inflate(R.layout.popup_rename_account, contentRootView)
            val nameInput = findViewById<FloatingLabelEditText>(R.id.accountName)
            nameInput.setValue(accountName.orEmpty())
            setCaption(R.string.account_settings_rename)
            setVariant(PopupVariant.DOUBLE_BUTTON)
            setButton1Caption(R.string.button_cancel)
            setButton2Caption(R.string.button_confirm)
            Form(context).apply {
                addMandatoryField(nameInput)
                addSubmitButton(button2) {
                    listener(nameInput.value?.toString()?.trim())
                    hide()
                }
                addCancelButton(button1) { hide() }
            }
        }.show()
    }
}
