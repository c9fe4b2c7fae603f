package org.dorvorix.core.clean.feature.sdk.topup.domain.converter

import org.dorvorix.core.clean.feature.sdk.topup.data.entity.PopularTopupAmountsEntity

// Currency id keys may come as strings or numbers; anything unparsable becomes 0
internal fun PopularTopupAmountsEntity.toPopularAmounts(): Map<Long, List<Long>> {
    // Duplicate keys collapse, and the later entry wins: "7" and 7 both become 7L, and all
    // unparsable keys share 0. A null map gives an empty result.
    return (availTopupAmounts ?: emptyMap()).mapKeys { (currencyIdKey) ->
        when (currencyIdKey) {
            is String -> currencyIdKey.toLongOrNull() ?: 0L
            is Number -> currencyIdKey.toLong()
            else -> 0L
        }
    }
}
