/*
 * Checks a 26-digit account number with a mod-97 test. The digits get a fixed prefix, the first
 * six characters are rotated to the end, and the resulting integer must leave remainder 1 when
 * divided by 97.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.validation.validator;

import java.math.BigInteger;

import org.dorvorix.core.R;
import org.dorvorix.core.form.validator.IFormValidator;
import org.dorvorix.core.utils.StringUtils;

public class NRBValidator implements IFormValidator<CharSequence> {

    private static final String PREFIX = "2521";
    private static final String DIVIDER = "97";
    private static final String CORRECT_REMAINDER = "1";
    public static final int VALUE_LENGTH = 26;

    @Override
    public boolean validate(CharSequence bankAccount) {
        String account = StringUtils.removeNonDecimals(bankAccount);
        // The regex enforces the digits-only rule in this method itself, whatever the stripping
        // step lets through.
        if (!(account.length() == VALUE_LENGTH && account.matches("[0-9]+"))) {
            return false;
        }
        StringBuilder processNumber = new StringBuilder(account);
        // Example: account d0 d1 … d25 becomes 2521 d0 … d25; the six characters 2521 d0 d1 are
        // then appended and deleted from the front, giving d2 … d25 2521 d0 d1, thirty digits.
        processNumber.insert(0, PREFIX);
        String substring = processNumber.substring(0, 6);
        processNumber.insert(processNumber.length(), substring);
        processNumber.delete(0, 6);
        BigInteger number = new BigInteger(processNumber.toString());

        // compareTo yields 0 only when the remainder equals 1, so this variable holds a comparison
        // result, not the remainder.
        int remainder = number.divideAndRemainder(new BigInteger(DIVIDER))[1].compareTo(new BigInteger(CORRECT_REMAINDER));
        return remainder == 0;
    }

    @Override
    public int getErrorMessage() {
        return R.string.validation_error_nrb_value;
    }
}
