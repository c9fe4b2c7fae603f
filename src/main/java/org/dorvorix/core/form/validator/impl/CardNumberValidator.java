/*
 * Checks a card number by first requiring CardUtils to recognise its card type, then checking the
 * number itself; the first failure's string resource id is kept for getErrorMessage after
 * validate.
 */
package org.dorvorix.core.form.validator.impl;

import org.dorvorix.core.R;
import org.dorvorix.core.form.validator.IFormValidator;
import org.dorvorix.core.utils.CardUtils;

/**
 * 银行卡数验证
 */

public class CardNumberValidator implements IFormValidator<CharSequence> {
    /**
     * Zero means the last validate call passed.
     */
    private int errorMessage;

    @Override
    public boolean validate(CharSequence cardNumber) {
        // Reset so an error from an earlier call does not carry over.
        errorMessage = 0;
        if (CardUtils.getCardType(cardNumber) == CardUtils.CardType.UNKNOWN) {
            errorMessage =R.string.unexpected_card_type_error;
        } else if (!CardUtils.isCardNumberValid(cardNumber)) {
            errorMessage =R.string.card_number_is_invalid_error;
        }
        return errorMessage == 0;
    }

    @Override
    public int getErrorMessage() {
        // Only meaningful after validate has been called.
        return errorMessage;
    }
}
