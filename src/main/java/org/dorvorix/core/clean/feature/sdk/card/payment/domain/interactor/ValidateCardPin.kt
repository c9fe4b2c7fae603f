/*
 * Validates a PIN string with two ordered checks, length first and characters second. A string of
 * the wrong length that also holds letters therefore fails as Length, carrying the expected and
 * actual lengths, never as ForbiddenCharacters.
 */
package org.dorvorix.core.clean.feature.sdk.card.payment.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.failure.PaymentCardFailure
import org.dorvorix.core.form.validator.impl.CardPinValidator
import org.dorvorix.either.Either
import org.dorvorix.either.failure
import org.dorvorix.either.success

/**
 * Params is the PIN: exactly CARD_PIN_LENGTH digits.
 */
class ValidateCardPin : UseCase<UseCase.None, String>() {

    override suspend fun run(params: String): Either<Failure<*>, UseCase.None> = when {
        params.length != CardPinValidator.CARD_PIN_LENGTH ->
            failure(PaymentCardFailure.InvalidPin.Length(CardPinValidator.CARD_PIN_LENGTH, params.length))
        // Char.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9.
        !params.all { it.isDigit() } -> failure(PaymentCardFailure.InvalidPin.ForbiddenCharacters())
        else -> success(UseCase.None)
    }
}
