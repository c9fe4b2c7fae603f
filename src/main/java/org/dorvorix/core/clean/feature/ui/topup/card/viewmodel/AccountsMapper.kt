/*
 * Maps a list of Account values to UiTopupAccountItem entries through the androidx Function
 * interface.
 */
package org.dorvorix.core.clean.feature.ui.topup.card.viewmodel

import androidx.arch.core.util.Function

import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account
import org.dorvorix.core.clean.feature.ui.account.common.converter.wrap

internal class AccountsMapper :
    Function<List<Account>, List<UiTopupAccountItem>> {

    /**
     * Applies wrap to each element in order, so the output has the same size as the input, and
     * empty input yields an empty list.
     */
    override fun apply(input: List<Account>): List<UiTopupAccountItem> = input.map {
        wrap(it)
    }

}
