/*
 * Maps type codes to debit or credit; fromTypeName returns NONE for null or unmatched,
 * case-sensitive input.
 */
package org.dorvorix.core.clean.feature.sdk.amount.domain.model

enum class FinancialType(val type: String) {
    DEBIT("D"),
    CREDIT("C"),
    NONE("NONE");

    companion object {
        fun fromTypeName(name: String?) = values().find { it.type == name } ?: NONE
    }
}
