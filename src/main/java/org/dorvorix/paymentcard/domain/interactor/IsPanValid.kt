/*
 * Computes the Luhn checksum over the string as given, counting positions from the left.
 */
package org.dorvorix.paymentcard.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.either.Either
import org.dorvorix.either.success

/**
 * Implements Luhn algorithm of checksum validation.
 */
class IsPanValid : UseCase<Boolean, String>() {

    override suspend fun run(params: String): Either<Failure<*>, Boolean> {
        var evenSum = 0
        var oddSum = 0
        for (i in params.indices) {
            val value = Character.getNumericValue(params[i])
            if (i % 2 == 0) {
                // Digits at even positions are doubled and reduced to one digit by digit summing,
                // so 7 becomes 14 and then 5.
                evenSum += getSingleNumber(value * 2)
            } else {
                oddSum += value
            }
        }


        // For 4242424242424242 the doubled fours give 64 and the twos give 16, so the total of 80
        // passes. Empty input fails.
        return success(params.isNotEmpty() && (oddSum + evenSum) % 10 == 0);
    }

    private fun getSingleNumber(number: Int): Int {
        var sum = 0
        number.toString()
            .toCharArray()
            .forEach {
                sum += Character.getNumericValue(it)
            }
        return if (sum > 9) {
            getSingleNumber(sum)
        } else sum
    }
}
