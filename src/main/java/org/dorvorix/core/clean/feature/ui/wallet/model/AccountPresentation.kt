package org.dorvorix.core.clean.feature.ui.wallet.model

/**
 * What every row of the wallet's lists shows and is clicked by: the account (or card) id, its name
 * and its masked card number.
 */
interface AccountPresentation {
    val id: Long
    val name: String
    val maskedPan: String
}
