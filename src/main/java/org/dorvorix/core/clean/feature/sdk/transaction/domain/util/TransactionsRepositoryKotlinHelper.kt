package org.dorvorix.core.clean.feature.sdk.transaction.domain.util

import org.dorvorix.base.extension.koin.getKoin
import org.dorvorix.core.clean.feature.sdk.transaction.data.AccountsHistoryRepository

/**
 * For legacy code outside Koin (push messages): the next history read of every account goes to
 * the server.
 */
fun markTransactionsAsIrrelevant() = getKoin().get<AccountsHistoryRepository>().markTransactionsAsIrrelevant()
