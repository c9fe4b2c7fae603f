/*
 * Cleans raw PAN input for the other use cases. Only digits and stars are kept, and everything
 * from the first star on is dropped.
 */
package org.dorvorix.paymentcard.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.either.Either
import org.dorvorix.either.success

class PreparePan : UseCase<String, String>() {

    override suspend fun run(params: String): Either<Failure<*>, String> {
        //keeps only digits and stars, then cuts the PAN at the first star
        val stringBuilder = StringBuilder()
        params.filterTo(stringBuilder) { it.isDigit() || it == STAR }
        var newPan = stringBuilder.toString()
        // For 4111 22**-33 the filter yields 411122**33, and this loop cuts it to 411122.
        for (i in 0 until newPan.length) {
            if (newPan[i] == STAR) {
                newPan = newPan.substring(0, i)
                break
            }
        }
        return success(newPan)
    }

    companion object {
        private const val STAR = '*'
    }

}
