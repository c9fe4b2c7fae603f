package org.dorvorix.core.model.enums

/**
 * The legacy direction of a transaction: DEBIT takes money out, CREDIT brings it in.
 */
enum class FinancialType {
    DEBIT,
    CREDIT,
    NONE
}
