package org.dorvorix.core.clean.feature.sdk.currency.domain.model

/**
 * The currencies the app knows by id, ISO code (value) and symbol. The ids are the ISO 4217 numeric
 * codes the server uses.
 */
enum class CurrencyCode(val id: Long, val value: String, val symbol: String) {
    EUR(978, "EUR", "€"),
    USD(840, "USD", "$"),
    CHF(756, "CHF", "CHF"),
    PLN(985, "PLN", "zł"),
    HUF(348, "HUF", "Ft"),
    GBP(826, "GBP", "£"),
    RON(946, "RON", "lei"),
    OTHER(-1, "OTHER", ""),
    UNKNOWN(0, "UNKNOWN", "");

    companion object {
        /**
         * Exact match on the ISO code; null or any other code gives UNKNOWN.
         */
        fun byCurrencyCode(code: String?): CurrencyCode = values().find { it.value == code } ?: UNKNOWN

        /**
         * An unlisted id gives UNKNOWN.
         */
        fun byCurrencyId(id: Long?): CurrencyCode = values().find { it.id == id } ?: UNKNOWN
    }
}
