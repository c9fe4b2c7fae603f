/*
 * Moves payment types between the network list, the domain PaymentType model and the cache list.
 * Only the network step fills gaps with defaults. The cache steps copy values unchanged, storing
 * code under name and the display name under localizedName, so toCache followed by the cache
 * toTypes gives back equal fields.
 */
package org.dorvorix.core.clean.feature.sdk.payment.bank.domain.converter

import org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.cache.TypeCacheEntity
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.cache.TypeListCacheEntity
import org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.network.TypeListEntity
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.model.PaymentType

//// Network Entity -> App Entity
internal fun TypeListEntity.toTypes(): List<PaymentType> =
    payments.orEmpty().map {
        // A null payments list gives an empty list. A missing type or name becomes an empty
        // string, missing editability flags become true, and missing default ids become 0L.
        PaymentType(
            code = it.type.orEmpty(),
            name = it.name.orEmpty(),
            isCountryEditable = it.countryEditable ?: true,
            isCurrencyEditable = it.currencyEditable ?: true,
            defaultCurrencyId = it.defaultCcyId ?: 0L,
            defaultCountryId = it.defaultCountryId ?: 0L
        )
    }

//// App Entity -> Cache Entity
internal fun List<PaymentType>.toCache(): TypeListCacheEntity =
    TypeListCacheEntity(
        types = map {
            TypeCacheEntity(
                name = it.code,
                localizedName = it.name,
                isCountryEditable = it.isCountryEditable,
                isCurrencyEditable = it.isCurrencyEditable,
                defaultCurrencyId = it.defaultCurrencyId,
                defaultCountryId = it.defaultCountryId
            )
        }
    )

//// Cache Entity -> App Entity
internal fun TypeListCacheEntity.toTypes(): List<PaymentType> =
    types.map {
        // Reverses the swap made in toCache, so a type cached with code X and name Y reads back
        // with code X and name Y.
        PaymentType(
            // TODO A bit messy, need to rename parameters
            code = it.name,
            name = it.localizedName,
            isCountryEditable = it.isCountryEditable,
            isCurrencyEditable = it.isCurrencyEditable,
            defaultCurrencyId = it.defaultCurrencyId,
            defaultCountryId = it.defaultCountryId
        )
    }
