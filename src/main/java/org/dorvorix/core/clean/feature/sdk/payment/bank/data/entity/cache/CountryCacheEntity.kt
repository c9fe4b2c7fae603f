/*
 * Cached country with id, code and name; EMPTY shares one instance holding id 0 and String.empty()
 * texts.
 */
package org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.cache

import org.dorvorix.base.extension.empty

data class CountryCacheEntity(
    val id: Long,
    val code: String,
    val name: String
) {

    companion object {
        val EMPTY = CountryCacheEntity(0, String.empty(), String.empty())
    }
}
