/*
 * Holds an amount string and returns its toCoins() conversion whenever load() is called.
 */
package org.dorvorix.core.clean.feature.ui.topup.card.viewmodel

import org.dorvorix.core.clean.base.extension.toCoins

internal class AmountCoinsLoader(private val amount: String) {
    fun load() = amount.toCoins()
}
