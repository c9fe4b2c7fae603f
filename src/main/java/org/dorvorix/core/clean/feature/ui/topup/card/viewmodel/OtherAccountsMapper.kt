/*
 * Converts OtherAccount values into UiTopupAccountItem entries, so that these accounts share the
 * item type that AccountsMapper produces.
 */
package org.dorvorix.core.clean.feature.ui.topup.card.viewmodel

import androidx.arch.core.util.Function

import org.dorvorix.core.clean.feature.sdk.account.domain.model.OtherAccount
import org.dorvorix.core.clean.feature.ui.account.common.converter.wrap

internal class OtherAccountsMapper :
    Function<List<OtherAccount>, List<UiTopupAccountItem>> {

    /**
     * Each element goes through wrap, and the list order and size are preserved. An empty list
     * maps to an empty list.
     */
    override fun apply(input: List<OtherAccount>): List<UiTopupAccountItem> = input.map {
        wrap(it)
    }

}
