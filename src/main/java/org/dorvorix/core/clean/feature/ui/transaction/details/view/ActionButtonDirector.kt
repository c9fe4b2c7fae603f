/*
 * Builds the action-button layout for a transaction's details screen. make picks the callback
 * matching the ActionsType, and makeRepeatTransferButton fills the two injected builders with one
 * primary button; NONE returns null. Both builders are held for the director's lifetime and
 * mutated on every call.
 */
package org.dorvorix.core.clean.feature.ui.transaction.details.view

import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.sdk.transaction.domain.model.ActionsType
import org.dorvorix.ui.view.action.button.ActionButton
import org.dorvorix.ui.view.action.layout.ActionButtonsLayout

class ActionButtonDirector(
        private val layoutBuilder: ActionButtonsLayout.Builder,
        private val buttonBuilder: ActionButton.Builder,
        private val repeatDipTransfer: () -> Unit,
        private val repeatRequestDipTransfer: () -> Unit,
        private val repeatTopup: () -> Unit) {

    fun make(type: ActionsType): ActionButtonsLayout? = when (type) {
        ActionsType.REPEAT_DIP_TRANSFER -> makeRepeatTransferButton(repeatDipTransfer)
        ActionsType.REPEAT_REQUEST_DIP_TRANSFER -> makeRepeatTransferButton(repeatRequestDipTransfer)
        ActionsType.REPEAT_TOPUP -> makeRepeatTransferButton(repeatTopup)
        ActionsType.NONE -> null
    }

    /**
     * Appends to the shared layoutBuilder's button list and nothing here clears it, so a repeated
     * call adds to whatever the builder already holds. All three action types get the same
     * repeat_transfer text.
     */
    private fun makeRepeatTransferButton(action: () -> Unit): ActionButtonsLayout {
        layoutBuilder.buttons.add(
            buttonBuilder.apply {
                type = ActionButton.Type.PRIMARY
                textRes = R.string.repeat_transfer
                this.action = { action() }
            }.build()
        )

        return layoutBuilder.build()
    }
}
