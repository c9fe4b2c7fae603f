package org.dorvorix.core.model.enums

/**
 * The side of a payment in two currencies whose amount stays as entered, with the server's value:
 * MAIN keeps the destination amount ("buy"), and the source amount is converted from it.
 */
enum class FxFixedSide(val value: String) {
    MAIN("buy")
}
