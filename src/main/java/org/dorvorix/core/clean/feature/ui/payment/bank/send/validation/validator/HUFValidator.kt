/*
 * Strips non-digits, then runs three checks in order, stopping at the first failure: length, the
 * bank-code group and the account-number group. The length check also stores the layout fields
 * that the last check reads. The order therefore matters, and the instance keeps state between
 * calls.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.validation.validator

import org.dorvorix.core.R
import org.dorvorix.core.form.validator.IFormValidator
import org.dorvorix.core.utils.StringUtils

/**
 * Validates Hungarian account numbers (16 or 24 digits)
 * using weighted check digits for the bank code and account number groups.
 */
class HUFValidator : IFormValidator<CharSequence> {
    /**
     * These are placeholders only; validateLength rewrites all three before either group check
     * reads them.
     */
    private var k2Pos: Int = 23
    private lateinit var rangeAccountNumber: IntRange
    private var bbanLength: Int = BBAN_LENGTH_24

    companion object {
        private val RANGE_MASTER_CODE: IntRange = 0..6
        private val MULTIPLIERS = intArrayOf(
            9,  7, 3, 1, 9, 7, 3, 1, 9, 7, 3, 1, 9, 7, 3
        )
        private const val DIVISOR = 10
        private const val K1_POS: Int = 7

        private const val BBAN_LENGTH_16: Int = 16
        private const val BBAN_LENGTH_24: Int = 24
        const val VALUE_LENGTH: Int = 26
    }

    override fun validate(value: CharSequence): Boolean {
        val ibanCharSequence = StringUtils.removeNonDecimals(value)
        return validateLength(ibanCharSequence)
                && validateMasterCode(ibanCharSequence)
                && validateAccountNumber(ibanCharSequence)
    }

    private fun validateLength(ibanCharSequence: String): Boolean {
        bbanLength = ibanCharSequence.length
        k2Pos = bbanLength - 1
        // For 16 digits the group is 8..14 and its check digit sits at index 15. For 24 digits the
        // group is 8..22 and its check digit sits at index 23.
        rangeAccountNumber = 8 until k2Pos

        return bbanLength == BBAN_LENGTH_16
                || bbanLength == BBAN_LENGTH_24
    }

    private fun validateMasterCode(ibanCharSequence: String): Boolean {
        return validateGroup(ibanCharSequence, RANGE_MASTER_CODE, K1_POS)
    }

    private fun validateAccountNumber(ibanCharSequence: String): Boolean {
        return validateGroup(ibanCharSequence, rangeAccountNumber, k2Pos)
    }

    private fun validateGroup(
        ibanCharSequence: String,
        range: IntRange,
        checkDigitIndex: Int
    ): Boolean {
        val checkDigit = calculateCheckDigit(ibanCharSequence, range)
        return checkDigit == ibanCharSequence.digitAtOrZero(checkDigitIndex)
    }

    private fun calculateCheckDigit(ibanCharSequence: String, range: IntRange): Int {
        val sum = ibanCharSequence.multipliedDigitSum(range)
        // Example: the digits 1177301 weigh to 9+7+21+7+27+0+3 = 74. Since 74 % 10 = 4, the check
        // digit is 6. The outer % 10 turns a zero remainder into 0 rather than 10.
        return (DIVISOR - (sum % DIVISOR)) % DIVISOR
    }

    private fun String.multipliedDigitSum(range: IntRange): Int {
        // Weights restart at index 0 for each group, so the 15 multipliers cover the longest
        // group.
        return substring(range)
            .toCharArray()
            .mapIndexed { index: Int, digit: Char -> digit.toString().toInt() * MULTIPLIERS[index] }
            .sum()
    }

    private fun String.digitAtOrZero(index: Int): Int {
        return if (index < length) this[index].toString().toInt() else 0
    }

    override fun getErrorMessage(): Int =
        R.string.field_incorrect_value
}
