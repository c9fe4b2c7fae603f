/*
 * Turns a verification message's text into a VerificationMessage with a numeric id and a six-digit
 * code. The two parts are searched independently by regular expressions. run always returns
 * success, even when nothing is found, so callers must check for the sentinel values.
 */
package org.dorvorix.core.clean.feature.sdk.registration.phone.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.registration.phone.domain.model.VerificationMessage
import org.dorvorix.either.Either
import org.dorvorix.either.success

class ParsePhoneVerificationMessage :
    UseCase<VerificationMessage, String>() {

    override suspend fun run(params: String): Either<Failure<*>, VerificationMessage> {
        val id = parseId(params)
        val token = parseToken(params)

        return success(
            VerificationMessage(
                id = id,
                token = token
            )
        )
    }

    // Digits inside "(#...)"; Int.MIN_VALUE when absent
    private fun parseId(params: String): Int {
        // For "(#42) code 123456" this yields 42; a digit run too long for Int also falls back to
        // Int.MIN_VALUE through toIntOrNull.
        return ID_PATTERN.toRegex().findAll(params)
            .firstOrNull()?.value?.toIntOrNull() ?: Int.MIN_VALUE
    }

    // First standalone digit group of TOKEN_LENGTH digits; empty when absent
    private fun parseToken(params: String): String {
        return TOKEN_PATTERN.toRegex().findAll(params).firstOrNull()?.value ?: ""
    }

    companion object {
        private const val TOKEN_LENGTH = 6

        private const val ID_PATTERN = "(?<=\\(#)\\d+(?=\\))"
        /**
         * The lookarounds reject longer digit runs, so "1234567" gives no code, but the digits of
         * "(#123456)" would match as the code too.
         */
        private const val TOKEN_PATTERN = "(?<!\\d)\\d{$TOKEN_LENGTH}(?!\\d)"
    }
}
