package org.dorvorix.core.clean.feature.sdk.topup.quickpay.data

import org.dorvorix.base.data.datasource.Result

/**
 * What Quick Pay keeps on the device: whether the client had a PLN account when last checked.
 */
interface QuickPayStorage {

    val hasClientPlnAccount: Result<Boolean>

    fun saveHasClientPlnAccount(hasPlnAccount: Boolean): Result<Unit>
}
