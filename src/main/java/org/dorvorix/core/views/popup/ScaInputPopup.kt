/*
 * A modal confirmation popup with a mandatory password field that reports its result through
 * submit as an Either. Confirming passes the entered text as Right, cancelling passes
 * ScaInputDismissed as Left, and both then hide the popup.
 */
package org.dorvorix.core.views.popup

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.sca.controller.failure.ScaChallengeFailure
import org.dorvorix.core.form.Form
import org.dorvorix.either.Either
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText

class ScaInputPopup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : Popup(context, attrs, defStyle) {

    /**
     * The default does nothing, so a result is lost unless this is assigned before the user
     * presses a button.
     */
    var submit: (Either<Failure<*>, String>) -> Unit = {}

    private val form by lazy { Form(context) }

    init {
        // The layout is attached to the content root, so the later findViewById lookups for the
        // password field find it.
        LayoutInflater.from(context).inflate(R.layout.popup_sca, getContentRootView())
        setModal(true)
        setCaption(R.string.confirmation)
        setVariant(PopupVariant.DOUBLE_BUTTON)
        setButton1Caption(R.string.button_cancel)
        setButton2Caption(R.string.button_confirm)
        initForm()
    }

    private fun initForm() = form.apply {
        addMandatoryField(findViewById<FloatingLabelEditText>(R.id.password))
        addSubmitButton(button2) {
            // The password is read at the moment of the click, not when the form is set up.
            submit(Either.Right(findViewById<FloatingLabelEditText>(R.id.password).value.toString()))
            hide()
        }
        addCancelButton(button1) {
            submit(Either.Left(ScaChallengeFailure.ScaInputDismissed))
            hide()
        }
    }
}
