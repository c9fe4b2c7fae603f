/*
 * Converts currency data between the account entities (remote list and cache), the domain Currency
 * paired with its AccountCards flags, the create-account presentation model and the older Currency
 * model. Lists are turned into maps keyed by Currency, and a map can be written back as a cache
 * list entity, so a cached list survives a round trip. Null fields become 0 or empty strings on
 * the way into the domain model.
 */
package org.dorvorix.core.clean.feature.sdk.account.domain.converter

import org.dorvorix.core.clean.feature.sdk.account.data.entity.AccountAvailableCurrenciesEntity
import org.dorvorix.core.clean.feature.sdk.account.data.entity.CurrencyCacheEntity
import org.dorvorix.core.clean.feature.sdk.account.data.entity.CurrencyEntity
import org.dorvorix.core.clean.feature.sdk.account.data.entity.CurrencyListCacheEntity
import org.dorvorix.core.clean.feature.sdk.account.domain.model.AccountCards
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency
import org.dorvorix.core.clean.feature.ui.account.create.model.CurrencyPresentation
import org.dorvorix.core.model.Currency as OldCurrency

/**
 * A null accountCurrencyList gives an empty map. Items that convert to equal Currency keys
 * overwrite each other, so the last one wins.
 */
fun AccountAvailableCurrenciesEntity.toCurrencyMap(): Map<Currency, AccountCards> {
    return hashMapOf<Currency, AccountCards>().also { map ->
        accountCurrencyList?.forEach {
            map[it.toCurrency()] = it.toCardsParams()
        }
    }
}

/**
 * Works the same way as the remote version: null currencies give an empty map, and the last item
 * wins on a duplicate key.
 */
fun CurrencyListCacheEntity.toCurrencyMap(): Map<Currency, AccountCards> {
    return hashMapOf<Currency, AccountCards>().also { map ->
        currencies?.forEach {
            map[it.toCurrency()] = it.toCardsParams()
        }
    }
}

/**
 * The id is copied unchanged, while a null symbol or code becomes an empty string.
 */
fun CurrencyCacheEntity.toCurrency(): Currency {
    return Currency(
        id = id, symbol = symbol ?: "", code = code ?: ""
    )
}

fun Currency.toCurrencyCacheEntity(cards: AccountCards): CurrencyCacheEntity {
    return CurrencyCacheEntity(
        id = id,
        code = code,
        symbol = symbol,
        canOpenPlasticCard = cards.canOpenPlasticCard,
        canOpenVirtualCard = cards.canOpenVirtualCard
    )
}

/**
 * The old model takes only the code in its constructor, so id and symbol are set on it afterwards.
 */
fun Currency.toOldCurrency(): OldCurrency {
    return OldCurrency(code).also {
        it.id = this.id
        it.symbol = this.symbol
    }
}

fun CurrencyPresentation.toOldCurrency(): OldCurrency {
    return OldCurrency(code).also {
        it.id = this.id
        it.symbol = this.symbol
    }
}

/**
 * A null symbol becomes an empty string.
 */
fun OldCurrency.toCurrencyPresentation() =
    CurrencyPresentation(
        id = id,
        code = code,
        symbol = symbol.orEmpty()
    )


/**
 * The cache list follows the map's iteration order. For a map from hashMapOf, that order need not
 * match the order the entries were put in.
 */
fun Map<Currency, AccountCards>.toCurrencyCacheEntities(): CurrencyListCacheEntity {
    return map { it.key.toCurrencyCacheEntity(it.value) }
        .let { CurrencyListCacheEntity(currencies = it) }
}


/**
 * A null id becomes 0, and a null code or symbol becomes an empty string.
 */
private fun CurrencyEntity.toCurrency(): Currency {
    return Currency(
        id = id ?: 0,
        code = code ?: "",
        symbol = symbol ?: ""
    )
}

private fun CurrencyEntity.toCardsParams(): AccountCards =
    AccountCards(canOpenPlastic, canOpenVirtual)

private fun CurrencyCacheEntity.toCardsParams(): AccountCards =
    AccountCards(
        canOpenPlasticCard = canOpenPlasticCard,
        canOpenVirtualCard = canOpenVirtualCard
    )
