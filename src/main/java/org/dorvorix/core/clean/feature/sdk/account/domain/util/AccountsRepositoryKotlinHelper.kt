package org.dorvorix.core.clean.feature.sdk.account.domain.util

import org.dorvorix.base.extension.koin.getKoin
import org.dorvorix.core.clean.feature.sdk.account.data.AccountsRepository

/**
 * For legacy screens outside Koin: the next accounts read goes to the server.
 */
fun markAccountsAsIrrelevant() = getKoin().get<AccountsRepository>().markAccountsAsIrrelevant()
