/*
 * Checks a password against ordered rules: a length of 7 to 64, then a scan that records which
 * character groups appear until two are proven. The found groups are kept in a set that is reset
 * after every call.
 */
package org.dorvorix.core.form.validator.impl.password

import org.dorvorix.core.R
import org.dorvorix.core.form.validator.IFormValidator

/**
 * Password validation requiring a length within bounds and characters
 * from at least two category groups (letters and digits).
 */
open class UserPasswordValidator : IFormValidator<CharSequence> {

    companion object {
        private const val MIN_PROVEN_GROUPS = 2
        private const val MIN_LENGTH = 7
        private const val MAX_LENGTH = 64
    }

    /**
     * Unicode categories, so accented and non-Latin letters also count as letters; symbols match
     * no group and are ignored.
     */
    private val categoryGroups: List<List<CharCategory>> = listOf(
            listOf(CharCategory.LOWERCASE_LETTER, CharCategory.UPPERCASE_LETTER),
            listOf(CharCategory.DECIMAL_DIGIT_NUMBER)
    )

    /**
     * Filled only during a validate call and cleared before it returns, so each call starts empty.
     */
    private val provenGroups = mutableSetOf<List<CharCategory>>()

    /**
     * all() stops at the first false, so a value of the wrong length is never scanned; any() stops
     * once two groups are proven.
     */
    private val rules: List<(CharSequence) -> Boolean> = listOf(
            { value -> value.length in MIN_LENGTH..MAX_LENGTH },
            { value -> value.any { char -> validateCategory(char) } }
    )

    override fun validate(value: CharSequence): Boolean {
        val validation = rules.all { it(value) }
        provenGroups.clear()
        return validation
    }

    /**
     * Records the character's group and reports whether enough groups are now seen: for "abc1234",
     * 'a' gives one group (false), '1' gives two (true).
     */
    private fun validateCategory(c: Char): Boolean {
        categoryGroups.find { group ->
            group.any { it == c.category }
        }?.also { group -> provenGroups.add(group) }

        return provenGroups.size >= MIN_PROVEN_GROUPS
    }

    override fun getErrorMessage() = R.string.strong_pass

}
