/*
 * Turns a dashboard detail's ActionsType into an optional action button layout. Each repeatable
 * type gets the same primary repeat-transfer button, differing only in which constructor callback
 * it runs. The two builders are fields that are set up again on every call before building.
 */
package org.dorvorix.core.clean.feature.ui.dashboard.details.view

import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.sdk.dashboard.domain.model.ActionsType
import org.dorvorix.ui.view.action.button.ActionButton
import org.dorvorix.ui.view.action.layout.ActionButtonsLayout

class ActionButtonDirector(
    private val layoutBuilder: ActionButtonsLayout.Builder,
    private val buttonBuilder: ActionButton.Builder,
    private val repeatDipTransfer: () -> Unit,
    private val repeatRequestDipTransfer: () -> Unit,
    private val repeatTopup: () -> Unit,
) {

    /**
     * NONE is the only type that yields null, meaning no action buttons for that detail.
     */
    fun make(type: ActionsType): ActionButtonsLayout? {
        return when(type) {
            ActionsType.REPEAT_DIP_TRANSFER -> makeRepeatTransferButton(action = repeatDipTransfer)
            ActionsType.REPEAT_REQUEST_DIP_TRANSFER -> makeRepeatTransferButton(action = repeatRequestDipTransfer)
            ActionsType.REPEAT_TOPUP -> makeRepeatTransferButton(action = repeatTopup)
            ActionsType.NONE -> null
        }
    }

    private fun makeRepeatTransferButton(action: () -> Unit): ActionButtonsLayout {
        // The new button is added to the layout builder's buttons collection before the layout is
        // built.
        val buttons = layoutBuilder.buttons

        buttonBuilder.type = ActionButton.Type.PRIMARY
        buttonBuilder.textRes = R.string.repeat_transfer
        buttonBuilder.action = { action() }
        buttons.add(buttonBuilder.build())

        return layoutBuilder.build()
    }

}
