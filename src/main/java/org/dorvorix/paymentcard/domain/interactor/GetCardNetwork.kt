/*
 * Maps a card number to a CardNetwork offline by matching its leading digits against fixed BIN
 * ranges. run handles the empty case itself and otherwise hands the PAN to identifyCardTypeOnline,
 * which tries prefixes from longest to shortest and asks findTypeByCode to test each one against
 * BIN_RANGES.
 */
package org.dorvorix.paymentcard.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.either.Either
import org.dorvorix.either.success
import org.dorvorix.paymentcard.domain.model.CardNetwork

/**
 * [GetCardNetwork] detects which network a card belongs to.<br></br>
 * It is an offline algorithm, that detects a card network by PAN.
 */
class GetCardNetwork : UseCase<CardNetwork, String>() {

    override suspend fun run(params: String): Either<Failure<*>, CardNetwork> {
        // An empty PAN yields NONE, so NONE means there was no input while UNKNOWN means no range
        // matched.
        return if (params.isEmpty()) {
            success(CardNetwork.NONE)
        } else {
            success(identifyCardTypeOnline(params))
        }

    }

    private fun identifyCardTypeOnline(panNumber: String): CardNetwork {
        // Starts from at most six leading digits, and each pass drops the last one. For 5018123456
        // the tries are 501812 and 50181, and then 5018 matches MAESTRO.
        var temp = panNumber.take(MAX_CODE_LENGTH.coerceAtMost(panNumber.length))
        //we iterate by the one decreasing in length code to the first one
        var cardNetwork = CardNetwork.UNKNOWN
        while (cardNetwork == CardNetwork.UNKNOWN && temp.isNotEmpty()) {
            cardNetwork = findTypeByCode(temp.toInt())
            temp = temp.take(temp.length - 1)
        }
        return cardNetwork
    }

    private fun findTypeByCode(code: Int): CardNetwork = kotlin.run {
        // Returns the first network whose range holds the code, scanning the map in insertion
        // order.
        for ((key, value) in BIN_RANGES) {
            value.forEach { range ->
                if (code <= range.last && range.first <= code) {
                    return@run key
                }
            }
        }
        return CardNetwork.UNKNOWN
    }


    companion object {
        private val BIN_RANGES = mapOf(
            CardNetwork.VISA to listOf(
                IntRange(4, 4)
            ),
            CardNetwork.MASTERCARD to listOf(
                IntRange(51, 55),
                IntRange(222100, 272099)
            ),
            CardNetwork.MAESTRO to listOf(
                IntRange(5018, 5018),
                IntRange(5020, 5020),
                IntRange(5038, 5038),
                IntRange(5893, 5893),
                IntRange(6304, 6304),
                IntRange(6759, 6759),
                IntRange(6761, 6763)
            )
        )

        private const val MAX_CODE_LENGTH = 6
    }
}
