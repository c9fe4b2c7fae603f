/*
 * Maps strings to Sell and Buy singletons, wrapping any other string in Unknown.
 */
package org.dorvorix.core.clean.feature.sdk.amount.domain.model

interface ExchangeType {
    val name: String

    object Sell : ExchangeType {
        override val name = SELL
        override fun toString() = name
    }

    object Buy : ExchangeType {
        override val name = BUY
        override fun toString() = name
    }

    /**
     * Plain class, so two Unknowns with one name are not ==.
     */
    class Unknown(override val name: String) : ExchangeType {
        override fun toString() = name
    }

    companion object {
        private const val SELL = "sell"
        private const val BUY = "buy"

        /**
         * Lets ExchangeType(name) read like a constructor; matching is case-sensitive, so "SELL"
         * becomes Unknown("SELL").
         */
        operator fun invoke(name: String): ExchangeType {
            return when (name) {
                SELL -> Sell
                BUY -> Buy
                else -> Unknown(name)
            }
        }
    }
}
