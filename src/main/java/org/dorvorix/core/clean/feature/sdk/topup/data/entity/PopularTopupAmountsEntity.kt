/*
 * Response model for popular top-up amounts; EMPTY holds an empty, non-null map.
 */
package org.dorvorix.core.clean.feature.sdk.topup.data.entity

data class PopularTopupAmountsEntity(
    val availTopupAmounts: Map<Any, List<Long>>?,
) {

    companion object {
        val EMPTY = PopularTopupAmountsEntity(emptyMap())

    }

}
