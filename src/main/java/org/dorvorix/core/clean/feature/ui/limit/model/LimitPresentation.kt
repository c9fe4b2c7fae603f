/*
 * Carries one limit's display texts, already formatted as strings, plus its currency; EMPTY stands
 * in when no limit is found.
 */
package org.dorvorix.core.clean.feature.ui.limit.model

import org.dorvorix.base.extension.empty

class LimitPresentation(
    val name: String,
    val amount: String,
    val maxAmount: String,
    val availableAmount: String,
    val currency: CurrencyPresentation
) {
    /**
     * Only the name decides this, so a limit with a blank name counts as empty even if its amounts
     * are set.
     */
    fun isNotEmpty(): Boolean {
        return name.isNotEmpty()
    }

    companion object {
        val EMPTY = LimitPresentation(
            name = String.empty(),
            amount = String.empty(),
            maxAmount = String.empty(),
            availableAmount = String.empty(),
            currency = CurrencyPresentation.EMPTY
        )
    }
}
