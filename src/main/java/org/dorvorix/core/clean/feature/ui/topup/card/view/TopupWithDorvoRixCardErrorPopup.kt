/*
 * Shows an error popup for card top-up with a message, a wallet button and a cancel button,
 * inflated into the base popup's content area. Setting either listener property wires its button
 * so that a tap runs the listener with this popup and then hides the popup.
 */
package org.dorvorix.core.clean.feature.ui.topup.card.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.TextView
import org.dorvorix.base.extension.show
import org.dorvorix.core.R
import org.dorvorix.core.views.popup.Popup
import org.dorvorix.core.views.popup.PopupVariant

class TopupWithDorvoRixCardErrorPopup : Popup {
    var walletClickListener: (TopupWithDorvoRixCardErrorPopup) -> Unit = {}
        set(listener) {
            field = listener
            // Only the setter attaches the click handler, so the button has no handler until a
            // listener is assigned; the default empty lambda never reaches it.
            this.walletButton.setOnClickListener {
                listener.invoke(this)
                hide()
            }
        }

    var cancelClickListener: (TopupWithDorvoRixCardErrorPopup) -> Unit = {}
        set(listener) {
            field = listener
            this.cancelButton.setOnClickListener {
                listener.invoke(this)
                hide()
            }
        }

    private val walletButton: Button
    private val cancelButton: Button

    private val messageTextView: TextView

    // The id is derived from the message text
    override fun getId(): Int = getMessage().hashCode()

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {
        val rootView = View.inflate(context, R.layout.popup_error_topup_with_dorvorix_card, contentRootView)

        walletButton = rootView.findViewById(R.id.walletButton)
        cancelButton = rootView.findViewById(R.id.cancelButton)
        messageTextView = rootView.findViewById(R.id.message)

        setVariant(PopupVariant.NO_BUTTON)
        setCaption(R.string.notification)
    }

    fun setMessage(message: String) {
        this.messageTextView.text = message
        this.messageTextView.show()
    }

    /**
     * Reads back whatever the TextView holds, and getId hashes this, so two popups with equal
     * messages share an id.
     */
    fun getMessage(): String {
        return this.messageTextView.text.toString()
    }

}
