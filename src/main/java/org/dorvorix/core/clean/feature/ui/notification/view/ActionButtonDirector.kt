/*
 * Builds the row of action buttons shown for a notification. It picks a button set by ActionsType
 * and ties each button to a callback that receives the notification entity. make is the only entry
 * point: it dispatches to private helpers, which add buttons to the shared layoutBuilder through
 * the shared buttonBuilder and then return layoutBuilder.build(). The two secondary constructors
 * fill the callbacks they don't take with no-op lambdas and set canRepeatTransfer to false, so for
 * those callers the repeat types yield null.
 */
package org.dorvorix.core.clean.feature.ui.notification.view

import org.dorvorix.base.extension.empty
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.sdk.notification.domain.model.ActionsType
import org.dorvorix.ui.view.action.button.ActionButton
import org.dorvorix.ui.view.action.layout.ActionButtonsLayout

/**
 * T is the notification entity type; make passes it to the chosen callbacks through the button
 * click lambdas, and getCurrencyCode maps it to the text shown on the create-account button.
 */
class ActionButtonDirector<T>(
    private val layoutBuilder: ActionButtonsLayout.Builder,
    private val buttonBuilder: ActionButton.Builder,

    private val rejectTransfer: (data: T) -> Unit,
    private val acceptTransferFromNewPal: (data: T) -> Unit,
    private val acceptTransferUnknownCurrency: (data: T) -> Unit,
    private val acceptTransferWithAccountCreation: (data: T) -> Unit,
    private val acceptTransferWithConversion: (data: T) -> Unit,
    private val rejectRequestTransfer: (data: T) -> Unit,
    private val acceptRequestTransfer: (data: T) -> Unit,
    private val rejectSharing: (data: T) -> Unit,
    private val acceptSharing: (data: T) -> Unit,
    private val repeatDipTransfer: () -> Unit,
    private val repeatRequestDipTransfer: () -> Unit,
    private val repeatTopup: () -> Unit,
    private val acceptPaymentAuthorization: (data: T) -> Unit,
    private val rejectPaymentAuthorization: (data: T) -> Unit,
    private val acceptAspspAuthentication: (data: T) -> Unit,
    private val rejectAspspAuthentication: (data: T) -> Unit,
    private val getCurrencyCode: (data: T) -> String,

    ) {

    /**
     * Stays true only when the primary constructor is used directly; make reads it for
     * REPEAT_DIP_TRANSFER, REPEAT_REQUEST_DIP_TRANSFER and REPEAT_TOPUP.
     */
    private var canRepeatTransfer: Boolean = true

    /**
     * Setup for ASPSP authentication only: the sixteen other action callbacks are no-ops and the
     * currency code is String.empty(). make still builds buttons for transfer or sharing types,
     * but clicking them does nothing.
     */
    constructor(
        layoutBuilder: ActionButtonsLayout.Builder,
        buttonBuilder: ActionButton.Builder,
        acceptAspspAuthentication: (data: T) -> Unit,
        rejectAspspAuthentication: (data: T) -> Unit,
    ) : this(
        layoutBuilder,
        buttonBuilder,
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        acceptAspspAuthentication,
        rejectAspspAuthentication,
        { String.empty() }
    ) {
        // Runs after delegation to the primary constructor has already set the field to true, so
        // this assignment is the one that holds.
        canRepeatTransfer = false
    }

    /**
     * Takes every callback except the three repeat actions, which are passed as {} in their
     * primary-constructor slots. Reject comes before accept for payment authorization here, and
     * the call swaps them back into the primary constructor's order.
     */
    constructor(
        layoutBuilder: ActionButtonsLayout.Builder,
        buttonBuilder: ActionButton.Builder,
        rejectTransfer: (data: T) -> Unit,
        acceptTransferFromNewPal: (data: T) -> Unit,
        acceptTransferUnknownCurrency: (data: T) -> Unit,
        acceptTransferWithAccountCreation: (data: T) -> Unit,
        acceptTransferWithConversion: (data: T) -> Unit,
        rejectRequestTransfer: (data: T) -> Unit,
        acceptRequestTransfer: (data: T) -> Unit,
        rejectSharing: (data: T) -> Unit,
        acceptSharing: (data: T) -> Unit,
        rejectPaymentAuthorization: (data: T) -> Unit,
        acceptPaymentAuthorization: (data: T) -> Unit,
        acceptAspspAuthentication: (data: T) -> Unit,
        rejectAspspAuthentication: (data: T) -> Unit,
        getCurrencyCode: (data: T) -> String,
    ) : this(
        layoutBuilder,
        buttonBuilder,
        rejectTransfer,
        acceptTransferFromNewPal,
        acceptTransferUnknownCurrency,
        acceptTransferWithAccountCreation,
        acceptTransferWithConversion,
        rejectRequestTransfer,
        acceptRequestTransfer,
        rejectSharing,
        acceptSharing,
        {},
        {},
        {},
        acceptPaymentAuthorization,
        rejectPaymentAuthorization,
        acceptAspspAuthentication,
        rejectAspspAuthentication,
        getCurrencyCode
    ) {
        canRepeatTransfer = false
    }

    /**
     * Returns null for NONE and for repeat types when canRepeatTransfer is false; otherwise it
     * returns a built layout. For example, make(TRANSFER_REQUEST, e) yields Reject then Accept,
     * wired to rejectRequestTransfer(e) and acceptRequestTransfer(e). Being a when expression over
     * the enum, it must cover every ActionsType.
     */
    fun make(type: ActionsType, entity: T): ActionButtonsLayout? {
        return when (type) {
            ActionsType.TRANSFER_NEW_PAL -> makeRejectAcceptButtons(
                rejectTransfer,
                acceptTransferFromNewPal,
                entity
            )

            ActionsType.TRANSFER_UNKNOWN_CURRENCY,
            -> makeRejectAcceptButtons(
                rejectTransfer,
                acceptTransferUnknownCurrency,
                entity
            )

            // Offers two primary choices and no reject button.
            ActionsType.TRANSFER_CREATE_ACCOUNT_OR_CONVERSION -> makeCreateAccountOrConversionButtons(
                entity,
                getCurrencyCode
            )

            // Same reject button as other transfers, but the primary button uses the
            // accept_with_conversion label.
            ActionsType.TRANSFER_CONVERSION -> makeRejectAcceptWithConversionButtons(
                rejectTransfer,
                acceptTransferWithConversion,
                entity
            )

            ActionsType.TRANSFER_REQUEST -> makeRejectAcceptButtons(
                rejectRequestTransfer,
                acceptRequestTransfer,
                entity
            )

            ActionsType.SHARING -> makeRejectAcceptButtons(rejectSharing, acceptSharing, entity)

            // Repeat callbacks take no argument, so the entity is not used in these branches.
            ActionsType.REPEAT_DIP_TRANSFER -> if (canRepeatTransfer) makeRepeatTransferButton(
                repeatDipTransfer
            ) else null

            ActionsType.REPEAT_REQUEST_DIP_TRANSFER -> if (canRepeatTransfer) {
                makeRepeatTransferButton(repeatRequestDipTransfer)
            } else {
                null
            }

            ActionsType.REPEAT_TOPUP -> if (canRepeatTransfer) {
                makeRepeatTransferButton(
                    repeatTopup
                )
            } else {
                null
            }

            ActionsType.PAYMENT_AUTHORIZATION -> makeRejectAcceptButtons(
                rejectPaymentAuthorization,
                acceptPaymentAuthorization,
                entity
            )

            // An expired authorization can only be rejected, so a single secondary button is
            // built.
            ActionsType.PAYMENT_AUTHORIZATION_EXPIRED -> makeRejectButton(
                rejectPaymentAuthorization,
                entity
            )

            ActionsType.ASPSP_AUTHENTICATION -> makeRejectAcceptButtons(
                rejectAspspAuthentication,
                acceptAspspAuthentication,
                entity
            )

            ActionsType.NONE -> null
        }
    }

    /**
     * Inside with(layoutBuilder), buttons and build() refer to the layout builder. The click
     * lambda captures data, so a later tap calls reject with this entity.
     */
    private fun makeRejectButton(
        reject: (data: T) -> Unit,
        data: T,
    ): ActionButtonsLayout = with(layoutBuilder) {
        buttons.add(
            buttonBuilder.apply {
                type = ActionButton.Type.SECONDARY
                textRes = R.string.notification_item_reject_button
                action = { reject(data) }
            }.build()
        )
        return build()
    }

    /**
     * Reject is added before accept, so the secondary button precedes the primary one in the
     * layout's button list.
     */
    private fun makeRejectAcceptButtons(
        reject: (data: T) -> Unit,
        accept: (data: T) -> Unit,
        data: T,
    ): ActionButtonsLayout = with(layoutBuilder) {
        buttons.add(
            buttonBuilder.apply {
                type = ActionButton.Type.SECONDARY
                textRes = R.string.notification_item_reject_button
                action = { reject(data) }
            }.build()
        )
        buttons.add(
            buttonBuilder.apply {
                type = ActionButton.Type.PRIMARY
                textRes = R.string.notification_item_accept_button
                action = { accept(data) }
            }.build()
        )
        return build()
    }

    private fun makeRejectAcceptWithConversionButtons(
        reject: (data: T) -> Unit,
        acceptWithConversion: (data: T) -> Unit,
        data: T,
    ): ActionButtonsLayout = with(layoutBuilder) {
        buttons.add(
            buttonBuilder.apply {
                type = ActionButton.Type.SECONDARY
                textRes = R.string.notification_item_reject_button
                action = { reject(data) }
            }.build()
        )
        buttons.add(
            buttonBuilder.apply {
                type = ActionButton.Type.PRIMARY
                textRes = R.string.accept_with_conversion
                action = { acceptWithConversion(data) }
            }.build()
        )
        return build()
    }

    /**
     * Uses the class fields acceptTransferWithAccountCreation and acceptTransferWithConversion
     * directly, unlike the other helpers, which receive their callbacks as parameters.
     */
    private fun makeCreateAccountOrConversionButtons(
        data: T,
        getCurrencyCode: (data: T) -> String,
    ): ActionButtonsLayout = with(layoutBuilder) {
        buttons.add(
            buttonBuilder.apply {
                type = ActionButton.Type.PRIMARY
                // Formats the currency code into the string resource at build time. For example, a
                // getCurrencyCode result of "EUR" is substituted into the resource's format
                // argument, so the label is fixed when make runs.
                text = context.getString(
                    R.string.notification_item_create_and_accept_button,
                    getCurrencyCode(data)
                )
                action = { acceptTransferWithAccountCreation(data) }
            }.build()
        )
        buttons.add(
            buttonBuilder.apply {
                type = ActionButton.Type.PRIMARY
                textRes = R.string.accept_with_conversion
                action = { acceptTransferWithConversion(data) }
            }.build()
        )
        return build()
    }

    private fun makeRepeatTransferButton(
        action: () -> Unit
    ): ActionButtonsLayout = with(layoutBuilder) {
        buttons.add(
            buttonBuilder.apply {
                type = ActionButton.Type.PRIMARY
                textRes = R.string.repeat_transfer
                // The parameter named action shadows the builder property, so this. is needed to
                // assign the builder's action; a bare action would name the read-only parameter.
                this.action = { action() }
            }.build()
        )
        return build()
    }
}
