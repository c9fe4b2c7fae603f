/*
 * Models the states a recipient card passes through. use() decides whether a card may be paid to:
 * it returns the card itself or a specific CardTransferFailure. recover() returns the card as it
 * was before it was checked. paymentName supplies the name sent with a payment, and it is null for
 * saved cards.
 */
package org.dorvorix.core.clean.feature.sdk.payment.card.domain.model

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.failure.CardTransferFailure
import org.dorvorix.either.Either
import org.dorvorix.either.failure
import org.dorvorix.either.success
import org.dorvorix.paymentcard.domain.model.CardNetwork

sealed class Card(
    val name: String,
    val pan: String,
    val network: CardNetwork
) {
    /**
     * This is set from name at construction, and subclasses override it.
     */
    open val paymentName: String? = name

    object Empty : Card(
        name = String.empty(),
        pan = String.empty(),
        network = CardNetwork.NONE
    ) {
        /**
         * Empty always fails, whatever is entered later.
         */
        override fun use(): Either<Failure<*>, Card> =
            CardTransferFailure.EmptyCard().failure()
    }

    // usable only when the pan is valid and the name is not blank
    class Unchecked(
        name: String,
        pan: String,
        network: CardNetwork,
        val isPanValid: Boolean
    ) : Card(name, pan, network) {

        override fun use(): Either<Failure<*>, Card> {
            val errorFailure = when {
                // PAN completeness is tested before the name, so a card with both problems reports
                // NotFullPan.
                !isPanValid -> CardTransferFailure.NotFullPan()
                name.isBlank() -> CardTransferFailure.EmptyCardName()
                else -> return this.success()
            }
            return errorFailure.failure()
        }
    }

    class Invalid(
        name: String,
        pan: String,
        network: CardNetwork
    ) : Card(
        name = name,
        pan = pan,
        network = network
    ) {
        /**
         * Invalid always fails and carries the PAN it rejected.
         */
        override fun use(): Either<Failure<*>, Card> =
            CardTransferFailure.InvalidPan(pan).failure()
    }

    class Saved(
        val id: Long,
        name: String,
        maskedPan: String,
        network: CardNetwork
    ) : Card(
        name = name,
        pan = maskedPan,
        network = network
    ) {
        override val paymentName: String? = null
    }

    // card domestic status and funds availability are known
    class Checked(
        val id: Long,
        card: Card,
        val isDomestic: Boolean,
        val fundsAvailabilityMessage: String
    ) : Card(card.name, card.pan, card.network) {
        /**
         * Calling recover() on the wrapped card unwraps nested Checked instances, so recover()
         * always returns the innermost card that is not Checked.
         */
        private val originalCard = card.recover()

        /**
         * A Checked card built from a Saved card therefore has a null paymentName.
         */
        override val paymentName: String? = originalCard.paymentName

        override fun recover(): Card = originalCard
    }

    /**
     * Saved and Checked use this default, so they always succeed.
     */
    open fun use(): Either<Failure<*>, Card> = this.success()

    open fun recover(): Card = this
}
