/*
 * A popup that asks for an SMS code. It inflates its content into the popup's content root and
 * sets up a two-button variant with cancel and confirm captions. It also registers the code field
 * with a form as mandatory, with the confirm button as the submit button. On submit, the submit
 * callback receives the field's value.
 */
package org.dorvorix.core.views.popup

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import org.dorvorix.base.extension.empty
import org.dorvorix.core.R
import org.dorvorix.core.form.Form
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText

class OtpVerificationPopup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : Popup (context, attrs, defStyle) {

    var submit: (CharSequence) -> Unit = {}

    /**
     * The initial value is stored directly without running the setter. Later assignments also
     * update the message TextView.
     */
    var popupMessage: String = String.empty()
        set(message) {
            field = message
            findViewById<TextView>(R.id.message).text = message
        }

    private val form: Form by lazy {
        Form(context)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.popup_otp_verification, getContentRootView())

        setCaption(R.string.confirm_sms_title)
        setVariant(PopupVariant.DOUBLE_BUTTON)
        setButton1Caption(R.string.button_cancel)
        setButton2Caption(R.string.button_confirm)

        initForm()
    }

    private fun initForm() {
        form.addMandatoryField(findViewById<FloatingLabelEditText>(R.id.otp))
        form.addSubmitButton(getButton2()) {
            submit(findViewById<FloatingLabelEditText>(R.id.otp).getValue())
        }
    }
}
