/*
 * Shows a popup captioned with the notification string, with a topup button, a done button and an
 * optional message. The content is inflated into the base popup's content root during
 * construction, so the button and text view fields are set before any listener or message setter
 * can run. Assigning either listener wires its button so that a click runs the listener with the
 * popup as receiver, then hides the popup.
 */
package org.dorvorix.core.clean.feature.ui.view.popup

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.TextView
import org.dorvorix.base.extension.show
import org.dorvorix.core.R
import org.dorvorix.core.views.popup.Popup
import org.dorvorix.core.views.popup.PopupVariant

/**
 * A popup which provides information about engaging Topup with Bank functionality
 */
class EngageTopupWithBankPopup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : Popup(context, attrs, defStyle) {

    private val topupBankButton: Button
    private val doneButton: Button
    private val messageTextView: TextView

    /**
     * The initial empty lambda is never attached to the button here; only assigning this property
     * makes a click run a listener and hide the popup.
     */
    var topupBankClickListener: EngageTopupWithBankPopup.() -> Unit = {}
        set(listener) {
            field = listener
            topupBankButton.setOnClickListener {
                listener()
                hide()
            }
        }

    var doneClickListener: EngageTopupWithBankPopup.() -> Unit = {}
        set(listener) {
            field = listener
            doneButton.setOnClickListener {
                listener()
                hide()
            }
        }

    var message: String
        get() = messageTextView.text.toString()
        set(value) {
            messageTextView.text = value
            // Setting text also calls show on the view, so the message becomes visible whenever
            // one is assigned.
            messageTextView.show()
        }

    init {
        val content = View.inflate(context, R.layout.popup_ehgage_topup_bank, contentRootView)
        topupBankButton = content.findViewById(R.id.topupBankButton)
        doneButton = content.findViewById(R.id.doneButton)
        messageTextView = content.findViewById(R.id.message)

        setVariant(PopupVariant.NO_BUTTON)
        setCaption(R.string.notification)
    }
}
