package org.dorvorix.core.model.enums

/**
 * The colour an account is marked with for a payment: green when it has enough funds, red when
 * not, black when unknown.
 */
enum class AccountColor {
    BLACK,
    GREEN,
    RED;

    companion object {
        /**
         * The server's mark is the colour's name, in any case; an unknown or missing mark is BLACK.
         */
        @JvmStatic
        fun getColorByMark(mark: String?): AccountColor =
            values().firstOrNull { it.name.equals(mark, ignoreCase = true) } ?: BLACK
    }
}
