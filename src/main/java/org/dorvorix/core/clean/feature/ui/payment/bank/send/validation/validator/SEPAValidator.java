/*
 * After stripping, the account must be 5 to 42 characters long, start with two letters and then
 * two digits, and continue with letters or digits only. Letters are then turned into two-digit
 * numbers, the leading six digits are rotated to the end, and the number must leave remainder 1
 * modulo 97.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.validation.validator;

import java.math.BigInteger;

import org.dorvorix.core.R;
import org.dorvorix.core.form.validator.IFormValidator;
import org.dorvorix.core.utils.StringUtils;

/**
 * Validates an IBAN-like account number using the mod-97 check.
 */
public class SEPAValidator implements IFormValidator<CharSequence> {

    public static final int MIN_LENGTH = 5;
    public static final int MAX_LENGTH = 42;
    private static final String DIVIDER = "97";
    private static final String CORRECT_REMAINDER = "1";


    @Override
    public boolean validate(CharSequence bankAccount) {
        String account = StringUtils.removeNonAlphanumeric(bankAccount);
        if (!(account.length() >= MIN_LENGTH && account.length() <= MAX_LENGTH)) {
            return false;
        }
        // These substrings stay in range because the length check guarantees at least five
        // characters, so the tail from index 4 is never empty.
        if (!account.substring(0, 2).matches("[a-zA-Z]+")) {
            return false;
        }
        if (!account.substring(2, 4).matches("[0-9]+")) {
            return false;
        }
        if (!account.substring(4, account.length()).matches("[0-9a-zA-Z]+")) {
            return false;
        }
        StringBuilder processNumber = new StringBuilder(account);
        // The loop walks backward because each letter is replaced by two digits, and going
        // backward keeps the indices still to visit unchanged. Character.getNumericValue maps
        // digits to themselves and A–Z in either case to 10–35, so a leading "GB" becomes "1611".
        for (int i = processNumber.length() - 1; i >= 0; i--) {
            Integer numericValue = Character.getNumericValue(processNumber.charAt(i));
            processNumber.replace(i, i + 1, Integer.toString(numericValue));
        }
        // the two country letters became four digits, so move them with the check digits to the end
        String substring = processNumber.substring(0, 6);
        processNumber.insert(processNumber.length(), substring);
        processNumber.delete(0, 6);
        BigInteger number = new BigInteger(processNumber.toString());

        // Only a remainder of exactly 1 makes compareTo return 0 and the method return true.
        int remainder = number.divideAndRemainder(new BigInteger(DIVIDER))[1].compareTo(new BigInteger(CORRECT_REMAINDER));
        return remainder == 0;
    }

    @Override
    public int getErrorMessage() {
        return R.string.validation_error_iban_value;
    }
}
