/*
 * Identifies the account a top-up targets by its id and OtherAccountType.
 */
package org.dorvorix.core.clean.feature.sdk.topup.card.domain.model

import org.dorvorix.core.clean.feature.sdk.account.domain.model.OtherAccountType

data class TopupPath(
    val accountId: Long,
    val accountType: OtherAccountType
) {
    companion object {
        /**
         * The default uses id 0 and ECARD; data-class equality compares both fields when checking
         * against EMPTY.
         */
        val EMPTY = TopupPath(
            0, OtherAccountType.ECARD
        )
    }
}
